package app.loader;

import androidx.lifecycle.o0_2;
import androidx.lifecycle.p_2;

import java.io.PrintWriter;

public abstract class ComponentLoaders {
	@Deprecated
	public abstract void dump(String str, PrintWriter printWriter);

	/**
	 * Owner must satisfy both bounds; its s() result is passed with it.
	 */
	public static<T extends p_2 & o0_2> ComponentLoaders forOwner(T owner) {
		return new OwnerLoader(owner, ((o0_2) owner).s());
	}
}
