/*
 * Hands the executor, callback and future unchanged to ListenableCallback and overrides only its
 * serialization step. Whatever the future yields, the bytes produced for the callback are the one
 * shared RemoteWorkManagerImpl.sEMPTY array.
 */
package workmanager.ipc;

import androidx.work.multiprocess.IWorkManagerImplCallback;
import androidx.work.multiprocess.ListenableCallback;
import androidx.work.multiprocess.RemoteWorkManagerImpl;

import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;

public final class ResponseHandlerB extends ListenableCallback {
	
	public ResponseHandlerB(Executor executor, IWorkManagerImplCallback callback, ListenableFuture future) {
		super(executor, callback, future);
	}

	/**
	 * Ignores result and always returns RemoteWorkManagerImpl.sEMPTY; the result is never read.
	 */
	@Override
	public final byte[] toByteArray(Object result) {
		return RemoteWorkManagerImpl.sEMPTY;
	}
}
