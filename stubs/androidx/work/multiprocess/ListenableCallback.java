// Stand-in for androidx.work.multiprocess.ListenableCallback (work-multiprocess, not served here):
// only the members the app's response handlers use.
package androidx.work.multiprocess;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Carries a future's result back to a remote caller as bytes.
 */
public abstract class ListenableCallback<I> {
    public final Executor mExecutor;
    public final IWorkManagerImplCallback mCallback;
    public final ListenableFuture<I> mFuture;

    public ListenableCallback(Executor executor, IWorkManagerImplCallback callback, ListenableFuture<I> future) {
        mExecutor = executor;
        mCallback = callback;
        mFuture = future;
    }

    /** Turns the future's result into the bytes sent to the caller. */
    public abstract byte[] toByteArray(I result);
}
