// Stand-in for GoogleSignInClient of Google Sign-In (Play services auth); not the real library.
// There is no Google account here: silent sign-in fails, and the answer to the sign-in intent
// reads as unsuccessful (see Auth).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        return Tasks.forException(new IllegalStateException("no Google account on this device"));
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
