package workmanager.ipc;

import androidx.work.multiprocess.c_2;
import androidx.work.multiprocess.d_2;
import androidx.work.multiprocess.i_2;

import java.util.concurrent.Executor;

import future.ResultFuture;

public final class ResponseHandlerA extends d_2 {
	
	public ResponseHandlerA(Executor executor, c_2 serializer, ResultFuture response) {
		super(executor, serializer, response);
	}
	
	/**
	 * Ignores result and always returns i_2.u; the result is never read.
	 */
	@Override
	public final byte[] b(Object result) {
		return i_2.u;
	}
}
