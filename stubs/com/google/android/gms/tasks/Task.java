// Stand-in for Google Play services' Task (com.google.android.gms.tasks.Task), not served here:
// an already finished task, as the Firebase Remote Config stand-in returns it.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** The task is finished already, so the listener is called at once. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // The listener runs before this method returns, while the real Task delivers it later on
        // the main thread.
        listener.onComplete(this);
        return this;
    }
}
