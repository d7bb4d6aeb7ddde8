// Stand-in for the Play services Tasks API (com.google.android.gms.tasks): a result made on the device.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A task whose result is made from a Context when the first listener comes with one;
 * listeners are called on the main thread.
 */
public class Task<TResult> {

    /** Makes the result. */
    public interface Work<R> {
        R run(Context context) throws Exception;
    }

    private final Work<TResult> work;
    private boolean done;
    private TResult result;
    private Exception error;

    public Task(Work<TResult> work) {
        this.work = work;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        if (!done) {
            done = true;
            try {
                result = work.run(activity);
            } catch (Exception e) {
                error = e;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return done && error == null;
    }

    public TResult getResult() {
        return result;
    }
}
