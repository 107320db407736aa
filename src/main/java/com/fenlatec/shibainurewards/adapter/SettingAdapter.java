/*
 * Shows HelpItems as icon-and-title rows in a RecyclerView and tells a SettingItemClickListener
 * which row was tapped by passing the item's title, so the listener tells rows apart by title text
 * rather than by position.
 */
package com.fenlatec.shibainurewards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.shibainurewards.R;
import com.fenlatec.shibainurewards.listener.SettingItemClickListener;
import com.fenlatec.shibainurewards.model.help.HelpItems;

import java.util.ArrayList;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {

    private Context context;
    private ArrayList<HelpItems> list;
    private SettingItemClickListener listener;

    public SettingAdapter(Context context, ArrayList<HelpItems> list, SettingItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured at bind time, so a click reports the title of the item last bound
        // to this row; two items with the same title look identical to the listener.
        final HelpItems item = list.get(position);
        // getIcon is used as a drawable resource id.
        holder.imgIcon.setImageResource(item.getIcon());
        holder.tvTitle.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the icon and title views of item_setting so each bind skips the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgIcon;
        private TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.imageView2);
            tvTitle = (TextView) itemView.findViewById(R.id.textView2);
        }
    }
}
