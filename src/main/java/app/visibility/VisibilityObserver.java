/*
 * Mirrors a lifecycle owner's started state into the ImageManager it wraps: ON_START sets visible
 * to true, ON_STOP sets it to false, and every other event leaves it unchanged.
 */
package app.visibility;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityObserver implements LifecycleEventObserver {
    public final ImageManager imageManager;

    public VisibilityObserver(ImageManager imageManager) {
        this.imageManager = imageManager;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ImageManager imageManager = this.imageManager;
        // Throws on every event if the constructor received null.
        Intrinsics.checkNotNullParameter(imageManager, "this$0");
        if (event == Lifecycle.Event.ON_START) {
            imageManager.visible = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            imageManager.visible = false;
        }
    }
}
