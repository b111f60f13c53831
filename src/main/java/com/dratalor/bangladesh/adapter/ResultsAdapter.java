/*
 * A RecyclerView adapter for mixed search results that picks the row kind from each item's
 * dataType. It hands creation and binding of channel, ad and programme rows to an inner
 * ChannelAdapter or OnAirAdapter built over the same items list, and makes the header rows itself
 * as plain TextViews. Because the inner adapters are given the outer position, all three must
 * share one list, and changes to it need refresh() afterwards.
 */
package com.dratalor.bangladesh.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratalor.bangladesh.data.AbstractData;

import java.util.ArrayList;

/**
 * Shows search results: a header row for each INDICATOR item, and channel, programme and ad rows
 * as ChannelAdapter and OnAirAdapter show them, over the same list.
 */
public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList items;
    ChannelAdapter channelAdapter;
    OnAirAdapter onAirAdapter;

    /**
     * The inner adapters get this same list object, so a position means the same item in all three
     * adapters.
     */
    public ResultsAdapter(Activity activity, Context context, ArrayList items) {
        this.items = items;
        channelAdapter = new ChannelAdapter(activity, context, items);
        onAirAdapter = new OnAirAdapter(activity, context, items);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, so the order of the AbstractData.type constants fixes
        // these numbers: INDICATOR 0, CATEGORY 1, CHANNEL 2, PROGRAMME 3, ADS 4.
        return ((AbstractData) items.get(position)).dataType.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AbstractData.type.INDICATOR.ordinal()) {
            TextView header = new TextView(parent.getContext());
            header.setPadding(24, 16, 24, 16);
            header.setTextSize(18);
            return new RecyclerView.ViewHolder(header) {
            };
        }
        if (viewType == AbstractData.type.PROGRAMME.ordinal()) {
            return onAirAdapter.onCreateViewHolder(parent, 1);
        }
        // Translates to the view-type numbers passed to ChannelAdapter: a CHANNEL item maps to 1,
        // and every other kind reaching this line, ADS or CATEGORY, maps to 2.
        return channelAdapter.onCreateViewHolder(parent, viewType == AbstractData.type.CHANNEL.ordinal() ? 1 : 2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbstractData item = (AbstractData) items.get(position);
        // holder.itemView is the TextView built for INDICATOR in onCreateViewHolder, and its text
        // is the item's title.
        if (item.dataType == AbstractData.type.INDICATOR) {
            ((TextView) holder.itemView).setText(item.title);
        } else if (item.dataType == AbstractData.type.PROGRAMME) {
            // Delegated with the outer position, which the inner adapter looks up in the shared
            // list.
            onAirAdapter.onBindViewHolder(holder, position);
        } else {
            channelAdapter.onBindViewHolder(holder, position);
        }
    }
}
