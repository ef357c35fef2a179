/*
 * Tracks whether one owner is started, through an observer added at construction.
 */
package app.visibility;

import androidx.lifecycle.LifecycleOwner;

/**
 * Manages the images of one lifecycle owner; visible tells whether the owner is started.
 */
public final class ImageManager {
    public boolean visible;

    public ImageManager(LifecycleOwner owner) {
        // addObserver must be called on the main thread.
        owner.getLifecycle().addObserver(new VisibilityObserver(this));
    }
}
