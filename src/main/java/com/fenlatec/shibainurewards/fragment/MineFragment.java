/*
 * Shows the stored mine points and remaining coins, and starts a mining run from the button: the
 * button is disabled, a Timer is created with this fragment and continued, and the type-writer
 * animation starts. increaseText and stopTextAnimate are the public hooks for replacing the points
 * text and ending a run; ending a run stops the animation and enables the button again.
 */
package com.fenlatec.shibainurewards.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.util.AppPreference;
import com.fenlatec.shibainurewards.util.Timer;
import com.fenlatec.shibainurewards.util.TypeWriter;

public class MineFragment extends Fragment {

    /**
     * Public so code outside the fragment can update the coin line.
     */
    public TextView tvTotalCoins;
    private TextView tvMinePoints;
    private TypeWriter typeWriter;
    private Button btStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        tvMinePoints = (TextView) view.findViewById(R.id.textView6);
        tvTotalCoins = (TextView) view.findViewById(R.id.textView7);
        typeWriter = (TypeWriter) view.findViewById(R.id.typeWriter);
        btStart = (Button) view.findViewById(R.id.button1);

        tvMinePoints.setText(AppPreference.getUserMinePoints(getActivity()));
        tvTotalCoins.setText("Coins Left " + AppPreference.getCoins(getActivity()));

        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first keeps a second tap from creating another timer during a run;
                // only stopTextAnimate enables the button again.
                btStart.setEnabled(false);
                Timer.createTimerObject(getActivity(), MineFragment.this);
                Timer.continueTimer();
                typeWriter.startAnimation();
            }
        });
        return view;
    }

    public void increaseText(String value) {
        tvMinePoints.setText(value);
    }

    public void stopTextAnimate() {
        typeWriter.stopAnimation();
        btStart.setEnabled(true);
    }
}
