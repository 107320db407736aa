/*
 * Collects a free-text feedback message for the help topic passed in the "type" extra and writes
 * it to the Firestore "help" collection. onCreate loads the stored user, shows the topic, and
 * attaches a watcher that shrinks the text as it grows. saveHelpFeedback checks for text and a
 * connection, then builds a confirmation dialog. Only its Yes button reaches postFeedback, which
 * stores the message with the topic and the user's id and name, then closes the screen.
 */
package com.fenlatec.shibainurewards.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestore;
import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.model.user.User;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.fenlatec.shibainurewards.util.AppUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class HelpFeedbackActivity extends AppCompatActivity {

    private TextView tvType;
    private EditText edtDesc;
    private CircleImageView imgUser;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);

        // Read once here; postFeedback later takes the userId and name fields from this object.
        user = AppPreference.getUserDetails(HelpFeedbackActivity.this);

        imgUser=(CircleImageView)findViewById(R.id.circleImageView);
        tvType=(TextView)findViewById(R.id.textView18);
        edtDesc=(EditText)findViewById(R.id.editText4);

        Glide.with(this).load(R.drawable.ic_user).into(imgUser);
        tvType.setText(getIntent().getStringExtra("type"));

        edtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sets the size in sp by length: over 240 characters gives 14, 121 to 240 gives
                // 16, and under 120 gives 18. A length of exactly 120 matches no branch and keeps
                // the current size. For example, deleting from 121 down to 120 stays at 16.
                if (edtDesc.getText().toString().length()>240){
                    edtDesc.setTextSize(14);
                }else if (edtDesc.getText().toString().length()>120){
                    edtDesc.setTextSize(16);
                }else if (edtDesc.getText().toString().length()<120){
                    edtDesc.setTextSize(18);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void cancelHelpFeedback(View view) {
        onBackPressed();
    }

    public void saveHelpFeedback(View view) {
        // Only a truly empty field is refused; text made only of spaces passes. With no connection
        // neither branch runs, so the tap does nothing here.
        if (edtDesc.getText().toString().isEmpty()){
            Toast.makeText(this,"Please type your feedback",Toast.LENGTH_SHORT).show();
        }else if (AppUtil.isInternetAvailable(HelpFeedbackActivity.this)){
            AlertDialog.Builder builder = new AlertDialog.Builder(HelpFeedbackActivity.this);
            builder.setCancelable(false);
            builder.setTitle(Html.fromHtml("<font color='#000000'>Send Feedback</font>"));
            builder.setMessage("Do you want to submit your feedback?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    postFeedback();
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // This method never shows the dialog itself; the configured builder is handed to
            // AppUtil.setDialogThemeButton.
            AppUtil.setDialogThemeButton(HelpFeedbackActivity.this,builder);
        }
    }

    private void postFeedback() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("description", edtDesc.getText().toString());
        map.put("issue", tvType.getText().toString());
        map.put("userId", user.getUserId());
        map.put("name", user.getName());
        // document() with no id makes a new auto-named document for each submission. The write
        // from set() is not awaited, so the success toast and finish() follow at once whatever its
        // outcome.
        firestore.collection("help").document().set(map);
        Toast.makeText(this,"Your feedback is created successfully",Toast.LENGTH_SHORT).show();
        finish();
    }
}
