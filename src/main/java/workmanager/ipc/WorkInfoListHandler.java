/*
 * Passes the executor, callback and future to ListenableCallback and turns the future's result
 * into parcelled bytes.
 */
package workmanager.ipc;

import androidx.work.multiprocess.IWorkManagerImplCallback;
import androidx.work.multiprocess.ListenableCallback;
import androidx.work.multiprocess.parcelable.ParcelConverters;
import androidx.work.multiprocess.parcelable.ParcelableWorkInfos;

import java.util.List;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;

@SuppressWarnings("unchecked")
public final class WorkInfoListHandler extends ListenableCallback {

	public WorkInfoListHandler(Executor executor, IWorkManagerImplCallback callback, ListenableFuture future) {
		super(executor, callback, future);
	}
	
	@Override
	public final byte[] toByteArray(Object result) {
		// The result must be a List, since any other type throws ClassCastException here. Only
		// after this wrap does ParcelConverters marshal the ParcelableWorkInfos to bytes.
		ParcelableWorkInfos workInfos = new ParcelableWorkInfos((List) result);
		return ParcelConverters.marshall(workInfos);
	}
}
