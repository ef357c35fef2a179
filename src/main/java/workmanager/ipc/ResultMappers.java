package workmanager.ipc;

import androidx.arch.core.util.Function;

/**
 * Holds shared, stateless Function instances.
 */
public final class ResultMappers {
	// ignores its input and always yields null
	public static final Function discardMapper = input -> null;
}
