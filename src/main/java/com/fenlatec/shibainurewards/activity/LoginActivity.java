/*
 * Signs a user in with a Google account, exchanges that account for a Firebase credential, then
 * loads or creates the user's Firestore record before moving on to the main screen. onCreate goes
 * straight to MainActivity when preferences say the user is not logged out. Otherwise the button
 * launches the Google picker, and onActivityResult passes a successful account to
 * firebaseAuthWithGoogle, which on success calls loadUser. loadUser fills AppPreference with the
 * user details, coin balance and logged-in flag, and only then opens MainActivity, so a failure at
 * any step leaves the user on this screen with a toast.
 */
package com.fenlatec.shibainurewards.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.model.user.User;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    /**
     * Ties the picker result in onActivityResult back to the launch in the button handler; results
     * with any other request code are ignored there.
     */
    private static final int RC_SIGN_IN = 101;
    private GoogleSignInClient signInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after opening the main screen skips inflating the login layout and
        // building the sign-in client for a user who is already signed in.
        if (!AppPreference.isUserLoggedOut(this)) {
            openMainActivity();
            return;
        }
        setContentView(R.layout.activity_login);

        // requestIdToken makes the returned account carry the ID token that firebaseAuthWithGoogle
        // exchanges for a Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(this, gso);

        ((Button) findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A cancelled picker and a failed Google sign-in both give an unsuccessful task here,
            // so both show the same "cancelled" toast.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                firebaseAuthWithGoogle(task.getResult());
            } else {
                Toast.makeText(this, "Sign in cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void firebaseAuthWithGoogle(final GoogleSignInAccount account) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // The Firebase uid, not the Google account id, becomes the user id and
                            // the Firestore document key; only the display name comes from the
                            // Google account.
                            loadUser(task.getResult().getUser().getUid(), account.getDisplayName());
                        } else {
                            Toast.makeText(LoginActivity.this, "Sign in failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void loadUser(final String userId, final String name) {
        final DocumentReference ref = FirebaseFirestore.getInstance().collection("users").document(userId);
        ref.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (!task.isSuccessful()) {
                    Toast.makeText(LoginActivity.this, "Sign in failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Starts from a zero balance and replaces it with the stored "balance" field when
                // the document exists, e.g. a stored 1250 gives a user balance and coin count of
                // 1250.
                User user = new User(userId, name, 0);
                if (task.getResult().exists()) {
                    user.setBalance(task.getResult().getLong("balance").intValue());
                } else {
                    // On first sign-in a new document with balance 0 is written; the write is not
                    // awaited, so the preferences and the main screen are set up without waiting
                    // for it.
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", userId);
                    map.put("name", name);
                    map.put("balance", 0);
                    ref.set(map);
                }
                AppPreference.setUserDetails(LoginActivity.this, user);
                AppPreference.setCoins(LoginActivity.this, user.getBalance());
                // Clearing the logged-out flag is what makes the next onCreate skip the login
                // screen.
                AppPreference.setUserLoggedOut(LoginActivity.this, false);
                openMainActivity();
            }
        });
    }

    private void openMainActivity() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so Back from the main screen
        // does not return here.
        finish();
    }
}
