/*
 * Runs a three-page intro slider and then hands off to the login screen. onCreate hides the
 * navigation bar and the status bar, then attaches a SliderAdapter to the ViewPager with the
 * TabLayout showing one tab per page. The Next button and the page-change listener both work from
 * the same page index 0 to 2. The button moves forward one page, or opens LoginActivity from the
 * last page. The listener swaps the bottom image and the button label to match the page shown.
 */
package com.fenlatec.shibainurewards.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.adapter.SliderAdapter;
import com.fenlatec.shibainurewards.util.AppUtil;

public class DisplayActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Button btNext;
    private SliderAdapter adapter;
    private ImageView imgBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);

        // Versions above Honeycomb but below KitKat get only the hide-navigation flag. KitKat and
        // later also add SYSTEM_UI_FLAG_IMMERSIVE_STICKY, so the bar hides again after a swipe
        // reveals it. Honeycomb and older match neither branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        AppUtil.hideStatusBar(this);

        viewPager=(ViewPager)findViewById(R.id.viewPager1);
        tabLayout=(TabLayout)findViewById(R.id.tabLayout1);
        btNext= (Button)findViewById(R.id.button9);
        imgBottom= (ImageView)findViewById(R.id.imageView1);

        adapter=new SliderAdapter(this);

        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages 0 and 1 step forward by one. On page 2, finish() follows startActivity so
                // Back does not return to the intro. Any other index does nothing.
                if (viewPager.getCurrentItem()==0){
                    viewPager.setCurrentItem(1);
                }
                else if (viewPager.getCurrentItem()==1){
                    viewPager.setCurrentItem(2);
                }
                else if (viewPager.getCurrentItem()==2) {
                    startActivity(new Intent(DisplayActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position) {
                // The last page relabels the button "Get Started", since the click handler leaves
                // for login from that page.
                if (position == 0) {
                    imgBottom.setBackgroundResource(R.drawable.intro_first_bottom);
                    btNext.setText("Next");
                } else if (position == 1) {
                    imgBottom.setBackgroundResource(R.drawable.intro_second_bottom);
                    btNext.setText("Next");
                } else if (position == 2) {
                    imgBottom.setBackgroundResource(R.drawable.intro_third_bottom);
                    btNext.setText("Get Started");
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

}
