/*
 * Holds the views of one row of a channel's programme list: title, time and category texts plus
 * two live-marker views. The markers are typed only as View, so without a cast only View methods
 * such as setVisibility are reachable.
 */
package com.dratalor.bangladesh.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratalor.bangladesh.R;

public class ProgrammeViewHolder extends RecyclerView.ViewHolder {
    public View row;
    public TextView title, time, category;
    public View liveBadge, liveLabel;

    public ProgrammeViewHolder(View row) {
        super(row);
        this.row = row;
        title = row.findViewById(R.id.title);
        time = row.findViewById(R.id.time);
        category = row.findViewById(R.id.category);
        liveBadge = row.findViewById(R.id.liveBadge);
        liveLabel = row.findViewById(R.id.liveLabel);
    }
}
