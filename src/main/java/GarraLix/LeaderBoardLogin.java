/*
 * Signs the player into Google Play Games and uses that account for one leaderboard whose id comes
 * from a string resource. startSignInIntent either tries silent sign-in first, submitting the
 * score on success and opening the sign-in screen with NEW_LOGIN_CODE on failure, or opens the
 * sign-in screen directly with LOGIN_CODE. The hosting activity must pass the sign-in result to
 * onActivityResult. That method stores the account and opens the leaderboard UI only for
 * LOGIN_CODE; a failed sign-in shows a dialog. submitScore sends
 * GamePreferences.getHighestChipsLevel() using the stored account, or the last signed-in account
 * when none is stored.
 */
package GarraLix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.welneto.callbreakplus.R;

import utility.GamePreferences;

public class LeaderBoardLogin {
    /**
     * Request codes the hosting activity must route to onActivityResult: LOGIN_CODE opens the
     * leaderboard after sign-in, NEW_LOGIN_CODE only stores the account.
     */
    public static final int LOGIN_CODE=1000;
    public static final int NEW_LOGIN_CODE=1004;
    /**
     * Used only to launch the leaderboard screen; onActivityResult gives it no special handling.
     */
    private static final int RC_LEADERBOARD_UI = 9004;
    public static String LeaderBoardTag="LeaderBoardTag";
    private Activity activity;
    /**
     * Set by silent sign-in or by onActivityResult; null means isSignedIn is false and submitScore
     * falls back to the last signed-in account.
     */
    private GoogleSignInAccount signedInAccount;

    public LeaderBoardLogin(Activity activity) {
        this.activity = activity;
    }

    public GoogleSignInAccount getSignedInAccount() {
        return signedInAccount;
    }

    public boolean isSignedIn() {
        return signedInAccount != null;
    }

    /**
     * A successful result always stores the account; only LOGIN_CODE goes on to open the
     * leaderboard.
     */
    public void onActivityResult(Intent data, int requestCode) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        // A null result ends handling with no dialog and no change to the stored account.
        if (result == null) {
            return;
        }
        Log.d(LeaderBoardTag, "on Activity Result : " + result.toString());
        if (result.isSuccess()) {
            signedInAccount = result.getSignInAccount();
            if (requestCode == LOGIN_CODE) {
                showLeaderboard(signedInAccount);
            }
        } else {
            String message = result.getStatus().getStatusMessage();
            // Falls back to the resource message when the status gives none, so the dialog never
            // shows empty text.
            if (message == null || message.isEmpty()) {
                message = activity.getString(R.string.sign_in_failed);
            }
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }


    public void showLeaderboard(GoogleSignInAccount signInAccount) {
        // The intent is fetched asynchronously and the screen opens only in the success listener;
        // no failure listener is attached, so a failure shows nothing.
        Games.getLeaderboardsClient(activity, signInAccount)
                .getLeaderboardIntent(activity.getString(R.string.google_leaderboard_id))
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }

    //Sign In Account
    public void startSignInIntent(boolean START_LOGIN) {
        // No activity, or one that is finishing, means no client is built and nothing is launched.
        if (activity == null) return;
        if (activity.isFinishing()) {
            return;
        }
        final GoogleSignInClient signInClient =
                GoogleSignIn.getClient(activity,
                        GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // true tries silent sign-in first; false goes straight to the interactive sign-in screen.
        if (START_LOGIN) {
            signInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        signedInAccount = task.getResult();
                        Log.d(LeaderBoardTag, "on SilentSign in Complete: " + signedInAccount.toString());
                        submitScore();
                    } else {
                        Log.d(LeaderBoardTag, "on SilentSign in Failed: ");
                        Intent intent = signInClient.getSignInIntent();
                        // NEW_LOGIN_CODE routes the result so onActivityResult stores the account
                        // without opening the leaderboard; no score is submitted on this path.
                        activity.startActivityForResult(intent, NEW_LOGIN_CODE);
                    }
                }
            });
        } else {
            Log.d(LeaderBoardTag, "on SilentSign Ask For Login: ");
            Intent intent = signInClient.getSignInIntent();
            activity.startActivityForResult(intent, LOGIN_CODE);
        }

    }

    public void submitScore() {
        try {
            GoogleSignInAccount signInAccount;
            // getLastSignedInAccount may return null, in which case the if below skips the
            // submission entirely.
            if (!isSignedIn()) {
                signInAccount = GoogleSignIn.getLastSignedInAccount(activity);
            } else {
                signInAccount = getSignedInAccount();
            }

            if (signInAccount != null) {
                Log.d(LeaderBoardTag, "OnChips Update:--- ");
                // submitScoreImmediate runs asynchronously; the listeners only log, so the caller
                // learns nothing of the outcome.
                Games.getLeaderboardsClient(activity.getApplicationContext(), signInAccount)
                        .submitScoreImmediate(activity.getResources().getString(R.string.google_leaderboard_id),
                                GamePreferences.getHighestChipsLevel())
                        .addOnCompleteListener(new OnCompleteListener<ScoreSubmissionData>() {
                            @Override
                            public void onComplete(@NonNull Task<ScoreSubmissionData> task) {
                                Log.d(LeaderBoardTag, "onComplete: ");
                            }
                        })
                        .addOnCanceledListener(new OnCanceledListener() {
                            @Override
                            public void onCanceled() {
                                Log.d(LeaderBoardTag, "onCanceled: ");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.d(LeaderBoardTag, "onFailure: " + e.getMessage());

                            }
                        })
                        .addOnSuccessListener(new OnSuccessListener<ScoreSubmissionData>() {
                            @Override
                            public void onSuccess(ScoreSubmissionData data) {
                                Log.d(LeaderBoardTag, "onSuccess: " + data.getLeaderboardId());
                                Log.d(LeaderBoardTag, "onSuccess: " + data.getPlayerId());
                            }
                        });
            }


        } catch (Exception e) {
            // Any exception thrown while building the request is printed and swallowed, so
            // submitScore never throws to its caller.
            e.printStackTrace();
        }
    }

}
