/*
 * Shows programme rows mixed with native ad slots; each programme row shows its time span,
 * category, title, subtitle and channel logo. getItemViewType returns 1 for PROGRAMME entries and
 * 2 for the rest, and onBindViewHolder applies the same test, so each cast matches the holder it
 * was given. Tapping a programme raises AppData.counter, shows a blocking progress dialog, stores
 * an intent in AppData.pendingIntent and runs an AdThenTask with the interstitial id of the page
 * entry at the new counter. Its onAdFinished opens ProgrammeListActivity for the programme's
 * channel.
 */
package com.dratalor.bangladesh.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dratalor.bangladesh.ProgrammeListActivity;
import com.dratalor.bangladesh.R;
import com.dratalor.bangladesh.ads.AdThenTask;
import com.dratalor.bangladesh.ads.NativeAdLoader;
import com.dratalor.bangladesh.adapter.viewholder.NativeAdViewHolder;
import com.dratalor.bangladesh.adapter.viewholder.OnAirViewHolder;
import com.dratalor.bangladesh.data.AbstractData;
import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.guide.entity.model.Programme;

import java.util.ArrayList;

public class OnAirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    Activity activity;
    /**
     * Raw list of AbstractData entries, kept by reference; elements are cast on every view type
     * lookup and bind.
     */
    ArrayList items;

    public OnAirAdapter(Activity activity, Context context, ArrayList items) {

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

        // Type 1 gets an on-air holder; every other entry gets an ad holder.
        AbstractData item = (AbstractData)items.get(position);
        // 1 = programme row, anything else is shown as a native ad
        int itemType = 2;

        if (item.dataType == AbstractData.type.PROGRAMME) {
            itemType = 1;
        }

        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new OnAirViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_onair, parent, false)) : new NativeAdViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_native_container, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AbstractData item = (AbstractData)items.get(position);
        if (item.dataType == AbstractData.type.PROGRAMME) {

            OnAirViewHolder onAirViewHolder = (OnAirViewHolder) holder;

            // The row is made visible on every bind, so no hidden state on a reused holder carries
            // over.
            onAirViewHolder.row.setVisibility(View.VISIBLE);

            final Programme programme = item.programme;

            // Start and end are joined by a spaced dash, so a start of "20:00" and an end of
            // "20:30" show as "20:00 - 20:30".
            onAirViewHolder.time.setText(programme.getTime() + " - " + programme.getEndTime());
            // An empty category string is shown as "No Category" rather than as a blank label.
            onAirViewHolder.category.setText(programme.getCategory().equals("") ? "No Category" : programme.getCategory());
            onAirViewHolder.title.setText(programme.getTitle());
            onAirViewHolder.subtitle.setText(programme.getSubtitle());

            // An empty channel image falls back to the launcher icon, which also replaces any logo
            // left by a reused holder.
            final String image = programme.getChannelImage();
            if (!image.equals("")) {

                Glide.with(context).load(image).into(onAirViewHolder.logo);

            } else {

                onAirViewHolder.logo.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher));
            }

            // Even positions get stripOne and odd positions get stripTwo, the same rule the ad
            // rows use.
            if (position % 2 == 0) {
                onAirViewHolder.row.setBackgroundColor(context.getResources().getColor(R.color.stripOne));
            } else {
                onAirViewHolder.row.setBackgroundColor(context.getResources().getColor(R.color.stripTwo));
            }

            onAirViewHolder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The counter rises before the lookup below, so AppData.pages must hold an
                    // entry at the new index.
                    AppData.counter++;
                    final ProgressDialog dialog = new ProgressDialog(activity, R.style.dialogColor);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle("Please Wait");
                    dialog.setMessage("Loading");
                    dialog.show();

                    // The channel fields are read from the captured programme at tap time and
                    // become the same three extras ProgrammeListActivity receives from the channel
                    // list.
                    final String channelNameId = programme.getChannelNameId();
                    final String channelName = programme.getChannelName();
                    final String channelImage = programme.getChannelImage();

                    final Intent n = new Intent(activity, ProgrammeListActivity.class);
                    n.putExtra("channel_nameid", channelNameId);
                    n.putExtra("channel_name", channelName);
                    n.putExtra("channel_image", channelImage);
                    // Published in the shared field; onAdFinished starts its own identical intent
                    // instead.
                    AppData.pendingIntent = n;

                    // The task gets a detached RelativeLayout, false as its flag and the dialog,
                    // then runs.
                    new AdThenTask(activity, context, false, new RelativeLayout(context), dialog, AppData.pages.get(AppData.counter).getInterstitialAdId()) {
                        @Override
                        public void onAdFinished() {
                            Intent n = new Intent(activity, ProgrammeListActivity.class);
                            n.putExtra("channel_nameid", channelNameId);
                            n.putExtra("channel_name", channelName);
                            n.putExtra("channel_image", channelImage);
                            activity.startActivity(n);
                        }
                    }.execute();
                }
            });
        }else{

            // Every non-PROGRAMME entry lands here, matching view type 2, so this cast fits the
            // holder that was created.
            NativeAdViewHolder adsViewHolder = (NativeAdViewHolder)holder;

            // A new loader runs on each bind, using the native id of the page entry at the current
            // counter.
            new NativeAdLoader(activity,context, AppData.pages.get(AppData.counter).getNativeAdId(),adsViewHolder.adsContainer).load();

            if (position % 2 == 0) {
                adsViewHolder.adsContainer.setBackgroundColor(context.getResources().getColor(R.color.stripOne));
            } else {
                adsViewHolder.adsContainer.setBackgroundColor(context.getResources().getColor(R.color.stripTwo));
            }
        }
    }
}
