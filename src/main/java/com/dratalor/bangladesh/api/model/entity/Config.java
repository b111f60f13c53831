package com.dratalor.bangladesh.api.model.entity;

import android.content.Context;

import com.dratalor.bangladesh.data.AppData;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's config from the backend: the ad SDK keys, the ad units of the splash step, the ad
 * ids of the pages and the ad interval of the lists.
 */
public class Config {
    private int adInterval;
    private String unityGameId;
    private String ironSourceKey;
    private List<AdConfig> adConfigs;
    private List<Page> pages;

    /**
     * Puts the ad interval and the pages into AppData. AppData.counter only grows, so the pages
     * answer every counter value, going round the config's list.
     */
    public void init() {
        AppData.adInterval = adInterval;
        AppData.pages = new ArrayList<Page>(pages) {
            @Override
            public Page get(int index) {
                return super.get(Math.floorMod(index, size()));
            }
        };
    }

    /** The ad config for the given count of screens, going round the config's list. */
    public AdConfig getAdConfig(int count) {
        return adConfigs.get(Math.floorMod(count, adConfigs.size()));
    }

    public String getUnityGameId(Context context) {
        return unityGameId;
    }

    public String getIronSourceKey(Context context) {
        return ironSourceKey;
    }

    public static class AdConfig {
        private String adUnit;

        public String getAdUnit() {
            return adUnit;
        }
    }

    public static class Page {
        private String interstitialAdId;
        private String nativeAdId;

        public String getInterstitialAdId() {
            return interstitialAdId;
        }

        public String getNativeAdId() {
            return nativeAdId;
        }
    }
}
