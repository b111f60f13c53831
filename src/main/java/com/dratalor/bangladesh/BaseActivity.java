package com.dratalor.bangladesh;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ironsource.mediationsdk.IronSource;
import com.dratalor.bangladesh.data.AppData;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 999 continues with the pending intent
        if (requestCode == 999) {
            // AppData.mainIntent is set in SplashActivity.showAdThenMain.
            startActivity(AppData.mainIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the increment in each screen's onCreate.
        AppData.activityCount--;
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.b(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.a(this);
        AppData.userLeftApp = false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Cleared again in onResume and in the splash and search onCreate.
        AppData.userLeftApp = true;
    }

    /** Lists the adapter's rows in the RecyclerView of the given id. */
    protected void showList(int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the channel of the extras "channel_name" and "channel_image" in the screen's header;
     * an empty image shows the launcher icon, as the list rows do.
     */
    protected void showChannel() {
        ((TextView) findViewById(R.id.channelName)).setText(getIntent().getStringExtra("channel_name"));
        String image = getIntent().getStringExtra("channel_image");
        ImageView logo = findViewById(R.id.logo);
        if (!image.equals("")) {
            Glide.with(getApplicationContext()).load(image).into(logo);
        } else {
            logo.setImageResource(R.mipmap.ic_launcher);
        }
    }
}
