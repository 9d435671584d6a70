// Stand-in for GoogleSignInApi of Google Sign-In (Play services auth); not the real library.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
