/*
 * Lists the programmes of one channel. BaseActivity.showChannel draws the channel header, then one
 * backend call asks for the programmes of the channel name id in the "channel_nameid" extra. On
 * success the raw list goes to AppData.programmes, and rows with ad slots mixed in go into the
 * list the adapter already holds.
 */
package com.dratalor.bangladesh;

import android.os.Bundle;

import com.dratalor.bangladesh.adapter.ProgrammeAdapter;
import com.dratalor.bangladesh.api.ApiClient;
import com.dratalor.bangladesh.api.ApiService;
import com.dratalor.bangladesh.api.ApiUtils;
import com.dratalor.bangladesh.data.AbstractData;
import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.guide.entity.model.Programme;

import java.util.ArrayList;
import java.util.List;

/**
 * The programmes of the channel named by the extras "channel_nameid", "channel_name" and
 * "channel_image".
 */
public class ProgrammeListActivity extends BaseActivity {

    /**
     * Rows handed to ProgrammeAdapter; appended to by the load callback, so a successful load adds
     * after any rows already present.
     */
    ArrayList items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppData.activityCount++;
        AppData.userLeftApp = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programme_list);
        showChannel();

        final ProgrammeAdapter adapter = new ProgrammeAdapter(this, getApplicationContext(), items);
        showList(R.id.recycler_view, adapter);

        ApiService service = ApiClient.getBackendClient().create(ApiService.class);
        ApiUtils.load(getApplicationContext(),
                service.getProgrammes(ApiUtils.getApiKey(), ApiUtils.getUserAgent(this), getIntent().getStringExtra("channel_nameid")),
                new ApiUtils.OnLoaded<Programme>() {
                    @Override
                    public void onLoaded(List<Programme> data) {
                        // kept for ProgrammeActivity, which reads the entry at an item's position
                        AppData.programmes = data;
                        // A row's position field, not its row index, matches an index into
                        // AppData.programmes: with adInterval 3, entry 2 is preceded by an ad slot
                        // at row 2 and sits at row 3.
                        items.addAll(AbstractData.list(AbstractData.type.PROGRAMME, data));
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
