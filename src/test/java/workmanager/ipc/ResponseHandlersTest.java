package workmanager.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.utils.futures.SettableFuture;

import java.io.IOException;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlersTest {
    @Test
    public void handlersTurnResultsIntoBytes() {
        assertEquals(0, new ResponseHandlerA(null, null, null).toByteArray("ignored").length);
        assertEquals(0, new ResponseHandlerF(null, null, null).toByteArray(null).length);
        UUID id = UUID.randomUUID();
        WorkInfo info = new WorkInfo(id, WorkInfo.State.RUNNING, Data.EMPTY, Collections.singletonList("tag"), Data.EMPTY, 2);
        byte[] bytes = new WorkInfoListHandler(null, null, null).toByteArray(Collections.singletonList(info));
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        assertEquals(1, parcel.readInt());
        assertEquals(id.toString(), parcel.readString());
        assertEquals(WorkInfo.State.RUNNING.ordinal(), parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void mappedFutureMapsValueOrHandsOnCause() throws Exception {
        SettableFuture<Object> source = SettableFuture.create();
        SettableFuture<Object> out = SettableFuture.create();
        source.set(21);
        new MappedFutureTask(source, input -> (Integer) input * 2, out).run();
        assertEquals(42, out.get());

        IOException cause = new IOException("lost");
        SettableFuture<Object> failed = SettableFuture.create();
        SettableFuture<Object> failedOut = SettableFuture.create();
        failed.setException(cause);
        new MappedFutureTask(failed, ResultMappers.discardMapper, failedOut).run();
        try {
            failedOut.get();
        } catch (java.util.concurrent.ExecutionException e) {
            assertSame(cause, e.getCause());
        }
        assertNull(ResultMappers.discardMapper.apply("x"));
    }
}
