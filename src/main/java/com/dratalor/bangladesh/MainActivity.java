/*
 * The home screen shows two lists, of categories and of programmes on air now, each filled by its
 * own backend call, plus a search icon that opens SearchActivity. Each list is backed by a field
 * that its adapter received at creation. The load callbacks append rows to that same object and
 * then notify the adapter, so the field must not be swapped for a new list. The categories
 * callback also stores the raw list in AppData.categories, which ChannelListActivity and its
 * channel pages later read by index.
 */
package com.dratalor.bangladesh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratalor.bangladesh.adapter.CategoryAdapter;
import com.dratalor.bangladesh.adapter.OnAirAdapter;
import com.dratalor.bangladesh.api.ApiClient;
import com.dratalor.bangladesh.api.ApiService;
import com.dratalor.bangladesh.api.ApiUtils;
import com.dratalor.bangladesh.data.AbstractData;
import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.guide.entity.model.CategoryData;
import com.dratalor.bangladesh.guide.entity.model.Programme;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub: the categories, what is on air now, and the way to search.
 */
public class MainActivity extends BaseActivity {

    /**
     * Raw list of AbstractData rows shared with categoryAdapter; only appended to here, so the
     * adapter keeps seeing the same object.
     */
    ArrayList categoryItems = new ArrayList<>();
    ArrayList onAirItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppData.activityCount++;
        AppData.userLeftApp = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final CategoryAdapter categoryAdapter = new CategoryAdapter(this, getApplicationContext(), categoryItems);
        final OnAirAdapter onAirAdapter = new OnAirAdapter(this, getApplicationContext(), onAirItems);
        showList(R.id.rvCategory, categoryAdapter);
        showList(R.id.rvOnAir, onAirAdapter);

        findViewById(R.id.imgSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchActivity.class));
            }
        });

        ApiService service = ApiClient.getBackendClient().create(ApiService.class);
        String userAgent = ApiUtils.getUserAgent(this);
        // The two loads run independently and may finish in either order; on a non-200 answer or a
        // failure, ApiUtils only shows a toast and the list stays empty.
        ApiUtils.load(getApplicationContext(), service.getCategories(ApiUtils.getApiKey(), userAgent), new ApiUtils.OnLoaded<CategoryData>() {
            @Override
            public void onLoaded(List<CategoryData> data) {
                // Stores a copy of the raw entries. The rows for the adapter are built separately
                // with ad slots mixed in by AppData.adInterval, so a row's index differs from its
                // category's index in this list.
                AppData.categories = new ArrayList<>(data);
                categoryItems.addAll(AbstractData.list(AbstractData.type.CATEGORY, data));
                categoryAdapter.notifyDataSetChanged();
            }
        });
        ApiUtils.load(getApplicationContext(), service.getOnAir(ApiUtils.getApiKey(), userAgent), new ApiUtils.OnLoaded<Programme>() {
            @Override
            public void onLoaded(List<Programme> data) {
                onAirItems.addAll(AbstractData.list(AbstractData.type.PROGRAMME, data));
                onAirAdapter.notifyDataSetChanged();
            }
        });
    }
}
