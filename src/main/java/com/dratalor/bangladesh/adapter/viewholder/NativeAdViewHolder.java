/*
 * Holds the container of an ad-slot row, found by id once, into which an ad view can be placed as
 * NativeAdLoader does with its container.
 */
package com.dratalor.bangladesh.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratalor.bangladesh.R;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout adsContainer;

    public NativeAdViewHolder(View row) {
        super(row);
        adsContainer = row.findViewById(R.id.nativecontainer);
    }
}
