package com.dratalor.bangladesh;

import android.os.Bundle;
import android.widget.TextView;

import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.guide.entity.model.Programme;

/**
 * The details of the programme at the extra "position" of the list that ProgrammeListActivity
 * loaded, under the channel of the extras "channel_name" and "channel_image".
 */
public class ProgrammeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppData.activityCount++;
        AppData.userLeftApp = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programme);
        showChannel();

        Programme programme = AppData.programmes.get(getIntent().getIntExtra("position", 0));
        ((TextView) findViewById(R.id.title)).setText(programme.getTitle());
        ((TextView) findViewById(R.id.time)).setText(programme.getTime() + " - " + programme.getEndTime());
        ((TextView) findViewById(R.id.category)).setText(programme.getCategory());
        ((TextView) findViewById(R.id.subtitle)).setText(programme.getSubtitle());
    }
}
