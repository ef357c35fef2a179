package app.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.View;

import com.airbnb.lottie.LottieImageAsset;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageAssetManagerTest {
    @Test
    public void endsFolderWithSlashAndStoresBitmaps() {
        LottieImageAsset asset = new LottieImageAsset(1, 1, "img_0", "img_0.png", "");
        View view = new View(RuntimeEnvironment.getApplication());
        ImageAssetManager manager = new ImageAssetManager(view, "images", null, Collections.singletonMap("img_0", asset));
        assertEquals("images/", manager.imagesFolder);
        assertEquals("images/", new ImageAssetManager(null, "images/", null, null).imagesFolder);
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        assertSame(bitmap, manager.putBitmap("img_0", bitmap));
        assertSame(bitmap, asset.getBitmap());
    }
}
