/*
 * Shows a fixed list of nine help topics and opens a feedback form for the one tapped. setHelpMenu
 * builds the topic list and binds it to the RecyclerView through a SettingAdapter, passing the
 * shared listener along. That listener receives a topic name and starts HelpFeedbackActivity with
 * it in the "type" extra, where the form shows it as the issue.
 */
package com.fenlatec.shibainurewards.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.adapter.SettingAdapter;
import com.fenlatec.shibainurewards.listener.SettingItemClickListener;
import com.fenlatec.shibainurewards.model.help.HelpItems;

import java.util.ArrayList;

public class HelpActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    /**
     * Built as a field initializer, so it already exists when setHelpMenu hands it to the adapter
     * during onCreate.
     */
    private SettingItemClickListener listener=new SettingItemClickListener() {
        @Override
        public void onItemClick(String itemName) {
            Intent intent = new Intent(HelpActivity.this, HelpFeedbackActivity.class);
            intent.putExtra("type", itemName);
            startActivity(intent);
        }
    };

    private ArrayList<HelpItems> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        recyclerView=findViewById(R.id.recyclerView2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        setHelpMenu();
    }

    private void setHelpMenu(){
        // Rows appear in the order added. Each label is the exact text that reaches
        // HelpFeedbackActivity and is stored as the issue.
        list=new ArrayList<>();
        list.add(new HelpItems("General Feedback",R.drawable.general_help));
        list.add(new HelpItems("App Functionality",R.drawable.app_functionality_help));
        list.add(new HelpItems("Payments & Transfer",R.drawable.payments_help));
        list.add(new HelpItems("Troubleshooting",R.drawable.troubleshooting_help));
        list.add(new HelpItems("Security Help",R.drawable.security_help));
        list.add(new HelpItems("Privacy Related",R.drawable.privacy_help));
        list.add(new HelpItems("Content Quality",R.drawable.content_quality_help));
        list.add(new HelpItems("Spam or Abuse",R.drawable.spam_help));
        list.add(new HelpItems("Something Else",R.drawable.something_else_help));
        recyclerView.setAdapter(new SettingAdapter(this,list,listener));
    }

    /**
     * Takes a View to fit the android:onClick handler signature, and behaves like pressing Back.
     */
    public void backHelp(View view) {
        onBackPressed();
    }
}
