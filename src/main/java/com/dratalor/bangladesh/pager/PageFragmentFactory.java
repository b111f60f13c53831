/*
 * Makes one fragment per category page of ChannelListActivity, storing only the page index in the
 * fragment's arguments. Each time a fragment builds its view, it looks up the category title at
 * that index in AppData.categories and asks the backend for that category's channels. It then
 * fills a ChannelAdapter with rows built by AbstractData.list, which mixes in ad slots.
 */
package com.dratalor.bangladesh.pager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratalor.bangladesh.adapter.ChannelAdapter;
import com.dratalor.bangladesh.api.ApiClient;
import com.dratalor.bangladesh.api.ApiService;
import com.dratalor.bangladesh.api.ApiUtils;
import com.dratalor.bangladesh.data.AbstractData;
import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.guide.entity.model.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the pages of ChannelListActivity: one per entry of AppData.categories.
 */
public class PageFragmentFactory {

    public static Fragment create(Activity activity, Context context, int position) {
        ChannelPageFragment fragment = new ChannelPageFragment();
        Bundle arguments = new Bundle();
        // Passed through arguments, which the framework restores when it re-creates the fragment,
        // unlike constructor or field values.
        arguments.putInt("position", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Loads the channels of its category and lists them with ChannelAdapter. */
    public static class ChannelPageFragment extends Fragment {
        /**
         * Belongs to the fragment instance, not to its view, so it can still hold rows from an
         * earlier view when onCreateView runs again.
         */
        ArrayList items = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // No layout file is used. A new RecyclerView and a new adapter over the same items are
            // made each time the view is created.
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            final ChannelAdapter adapter = new ChannelAdapter(getActivity(), getContext().getApplicationContext(), items);
            recyclerView.setAdapter(adapter);

            // Needs AppData.categories to still hold an entry at this page's index, or get throws.
            String category = AppData.categories.get(getArguments().getInt("position")).getTitle();
            ApiService service = ApiClient.getBackendClient().create(ApiService.class);
            // A new request starts each time onCreateView runs, so a rebuilt page loads its
            // channels again.
            ApiUtils.load(getContext().getApplicationContext(),
                    service.getChannels(ApiUtils.getApiKey(), ApiUtils.getUserAgent(getActivity()), category),
                    new ApiUtils.OnLoaded<Channel>() {
                        @Override
                        public void onLoaded(List<Channel> data) {
                            // Clearing first keeps a repeat load from doubling the rows when the
                            // fragment outlives an earlier view.
                            items.clear();
                            items.addAll(AbstractData.list(AbstractData.type.CHANNEL, data));
                            adapter.notifyDataSetChanged();
                        }
                    });
            return recyclerView;
        }
    }
}
