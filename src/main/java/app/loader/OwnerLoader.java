/*
 * Pairs a lifecycle owner with its ViewModelStore for the loaders it holds; dump writes the
 * prefix, then one line naming the owner.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.PrintWriter;

/**
 * The loaders of one owner, kept in the owner's ViewModelStore.
 */
final class OwnerLoader extends ComponentLoaders {
    final LifecycleOwner owner;
    final ViewModelStore viewModelStore;

    /**
     * Both fields are final and package-private, and they are set only here.
     */
    OwnerLoader(LifecycleOwner owner, ViewModelStore viewModelStore) {
        this.owner = owner;
        this.viewModelStore = viewModelStore;
    }

    @Deprecated
    @Override
    public void dump(String prefix, PrintWriter printWriter) {
        printWriter.print(prefix);
        printWriter.println("ComponentLoaders in " + owner);
    }
}
