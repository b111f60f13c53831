// Stand-in for the Unity Ads SDK, which is not served here: no ad network is reachable, so no
// placement ever has an ad ready. It keeps the game id and listener it was started with.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public static String gameId;
    static IUnityAdsListener listener;

    public static void initialize(Activity activity, String id, IUnityAdsListener adsListener) {
        gameId = id;
        listener = adsListener;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    // without an ad, the showing ends at once
    public static void show(Activity activity, String placementId) {
        if (listener != null) {
            listener.onUnityAdsFinish(placementId);
        }
    }
}
