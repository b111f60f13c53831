/*
 * Shows a ViewPager with one page per loaded category, its pages coming from ChannelPagerAdapter,
 * and keeps a text view titled with the category of the page in view. It opens at the page whose
 * category title equals the intent extra "category". It reads AppData.categories by index, so that
 * list must already hold at least one entry when this screen opens.
 */
package com.dratalor.bangladesh;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dratalor.bangladesh.adapter.ChannelPagerAdapter;
import com.dratalor.bangladesh.data.AppData;

/**
 * The channels of each category, a page per category, opened at the category of the extra
 * "category".
 */
public class ChannelListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Counts this screen into the shared tally of open screens and marks the user as back in
        // the app, before the base class's onCreate runs.
        AppData.activityCount++;
        AppData.userLeftApp = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);

        final TextView categoryText = findViewById(R.id.txtCategory);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ChannelPagerAdapter(getSupportFragmentManager(), this, getApplicationContext(), AppData.categories.size()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                categoryText.setText(AppData.categories.get(position).getTitle());
            }
        });

        int page = 0;
        String category = getIntent().getStringExtra("category");
        // The loop does not stop at a match, so with duplicate titles the last one wins; with no
        // match or a null extra, page stays 0.
        for (int i = 0; i < AppData.categories.size(); i++) {
            if (AppData.categories.get(i).getTitle().equals(category)) {
                page = i;
            }
        }
        pager.setCurrentItem(page);
        // Set here as well, so the title shows even when no page-change callback fires for the
        // starting page, as may happen when page is already the current item 0.
        categoryText.setText(AppData.categories.get(page).getTitle());
    }
}
