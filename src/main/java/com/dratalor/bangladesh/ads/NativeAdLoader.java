package com.dratalor.bangladesh.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.IronSource;

/**
 * Fills an ad slot of a list: asks the ad SDK for a native ad for the id and puts it into the
 * container, which stays empty when there is none.
 */
public class NativeAdLoader {
    Activity activity;
    String nativeAdId;
    RelativeLayout container;

    public NativeAdLoader(Activity activity, Context context, String nativeAdId, RelativeLayout container) {
        this.activity = activity;
        this.nativeAdId = nativeAdId;
        this.container = container;
    }

    public void load() {
        View ad = IronSource.getNativeAd(activity, nativeAdId);
        container.removeAllViews();
        if (ad != null) {
            container.addView(ad);
        }
    }
}
