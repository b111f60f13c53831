/*
 * Holds the views of one on-air programme row: the row itself, a logo, and four text views for
 * time, category, title and subtitle. Each is found by id once when the holder is created, so
 * binding only sets their contents.
 */
package com.dratalor.bangladesh.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratalor.bangladesh.R;

public class OnAirViewHolder extends RecyclerView.ViewHolder {
    public View row;
    public ImageView logo;
    public TextView time, category, title, subtitle;

    public OnAirViewHolder(View row) {
        super(row);
        this.row = row;
        logo = row.findViewById(R.id.logo);
        time = row.findViewById(R.id.time);
        category = row.findViewById(R.id.category);
        title = row.findViewById(R.id.title);
        subtitle = row.findViewById(R.id.subtitle);
    }
}
