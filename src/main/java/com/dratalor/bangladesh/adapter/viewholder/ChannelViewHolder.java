/*
 * Holds the views of one channel row, namely its logo, name and favourite toggle, each looked up
 * by id once when the holder is made, so binding only sets their contents.
 */
package com.dratalor.bangladesh.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratalor.bangladesh.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder {
    public View row;
    public ImageView logo;
    public TextView channelName;
    public ImageView favoriteButton;

    public ChannelViewHolder(View row) {
        super(row);
        this.row = row;
        logo = row.findViewById(R.id.logo);
        channelName = row.findViewById(R.id.channelName);
        favoriteButton = row.findViewById(R.id.favoriteButton);
    }
}
