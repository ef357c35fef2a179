package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.PrintWriter;

public abstract class ComponentLoaders {
	@Deprecated
	public abstract void dump(String prefix, PrintWriter printWriter);

	/**
	 * Owner must satisfy both bounds; its getViewModelStore() result is passed with it.
	 */
	public static<T extends LifecycleOwner & ViewModelStoreOwner> ComponentLoaders forOwner(T owner) {
		return new OwnerLoader(owner, owner.getViewModelStore());
	}
}
