package com.dratalor.bangladesh.ads;

import com.unity3d.ads.IUnityAdsListener;

/**
 * Hears when a Unity ad closes and lets the interstitial step go on.
 */
public class UnityAdListener implements IUnityAdsListener {
    @Override
    public void onUnityAdsFinish(String placementId) {
        AdThenTask.adClosed();
    }
}
