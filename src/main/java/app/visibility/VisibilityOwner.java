/*
 * A lifecycle owner that also hands out its ImageManager.
 */
package app.visibility;

import androidx.lifecycle.LifecycleOwner;

/**
 * 可视性持有
 *
 */
public interface VisibilityOwner extends LifecycleOwner {
    ImageManager getImageManager();
}
