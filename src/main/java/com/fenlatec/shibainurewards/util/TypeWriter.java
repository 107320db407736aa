/*
 * TextView that reveals a string one character every mDelay milliseconds, then waits 500 ms and
 * starts the next string in arrayList, wrapping back to the first. startAnimation sets a one-entry
 * list, so the same text repeats until stopAnimation clears the text and drops every pending
 * callback on mHandler.
 */
package com.fenlatec.shibainurewards.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class TypeWriter extends TextView {

    private CharSequence mText;
    private int mIndex;
    private long mDelay = 500; //in 500 milliseconds

    private Handler mHandler = new Handler();
    private int mArrayIndex;
    private ArrayList<String> arrayList;

    public TypeWriter(Context context) {
        super(context);
    }

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void startAnimation() {
        arrayList = new ArrayList<>();
        arrayList.add("Collecting...");

        mArrayIndex = 0;
        mIndex = 0;
        animateText(arrayList.get(0));
    }

    public void stopAnimation() {
        setText("");
        mHandler.removeCallbacksAndMessages(null);
    }

    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {

            // Shows the first mIndex characters, then advances the index. "Collecting..." (13
            // characters) takes 14 runs, from empty to the full text, before mIndex reaches 14 and
            // the pass ends.
            setText(mText.subSequence(0, mIndex++));
            if (mIndex <= mText.length()) {
                mHandler.postDelayed(characterAdder, mDelay);
            } else {
                // With the one-entry list from startAnimation this branch is always taken.
                // arrayList is read here, so animateText needs startAnimation to have run first.
                if (mArrayIndex == arrayList.size() - 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mArrayIndex = 0;
                            animateText(arrayList.get(mArrayIndex));
                        }
                    }, 500);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mArrayIndex = mArrayIndex + 1;
                            animateText(arrayList.get(mArrayIndex));
                        }
                    }, 500);
                }
            }
        }
    };


    public void animateText(CharSequence text) {
        mText = text;
        mIndex = 0;

        setText("");
        // Removing any pending characterAdder first keeps two reveal chains from running at once.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    public void setCharacterDelay(long delay) {
        mDelay = delay;
    }


}
