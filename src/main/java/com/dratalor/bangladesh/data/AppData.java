package com.dratalor.bangladesh.data;

import android.content.Intent;

import com.dratalor.bangladesh.api.model.entity.Config;
import com.dratalor.bangladesh.guide.entity.model.CategoryData;
import com.dratalor.bangladesh.guide.entity.model.Programme;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared state while it runs.
 */
public class AppData {
    public static Intent mainIntent;
    public static Intent pendingIntent;
    // screens open now, counted in their onCreate and uncounted in BaseActivity.onDestroy
    public static int activityCount;
    public static boolean userLeftApp;
    // ids of the favourite channels, saved under "favorites" in the "tvguide" preferences
    public static ArrayList<String> favorites = new ArrayList<>();

    public static Config config;
    // set by Config.init
    public static int adInterval;
    public static ArrayList<Config.Page> pages;
    // raised at each tap that runs the interstitial step; picks the entry of pages
    public static int counter;

    // loaded by MainActivity, paged by ChannelListActivity
    public static ArrayList<CategoryData> categories = new ArrayList<>();
    // the programmes that ProgrammeListActivity loaded last, read by ProgrammeActivity
    public static List<Programme> programmes = new ArrayList<>();
}
