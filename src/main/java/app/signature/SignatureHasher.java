/*
 * Builds a string from the SHA-1 digest of each signing signature of the app's own package, each
 * Base64-encoded and joined by colons. A failed package lookup or digest lookup yields an empty
 * string.
 */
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
			// GET_SIGNATURES requests the package's signing signatures
			signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			StringBuilder sb = new StringBuilder();
			MessageDigest digest = MessageDigest.getInstance("SHA1");
			for (Signature signature : signatures) {
				digest.update(signature.toByteArray());
				// digest() resets the MessageDigest, so each signature is hashed alone.
				// Base64.DEFAULT ends each entry with a newline.
				sb.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT));
				sb.append(":");
			}
			// Drops the trailing colon, so two signatures give A, newline, colon, B, newline. With
			// no signatures the builder stays empty and nothing is cut.
			if (sb.length() > 0) {
				sb.setLength(sb.length() - 1);
			}
			String result = sb.toString();
			Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
			return result;
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			return "";
		}
	}
}
