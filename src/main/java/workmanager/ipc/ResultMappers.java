package workmanager.ipc;

import mapping.Mapper;

/**
 * Holds shared, stateless Mapper instances.
 */
public final class ResultMappers {
	// ignores its input and always yields null
	public static final Mapper discardMapper = input -> null;
}
