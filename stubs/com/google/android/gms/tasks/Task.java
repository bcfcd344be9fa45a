// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which no
// registry here serves: only the success listener the app adds.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);
}
