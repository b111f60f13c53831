package com.dratalor.bangladesh.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.unity3d.ads.UnityAds;

/**
 * The interstitial step: shows the dialog and asks the ad SDK for an ad of the given unit. When
 * there is one it is shown, and onAdFinished() runs when it closes (UnityAdListener); when there
 * is none the dialog is dismissed and onAdFinished() runs at once. The flag and the layout that
 * the callers hand in are not used by this step.
 */
public abstract class AdThenTask extends AsyncTask<Void, Void, Boolean> {

    // the step whose ad is on screen
    static AdThenTask showing;

    Activity activity;
    ProgressDialog progressDialog;
    String adUnit;

    public AdThenTask(Activity activity, Context context, boolean showBanner, RelativeLayout bannerContainer,
                      ProgressDialog progressDialog, String adUnit) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.adUnit = adUnit;
    }

    public abstract void onAdFinished();

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return UnityAds.isReady(adUnit);
    }

    @Override
    protected void onPostExecute(Boolean ready) {
        progressDialog.dismiss();
        if (ready) {
            showing = this;
            UnityAds.show(activity, adUnit);
        } else {
            onAdFinished();
        }
    }

    /** The shown ad has closed: the step goes on. */
    static void adClosed() {
        AdThenTask task = showing;
        showing = null;
        if (task != null) {
            task.onAdFinished();
        }
    }
}
