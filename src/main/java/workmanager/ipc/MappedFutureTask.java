/*
 * When run, blocks until the source future finishes, maps its value and completes the settable
 * future with the result. Any failure, including one thrown by the mapper, completes it
 * exceptionally with the throwable's cause if present, else with the throwable itself.
 */
package workmanager.ipc;

import androidx.arch.core.util.Function;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class MappedFutureTask implements Runnable {

	public final ListenableFuture future;
	
	public final SettableFuture completer;
	public final Function mapper;
	
	public MappedFutureTask(ListenableFuture future, Function mapper, SettableFuture completer) {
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
			Throwable cause = t.getCause();
			completer.setException(cause == null ? t : cause);
		}
	}
}
