// Stand-in for the ironSource ad SDK, which is not served here: no ad network is reachable, so it
// never has an ad to show. It keeps the key it was started with.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class IronSource {

    public enum AD_UNIT { INTERSTITIAL }

    public static String appKey;

    // start with the app key for the given ad units
    public static void a(Activity activity, String key, AD_UNIT... adUnits) {
        appKey = key;
    }

    // the activity resumed
    public static void a(Activity activity) {
    }

    // the activity paused
    public static void b(Activity activity) {
    }

    // a native ad for the id, or null when there is none
    public static View getNativeAd(Context context, String adId) {
        return null;
    }
}
