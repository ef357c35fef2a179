/*
 * Checks under Robolectric, which supplies a working Parcel, that response handlers serialise
 * results and that MappedFutureTask forwards a mapped value or the original failure to its output
 * future.
 */
package workmanager.ipc

import android.os.Parcel
import androidx.arch.core.util.Function
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.utils.futures.SettableFuture
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ExecutionException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseHandlersTest {
    @Test
    fun handlersTurnResultsIntoBytes() {
        // Null constructor arguments are enough because only toByteArray runs; ResponseHandlerA
        // must give zero bytes for any result.
        assertEquals(0, ResponseHandlerA(null, null, null).toByteArray("ignored").size)
        val id = UUID.randomUUID()
        val info = WorkInfo(id, WorkInfo.State.RUNNING, Data.EMPTY, listOf("tag"), Data.EMPTY, 2)
        val bytes = WorkInfoListHandler(null, null, null).toByteArray(listOf(info))
        val parcel = Parcel.obtain().apply { unmarshall(bytes, 0, bytes.size); setDataPosition(0) }
        // Reads back the leading fields in write order: the count 1, the id as a string, then
        // RUNNING's ordinal.
        assertEquals(listOf(1, id.toString(), WorkInfo.State.RUNNING.ordinal), listOf(parcel.readInt(), parcel.readString(), parcel.readInt()))
    }

    @Test
    fun mappedFutureMapsValueOrHandsOnCause() {
        val out = SettableFuture.create<Any>()
        // The input future already holds 21, so run() sets 21 doubled, 42, on out.
        MappedFutureTask(SettableFuture.create<Any>().apply { set(21) }, Function<Any, Any> { it as Int * 2 }, out).run()
        assertEquals(42, out.get())
        val cause = IOException("lost")
        val failed = SettableFuture.create<Any>()
        MappedFutureTask(SettableFuture.create<Any>().apply { setException(cause) }, ResultMappers.discardMapper, failed).run()
        // The very same cause object must arrive, wrapped by get in an ExecutionException.
        assertSame(cause, assertThrows(ExecutionException::class.java) { failed.get() }.cause)
        assertNull(ResultMappers.discardMapper.apply("x"))
    }
}
