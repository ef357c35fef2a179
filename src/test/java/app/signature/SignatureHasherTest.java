package app.signature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureHasherTest {
    @Test
    public void hashesEachSignatureAndFailsEmpty() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] a = {1, 2, 3};
        byte[] b = {4, 5};
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(a), new Signature(b)};
        MessageDigest sha1 = MessageDigest.getInstance("SHA1");
        String expected = Base64.encodeToString(sha1.digest(a), 0) + ":" + Base64.encodeToString(sha1.digest(b), 0);
        assertEquals(expected, SignatureHasher.getSignatureHash(context));

        Context unknown = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "no.such.package";
            }
        };
        assertEquals("", SignatureHasher.getSignatureHash(unknown));
    }
}
