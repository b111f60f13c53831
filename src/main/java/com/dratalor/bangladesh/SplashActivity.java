/*
 * Starts the app: it counts itself, loads saved favorites, then starts two independent network
 * flows from onCreate. One asks an IP lookup service for location and reports a user record to the
 * backend, sending fixed placeholder location values when the lookup fails or returns a non-200
 * code; its outcome is only logged. The other fetches the remote config, stores it in AppData,
 * initializes the Unity Ads and IronSource SDKs with keys from it and calls showAdThenMain, which
 * shows an ad before opening MainActivity. A config error closes the splash instead, so only the
 * config call decides navigation.
 */
package com.dratalor.bangladesh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ironsource.mediationsdk.IronSource;
import com.dratalor.bangladesh.ads.AdThenTask;
import com.dratalor.bangladesh.ads.UnityAdListener;
import com.dratalor.bangladesh.api.ApiClient;
import com.dratalor.bangladesh.api.ApiService;
import com.dratalor.bangladesh.api.ApiUtils;
import com.dratalor.bangladesh.api.model.entity.IpInfo;
import com.dratalor.bangladesh.api.model.response.ConfigResponse;
import com.dratalor.bangladesh.api.model.response.InsertUserResponse;
import com.dratalor.bangladesh.data.AppData;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

    /**
     * Built from separate clients in onCreate: one for the IP lookup, one for the backend.
     */
    ApiService ipService;
    ApiService backendService;

    /**
     * Picks the ad unit for the count that onCreate raised and shows the ad before opening
     * MainActivity. AppData.config must already be set, which happens only in the config callback.
     */
    void showAdThenMain() {
        // Handed to AdThenTask together with a detached RelativeLayout.
        final ProgressDialog progressDialog = new ProgressDialog(SplashActivity.this, R.style.dialogColor);
        // Stored so that BaseActivity.onActivityResult can start MainActivity when a result with
        // request code 999 comes back.
        AppData.mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        new AdThenTask(SplashActivity.this,
                getApplicationContext(),
                false,
                new RelativeLayout(getApplicationContext()),
                progressDialog,
                AppData.config.getAdConfig(AppData.activityCount).getAdUnit()) {
            @Override
            public void onAdFinished() {
                // The splash finishes so that Back from MainActivity does not return to it.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Counted here, as the other screens count themselves, so that BaseActivity.onDestroy
        // balances it also when the config fails and the splash closes.
        AppData.activityCount++;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppData.userLeftApp = false;

        b.a.a.a.a_2.a(this);

        // Replaced on each launch and filled only from preferences.
        AppData.favorites = new ArrayList<>();
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("tvguide", Context.MODE_PRIVATE);
        String favorites = sharedpreferences.getString("favorites", null);
        // A missing or empty value leaves the list empty; a stored "a,b" gives two entries, "a"
        // and "b".
        if(favorites!=null && !favorites.equals("")) {
            String strings[] = favorites.split(",");
            for(String s: strings) AppData.favorites.add(s);
        }

        ipService = ApiClient.getIpClient().create(ApiService.class);
        backendService = ApiClient.getBackendClient().create(ApiService.class);
        // Runs in parallel with the config request below; neither waits for the other.
        ipService.getIpInfo().enqueue(new Callback<IpInfo>() {
            @Override
            public void onResponse(Call<IpInfo> call, Response<IpInfo> response) {

                // Only a 200 uses the looked-up location; the email, device id and token fields
                // are always fixed strings.
                if(response.code()==200) {
                    IpInfo ipInfo = response.body();
                    backendService.insertUser(ApiUtils.getApiKey(),
                            ipInfo.getCity(),
                            ipInfo.getCountryCode(),
                            ipInfo.getRegionCode(),
                            "no email anymore",
                            ApiUtils.getUserAgent(SplashActivity.this),
                            "no device id anymore",
                            ipInfo.getStatus(),
                            "not use token anymore",
                            ipInfo.getCountry(),
                            ipInfo.getRegionName()
                    ).enqueue(new Callback<InsertUserResponse>() {
                        @Override
                        public void onResponse(Call<InsertUserResponse> call, Response<InsertUserResponse> response) {
                            Log.w("user", "user inserted");
                        }

                        @Override
                        public void onFailure(Call<InsertUserResponse> call, Throwable t) {
                            Log.w("user", "user insert fail");
                        }
                    });
                } else {
                    // Fixed placeholder location for a non-200 lookup; the status string differs
                    // from the onFailure branch, so the backend can tell the two cases apart.
                    backendService.insertUser(ApiUtils.getApiKey(),
                            "Jakarta",
                            "ID",
                            "JK",
                            "no email anymore",
                            ApiUtils.getUserAgent(SplashActivity.this),
                            "no device id anymore",
                            "ip-api-return-not-400",
                            "not use token anymore",
                            "Indonesia",
                            "Daerah Khusus Ibukota Jakarta"
                    ).enqueue(new Callback<InsertUserResponse>() {
                        @Override
                        public void onResponse(Call<InsertUserResponse> call, Response<InsertUserResponse> response) {
                            Log.w("user", "user inserted");
                        }

                        @Override
                        public void onFailure(Call<InsertUserResponse> call, Throwable t) {
                            Log.w("user", "user insert fail");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<IpInfo> call, Throwable t) {
                // Same placeholder location as a non-200 reply, but with its own status string for
                // a failed lookup.
                backendService.insertUser(ApiUtils.getApiKey(),
                        "Jakarta",
                        "ID",
                        "JK",
                        "no email anymore",
                        ApiUtils.getUserAgent(SplashActivity.this),
                        "no device id anymore",
                        "ip-api-fail",
                        "not use token anymore",
                        "Indonesia",
                        "Daerah Khusus Ibukota Jakarta"
                ).enqueue(new Callback<InsertUserResponse>() {
                    @Override
                    public void onResponse(Call<InsertUserResponse> call, Response<InsertUserResponse> response) {
                        Log.w("user", "user inserted");
                    }

                    @Override
                    public void onFailure(Call<InsertUserResponse> call, Throwable t) {
                        Log.w("user", "user insert fail");
                    }
                });
            }
        });
        // Only this call's result moves the app on; a missing config stops at the splash.
        backendService.getConfig(ApiUtils.getApiKey(), ApiUtils.getUserAgent(SplashActivity.this)).enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                if(response.code()==200) {
                    // init runs before any getter below reads the config, and before
                    // showAdThenMain picks an ad unit from it.
                    AppData.config = response.body().getConfig();
                    AppData.config.init();

                    // Both ad SDKs are set up from config keys, with the IronSource call given the
                    // interstitial unit, before an ad is requested.
                    UnityAds.initialize(SplashActivity.this, AppData.config.getUnityGameId(SplashActivity.this), new UnityAdListener());
                    IronSource.a(SplashActivity.this, AppData.config.getIronSourceKey(SplashActivity.this), IronSource.AD_UNIT.INTERSTITIAL);
                    showAdThenMain();
                } else {
                    Toast.makeText(getApplicationContext(), "error loading config from server", Toast.LENGTH_SHORT).show();
                    // Closing here still decrements activityCount through BaseActivity.onDestroy,
                    // balancing the increment in onCreate.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                // A network failure ends the same way as a non-200 reply, apart from the toast
                // text.
                Toast.makeText(getApplicationContext(), "error loading config", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
