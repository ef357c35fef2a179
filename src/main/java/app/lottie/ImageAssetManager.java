/*
 * Holds the Lottie image assets of one drawable keyed by id, together with the folder, Context and
 * delegate taken at construction, and lets callers attach a bitmap to an asset. The images map is
 * written under a lock that all instances share.
 */
package app.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片资源管理
 *
 */
public final class ImageAssetManager {
    public static final Object LOCK = new Object();
    public ImageAssetDelegate delegate;
    public final Context context;
    public final String imagesFolder;
    public final Map<String, LottieImageAsset> images;

    public ImageAssetManager(Drawable.Callback callback, String folder, ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets) {
        // A folder of images becomes images/, images/ is kept, and a null or empty folder stays as
        // given.
        if (TextUtils.isEmpty(folder) || folder.charAt(folder.length() - 1) == '/') {
            this.imagesFolder = folder;
        } else {
            this.imagesFolder = folder + '/';
        }
        // Without a View host there is no Context. Images then go into an empty map and
        // delegate stays null.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.images = new HashMap<>();
            this.context = null;
            return;
        }
        this.context = ((View) callback).getContext();
        this.images = imageAssets;
        this.delegate = delegate;
    }

    public Bitmap putBitmap(String key, Bitmap bitmap) {
        synchronized (LOCK) {
            // The key must already be in images, otherwise get returns null and this call throws.
            this.images.get(key).setBitmap(bitmap);
        }
        return bitmap;
    }
}
