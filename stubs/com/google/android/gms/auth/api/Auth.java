// Stand-in for Auth of Google Sign-In (Play services auth); not the real library. There is no
// Google account here: every sign-in result read from an intent is unsuccessful, with no message.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final GoogleSignInApi GoogleSignInApi =
            data -> new GoogleSignInResult(null, new Status(null));

    private Auth() {
    }
}
