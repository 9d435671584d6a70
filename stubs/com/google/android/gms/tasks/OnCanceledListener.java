// Stand-in for OnCanceledListener of Google Play services Tasks; not the real library.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
