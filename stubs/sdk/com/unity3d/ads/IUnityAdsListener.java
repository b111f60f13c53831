// Stand-in for the Unity Ads SDK's listener (see UnityAds): told when a shown ad closes.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsFinish(String placementId);
}
