package com.dratalor.bangladesh;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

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
        // Balances the increments in SearchActivity.onCreate and SplashActivity.showAdThenMain.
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
}
