package workmanager.ipc;

import androidx.work.multiprocess.c_2;
import androidx.work.multiprocess.d_2;
import androidx.work.multiprocess.parcelable.ParcelableWorkInfos;

import java.util.List;
import java.util.concurrent.Executor;

import future.ResultFuture;
import parcel.ParcelBytes;

@SuppressWarnings("unchecked")
public final class WorkInfoListHandler extends d_2 {

	public WorkInfoListHandler(Executor executor, c_2 serializer, ResultFuture future) {
		super(executor, serializer, future);
	}
	
	/**
	 * result must be a List; any other type throws ClassCastException before it is wrapped and
	 * serialized.
	 */
	@Override
	public final byte[] b(Object result) {
		ParcelableWorkInfos workInfos = new ParcelableWorkInfos((List) result);
		return ParcelBytes.toBytes(workInfos);
	}
}
