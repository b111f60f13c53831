/*
 * Shows channel rows mixed with native ad slots, choosing the row kind from each AbstractData's
 * dataType. A channel row shows the name, the logo and a star that reflects whether the channel id
 * is in the shared AppData.favorites list. Tapping the star toggles that membership and rewrites
 * the whole comma-joined list into the "tvguide" preferences. Tapping the row raises
 * AppData.counter, shows a blocking progress dialog, publishes an intent in AppData.pendingIntent
 * and runs an AdThenTask with the interstitial id of the page entry at the new counter. Its
 * onAdFinished starts ProgrammeListActivity with the channel's name id, name and image.
 */
package com.dratalor.bangladesh.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dratalor.bangladesh.ProgrammeListActivity;
import com.dratalor.bangladesh.R;
import com.dratalor.bangladesh.ads.AdThenTask;
import com.dratalor.bangladesh.ads.NativeAdLoader;
import com.dratalor.bangladesh.adapter.viewholder.ChannelViewHolder;
import com.dratalor.bangladesh.adapter.viewholder.NativeAdViewHolder;
import com.dratalor.bangladesh.data.AbstractData;
import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.guide.entity.model.Channel;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    Activity activity;
    /**
     * Raw list of AbstractData entries; each element is cast when its view type is computed and
     * when it is bound.
     */
    ArrayList items;

    public ChannelAdapter(Activity activity, Context context, ArrayList items) {

        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Type 1 gets a channel holder; every other entry gets an ad holder.
        AbstractData item = (AbstractData)items.get(position);
        // 1 = channel row, anything else is shown as a native ad
        int itemType = 2;

        if (item.dataType == AbstractData.type.CHANNEL) {
            itemType = 1;
        }

        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return viewType == 1 ? new ChannelViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_channel, parent, false)) : new NativeAdViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_native_container, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AbstractData item = (AbstractData)items.get(position);

        if (item.dataType == AbstractData.type.CHANNEL) {


            final ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;

            final Channel channel = item.channel;

            // The values are copied into finals so both click listeners below act on this
            // binding's channel, even after the holder is reused for another row.
            final String nameId = channel.getNameId();
            final String name = channel.getName();
            final String image = channel.getImage();
            final String channelId = channel.getId();

            channelViewHolder.channelName.setText(name);

            // An empty image URL falls back to the launcher icon, which also replaces any logo
            // left behind by a reused holder.
            if (!image.equals("")) {

                Glide.with(context).load(image).into(channelViewHolder.logo);

            } else {

                channelViewHolder.logo.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher));
            }

            if (position % 2 == 0) {
                channelViewHolder.row.setBackgroundColor(context.getResources().getColor(R.color.stripOne));
            } else {
                channelViewHolder.row.setBackgroundColor(context.getResources().getColor(R.color.stripTwo));
            }

            // The star shows membership at bind time; favorites holds channel ids, which contains
            // compares with equals.
            if (AppData.favorites.contains(channel.getId())) {
                channelViewHolder.favoriteButton.setImageResource(R.drawable.ic_star_white_24dp);
            } else {
                channelViewHolder.favoriteButton.setImageResource(R.drawable.ic_star_border_white_24dp);
            }

            channelViewHolder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The defaults describe adding, and the remove branch overrides them, so
                    // toggling twice restores the original state.
                    int image = R.drawable.ic_star_white_24dp;
                    String message = "Added to Favorites";
                    if (AppData.favorites.contains(channelId)) {
                        AppData.favorites.remove(channelId);
                        image = R.drawable.ic_star_border_white_24dp;
                        message = "Removed from Favorites";
                    } else {
                        AppData.favorites.add(channelId); // store channel id as favorites
                    }

                    // trimToSize only lowers spare capacity; the contents and their order stay the
                    // same.
                    AppData.favorites.trimToSize();

                    // Joins the ids with commas and no leading separator, so ["5", "9"] becomes
                    // "5,9", and an empty list becomes "", which clears the stored value.
                    String favString = "";

                    for (int f = 0; f < AppData.favorites.size(); f++) {

                        if (favString.equals("")) {
                            favString += AppData.favorites.get(f);
                        } else {
                            favString += "," + AppData.favorites.get(f);
                        }

                    }

                    // The whole list is rewritten on every toggle into the private "tvguide"
                    // preferences; apply saves in the background without blocking the click.
                    SharedPreferences preferences = context.getSharedPreferences("tvguide", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("favorites", favString);
                    editor.apply();

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    channelViewHolder.favoriteButton.setImageResource(image);
                }
            });

            channelViewHolder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The counter is raised before the page lookup, so this tap's interstitial and
                    // the native ads bound afterwards use the next AppData.pages entry; the list
                    // must hold an entry at the new index or get throws.
                    AppData.counter++;
                    // The dialog cannot be cancelled by back press or an outside touch, and it is
                    // handed to AdThenTask below.
                    final ProgressDialog dialog = new ProgressDialog(activity, R.style.dialogColor);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle("Please Wait");
                    dialog.setMessage("Loading");
                    dialog.show();

                    final Intent n = new Intent(activity, ProgrammeListActivity.class);
                    n.putExtra("channel_nameid", nameId);
                    n.putExtra("channel_name", name);
                    n.putExtra("channel_image", image);
                    // The intent is also published in the shared AppData.pendingIntent;
                    // onAdFinished builds its own copy with the same extras and starts that copy.
                    AppData.pendingIntent = n;

                    // The task gets a new detached RelativeLayout and false as its flag, then
                    // runs; the activity is started only from onAdFinished.
                    new AdThenTask(activity, context, false, new RelativeLayout(context), dialog, AppData.pages.get(AppData.counter).getInterstitialAdId()) {
                        @Override
                        public void onAdFinished() {
                            Intent n = new Intent(activity, ProgrammeListActivity.class);
                            n.putExtra("channel_nameid", nameId);
                            n.putExtra("channel_name", name);
                            n.putExtra("channel_image", image);
                            activity.startActivity(n);
                        }
                    }.execute();
                }
            });
        }else if (item.dataType == AbstractData.type.ADS){
            NativeAdViewHolder adsViewHolder = (NativeAdViewHolder)holder;

            // Ad rows get a new NativeAdLoader on each bind, using the native id of the page entry
            // at the current counter, and then take the same parity stripe as channel rows.
            new NativeAdLoader(activity,context, AppData.pages.get(AppData.counter).getNativeAdId(),adsViewHolder.adsContainer).load();

            if (position % 2 == 0) {
                adsViewHolder.adsContainer.setBackgroundColor(context.getResources().getColor(R.color.stripOne));
            } else {
                adsViewHolder.adsContainer.setBackgroundColor(context.getResources().getColor(R.color.stripTwo));
            }
        }
    }
}
