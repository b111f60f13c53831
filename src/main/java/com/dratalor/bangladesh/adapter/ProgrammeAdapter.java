/*
 * Shows a channel's programme schedule mixed with native ad slots, choosing the row kind from each
 * AbstractData's dataType. A programme row shows its title, start time and category. A live
 * programme gets the accent background with its badge and label shown, while other programmes get
 * a stripe with both hidden. A tap raises AppData.counter, shows a blocking dialog and runs an
 * AdThenTask with the interstitial id of the page entry at the new counter. Its onAdFinished
 * starts ProgrammeActivity with the channel name, the channel image and the entry's position.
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

import com.dratalor.bangladesh.ProgrammeActivity;
import com.dratalor.bangladesh.R;
import com.dratalor.bangladesh.ads.AdThenTask;
import com.dratalor.bangladesh.ads.NativeAdLoader;
import com.dratalor.bangladesh.adapter.viewholder.NativeAdViewHolder;
import com.dratalor.bangladesh.adapter.viewholder.ProgrammeViewHolder;
import com.dratalor.bangladesh.data.AbstractData;
import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.guide.entity.model.Programme;

import java.util.ArrayList;

public class ProgrammeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    Activity activity;
    /**
     * Raw list of AbstractData entries, kept by reference and cast element by element.
     */
    ArrayList items;

    public ProgrammeAdapter(Activity activity, Context context, ArrayList items) {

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

        // Type 1 gets a programme holder; every other entry gets an ad holder.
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
        return viewType == 1 ? new ProgrammeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_programme, parent, false)) : new NativeAdViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_native_container, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Final so the click listener can read item.position when it is tapped.
        final AbstractData item = (AbstractData)items.get(position);

        if (item.dataType == AbstractData.type.PROGRAMME) {

            ProgrammeViewHolder programmeViewHolder = (ProgrammeViewHolder) holder;

            final Programme programme = item.programme;


            programmeViewHolder.title.setText(programme.getTitle());
            programmeViewHolder.time.setText(programme.getTime());
            // An empty category string is shown as "No Category".
            programmeViewHolder.category.setText(programme.getCategory().equals("") ? "No Category" : programme.getCategory());

            // A live row takes the accent colour instead of a stripe. Both branches set the badge
            // and label visibility, because a reused holder may come from a live row or from a
            // non-live row.
            if (programme.isLive()) {
                programmeViewHolder.row.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));

                programmeViewHolder.liveBadge.setVisibility(View.VISIBLE);
                programmeViewHolder.liveLabel.setVisibility(View.VISIBLE);
            }
            else {
                // For non-live rows, even positions get stripOne and odd positions get stripTwo,
                // the same rule the ad rows use.
                if (position % 2 == 0) {
                    programmeViewHolder.row.setBackgroundColor(context.getResources().getColor(R.color.stripOne));
                } else {
                    programmeViewHolder.row.setBackgroundColor(context.getResources().getColor(R.color.stripTwo));
                }

                programmeViewHolder.liveBadge.setVisibility(View.GONE);
                programmeViewHolder.liveLabel.setVisibility(View.GONE);
            }


            programmeViewHolder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The counter rises before the page lookup below, so AppData.pages must hold
                    // an entry at the new index.
                    AppData.counter++;
                    final ProgressDialog dialog = new ProgressDialog(activity, R.style.dialogColor);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle("Please Wait");
                    dialog.setMessage("Loading");
                    dialog.show();

                    final Intent n = new Intent(activity, ProgrammeActivity.class);
                    n.putExtra("channel_name", programme.getChannelName());
                    n.putExtra("channel_image", programme.getChannelImage());
                    // Passes the entry's own position field, not this method's adapter position
                    // argument.
                    n.putExtra("position", item.position);
                    AppData.pendingIntent = n;

                    // The task gets a detached RelativeLayout, false as its flag and the dialog;
                    // ProgrammeActivity starts only from onAdFinished, with an intent built the
                    // same way as the one stored in AppData.pendingIntent.
                    new AdThenTask(activity, context, false, new RelativeLayout(context), dialog, AppData.pages.get(AppData.counter).getInterstitialAdId()) {
                        @Override
                        public void onAdFinished() {
                            Intent n = new Intent(activity, ProgrammeActivity.class);
                            n.putExtra("channel_name", programme.getChannelName());
                            n.putExtra("channel_image", programme.getChannelImage());
                            n.putExtra("position", item.position);
                            activity.startActivity(n);
                        }
                    }.execute();
                }
            });
        }else if (item.dataType == AbstractData.type.ADS){
            // Only ADS entries are bound here; other entries that are not programmes get an ad
            // holder with nothing loaded into it.
            NativeAdViewHolder adsViewHolder = (NativeAdViewHolder)holder;

            // A new loader runs on each bind, using the native id of the page entry at the current
            // counter, before the parity stripe is applied.
            new NativeAdLoader(activity,context, AppData.pages.get(AppData.counter).getNativeAdId(),adsViewHolder.adsContainer).load();

            if (position % 2 == 0) {
                adsViewHolder.adsContainer.setBackgroundColor(context.getResources().getColor(R.color.stripOne));
            } else {
                adsViewHolder.adsContainer.setBackgroundColor(context.getResources().getColor(R.color.stripTwo));
            }
        }


    }

}
