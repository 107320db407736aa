/*
 * Binds a list of RewardData into reward rows for a RecyclerView and reports taps to a
 * RewardItemClickListener by adapter position. The list is kept by reference, so a row reflects a
 * change to its item, such as being marked collected, only once it is bound again.
 */
package com.fenlatec.shibainurewards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.listener.RewardItemClickListener;
import com.fenlatec.shibainurewards.model.reward.RewardData;

import java.util.ArrayList;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<RewardData> list;
    private RewardItemClickListener listener;

    public RewardsAdapter(Context context, ArrayList<RewardData> list, RewardItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RewardData data = list.get(position);
        holder.tvTitle.setText(data.getTitle());
        holder.tvDescription.setText(data.getDescription());
        // A collected reward shows "Collected" instead of its amount; otherwise the coin string
        // gets a plus sign, e.g. "50" becomes "+50".
        holder.tvCoins.setText(data.isCollected() ? "Collected" : "+" + data.getCoins());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured during binding, so it
                // stays correct after rows move; it can be RecyclerView.NO_POSITION while the row
                // is being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the three text views of item_reward so each bind skips the view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvDescription, tvCoins;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.textView3);
            tvDescription = (TextView) itemView.findViewById(R.id.textView4);
            tvCoins = (TextView) itemView.findViewById(R.id.textView5);
        }
    }
}
