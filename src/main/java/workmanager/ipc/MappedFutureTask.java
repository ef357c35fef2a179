package workmanager.ipc;

import completion.SettableResult;
import future.ResultFuture;
import mapping.Mapper;

/**
 * Maps the future's value through mapper and hands the outcome to completer.
 */
public final class MappedFutureTask implements Runnable {

	public final ResultFuture future;
	
	public final SettableResult completer;
	public final Mapper mapper;
	
	public MappedFutureTask(ResultFuture future, Mapper mapper, SettableResult completer) {
		this.future = future;
		this.mapper = mapper;
		this.completer = completer;
	}
	
	@Override
	public final void run() {
		try {
			Object src = future.get();
			Object out = mapper.apply(src);
			completer.set(out);
		} catch (Throwable t) {
			// Failures from get, apply or set are reported by their cause when present, else as
			// themselves.
			Throwable cause = t.getCause();
			completer.setException(cause == null ? t : cause);
		}
	}
}
