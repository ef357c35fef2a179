package app.signature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.internal.Intrinsics;

public final class SignatureHasher {
	public static final String getSignatureHash(Context context) {
		Signature[] signatures;
		try {
			// flag 64 requests the package's signing signatures
			signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
			StringBuilder sb = new StringBuilder();
			MessageDigest instance = MessageDigest.getInstance("SHA1");
			for (Signature signature : signatures) {
				instance.update(signature.toByteArray());
				// digest() resets the MessageDigest, so each signature is hashed alone. Flag 0 is
				// Base64.DEFAULT, which ends each entry with a newline.
				sb.append(Base64.encodeToString(instance.digest(), 0));
				sb.append(":");
			}
			// Drops the trailing separator; with no signatures the result is empty.
			if (sb.length() > 0) {
				sb.setLength(sb.length() - 1);
			}
			String result = sb.toString();
			Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
			return result;
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			// An empty string signals a failed package lookup or digest.
			return "";
		}
	}
}
