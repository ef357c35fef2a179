/*
 * Builds an ImageAssetManager over one asset to check two things: the folder name gets a trailing
 * slash, and putBitmap stores the bitmap on the asset with the matching id.
 */
package app.lottie

import android.graphics.Bitmap
import android.view.View
import com.airbnb.lottie.LottieImageAsset
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageAssetManagerTest {
    @Test
    fun endsFolderWithSlashAndStoresBitmaps() {
        val asset = LottieImageAsset(1, 1, "img_0", "img_0.png", "")
        val manager = ImageAssetManager(View(RuntimeEnvironment.getApplication()), "images", null, mapOf("img_0" to asset))
        assertEquals("images/", manager.imagesFolder)
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        manager.putBitmap("img_0", bitmap)
        // assertSame shows that the very Bitmap instance is kept on the asset, not a copy.
        assertSame(bitmap, asset.bitmap)
    }
}
