/*
 * Shows a RecyclerView list that mixes category cards with native ad slots, where each element is
 * an AbstractData whose dataType decides the row kind. getItemViewType returns 1 for CATEGORY and
 * 2 for anything else, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * repeats the same test, so its cast always matches the holder that was created. Category cards
 * show the title, the channel count and up to three thumbnails, and a tap opens
 * ChannelListActivity for that category. Ad rows load a native ad with the id of the AppData.pages
 * entry at AppData.counter.
 */
package com.dratalor.bangladesh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratalor.bangladesh.ChannelListActivity;
import com.dratalor.bangladesh.R;
import com.dratalor.bangladesh.ads.NativeAdLoader;
import com.dratalor.bangladesh.data.AbstractData;
import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.guide.entity.model.CategoryData;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list of AbstractData entries, kept by reference to the caller's list; every element is
     * cast to AbstractData, so any other type throws ClassCastException when bound.
     */
    ArrayList items;

    /**
     * The context serves resources and Glide loads; the activity starts ChannelListActivity and is
     * handed to the ad loader.
     */
    Context context;
    Activity activity;

    /**
     * Looks up the card's views once per inflated row so binding needs no lookups: title, count,
     * three thumbnail slots and the clickable box.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryTitle;
        public TextView totalText;
        public RelativeLayout channelBox;
        public ImageView image1, image2, image3;
        public CategoryViewHolder(View row) {
            super(row);
            categoryTitle = row.findViewById(R.id.txtChannelCategory);
            totalText = row.findViewById(R.id.txtTotal);
            image1 = row.findViewById(R.id.imgch1);
            image2 = row.findViewById(R.id.imgch2);
            image3 = row.findViewById(R.id.imgch3);

            channelBox = row.findViewById(R.id.boxCh);
        }
    }

    /**
     * Holds only the container into which NativeAdLoader places the loaded ad.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout adsContainer;
        public AdsViewHolder(View row) {
            super(row);
            adsContainer = row.findViewById(R.id.nativecontainer);
        }
    }

    public CategoryAdapter(Activity activity, Context context, ArrayList items) {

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

        AbstractData item = (AbstractData)items.get(position);
        // 1 = category row, anything else is shown as a native ad
        int itemType = 2;

        if (item.dataType == AbstractData.type.CATEGORY) {
            itemType = 1;
        }

        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's own layout parameters are applied.
        return viewType == 1 ? new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_channel_category_card, parent, false)) : new AdsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_native_container, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AbstractData item = (AbstractData)items.get(position);

if (item.dataType == AbstractData.type.CATEGORY) {

    CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
    final CategoryData category = item.category;

    categoryViewHolder.categoryTitle.setText(category.getTitle());
    // The count is appended as text, so a total of 12 shows as "12 Channels".
    categoryViewHolder.totalText.setText(category.getTotal() + " Channels");

    String images = category.getImages();
    // An empty image list hides all three thumbnails; visibility is set in both branches because
    // holders are reused across categories.
    if (images.equals("")) {
        categoryViewHolder.image1.setVisibility(View.GONE);
        categoryViewHolder.image2.setVisibility(View.GONE);
        categoryViewHolder.image3.setVisibility(View.GONE);
    } else {
        // Slots are filled from the comma-separated URLs, for example "a,b" splits into two parts,
        // so image3 is hidden, image2 loads b and image1 loads a.
        String str[] = images.split(",");

        // Each loaded thumbnail is shown again, as a reused row may have hidden it.
        if (str.length >= 3) {
            categoryViewHolder.image3.setVisibility(View.VISIBLE);
            Glide.with(context).load(str[2]).into(categoryViewHolder.image3);
        } else {
            categoryViewHolder.image3.setVisibility(View.GONE);
        }
        if (str.length >= 2) {
            categoryViewHolder.image2.setVisibility(View.VISIBLE);
            Glide.with(context).load(str[1]).into(categoryViewHolder.image2);
        } else {
            categoryViewHolder.image2.setVisibility(View.GONE);
        }
        categoryViewHolder.image1.setVisibility(View.VISIBLE);
        Glide.with(context).load(str[0]).into(categoryViewHolder.image1);

    }


    // Stripes follow the parity of the adapter position, with position 0 getting stripOne and
    // position 1 stripTwo; ad rows use the same rule, so the pattern runs on through them.
    if (position % 2 == 0) {
        categoryViewHolder.channelBox.setBackgroundColor(context.getResources().getColor(R.color.stripOne));
    } else {
        categoryViewHolder.channelBox.setBackgroundColor(context.getResources().getColor(R.color.stripTwo));
    }


    // The listener is replaced on every bind and captures this binding's category, so a reused
    // card never opens a previous category.
    categoryViewHolder.channelBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent n = new Intent(activity, ChannelListActivity.class);
            n.putExtra("category", category.getTitle());
            activity.startActivity(n);


        }
    });
}else{
    AdsViewHolder adsViewHolder = (AdsViewHolder)holder;

    // A new loader is created each time this row is bound, including when it scrolls back into
    // view; the ad id comes from the page entry at AppData.counter, which the other adapters raise
    // on each row tap.
    new NativeAdLoader(activity,context, AppData.pages.get(AppData.counter).getNativeAdId(),adsViewHolder.adsContainer).load();

    if (position % 2 == 0) {
        adsViewHolder.adsContainer.setBackgroundColor(context.getResources().getColor(R.color.stripOne));
    } else {
        adsViewHolder.adsContainer.setBackgroundColor(context.getResources().getColor(R.color.stripTwo));
    }
}



    }

}
