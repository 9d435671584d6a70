// Stand-in for OnSuccessListener of Google Play services Tasks; not the real library.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
