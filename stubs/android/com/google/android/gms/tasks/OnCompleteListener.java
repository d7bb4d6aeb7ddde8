// Stand-in for the Play services Tasks API (com.google.android.gms.tasks): told when a task ends.
package com.google.android.gms.tasks;

/**
 * Told when a task has ended.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
