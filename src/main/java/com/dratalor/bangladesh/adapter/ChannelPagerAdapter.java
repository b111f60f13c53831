package com.dratalor.bangladesh.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.pager.PageFragmentFactory;

/**
 * The page count comes from AppData.categories, not from tabCount.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    Context context;
    Activity activity;
    int tabCount;

    public ChannelPagerAdapter(FragmentManager fm, Activity activity, Context context, int tabCount) {
        super(fm);

        this.activity = activity;
        this.context = context;

        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {

        // The position is passed through unchanged to PageFragmentFactory.create.
        return PageFragmentFactory.create(activity, context, position);

    }

    @Override
    public int getCount() {
        // This must stay equal to the number of pages the factory can build for positions 0 to
        // size - 1.
        return AppData.categories.size();
    }
}
