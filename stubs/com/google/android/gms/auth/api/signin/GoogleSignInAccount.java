// Stand-in for GoogleSignInAccount of Google Sign-In (Play services auth); not the real library.
// No account exists here, so none is ever made.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private GoogleSignInAccount() {
    }
}
