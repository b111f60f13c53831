/*
 * Checks two ad rules alone: that a Config parsed from JSON sets the ad interval and picks ad
 * units and page ids by wrapping round its lists, and that an AdThenTask with no ad to show still
 * reaches onAdFinished and closes its progress dialog. The second test drives Robolectric's main
 * looper by hand until the callback has run.
 */
package com.dratalor.bangladesh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.dratalor.bangladesh.ads.AdThenTask;
import com.dratalor.bangladesh.api.model.entity.Config;
import com.dratalor.bangladesh.data.AppData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdRulesTest {

    @Test
    public void configChoosesAdUnitsAndPagesForEveryCount() {
        Config config = new Gson().fromJson("{adInterval:4, adConfigs:[{adUnit:first},{adUnit:second}],"
                + " pages:[{interstitialAdId:i0,nativeAdId:n0},{interstitialAdId:i1,nativeAdId:n1}]}", Config.class);
        // init() has to run first, because the interval and pages are read back from the static
        // AppData, not from config.
        config.init();

        assertEquals(4, AppData.adInterval);
        assertEquals("first", config.getAdConfig(0).getAdUnit());
        assertEquals("second", config.getAdConfig(1).getAdUnit());
        // With two ad configs, index 2 is expected to wrap to the first (2 mod 2 = 0).
        assertEquals("first", config.getAdConfig(2).getAdUnit());
        // AppData.counter only grows
        assertEquals("i1", AppData.pages.get(3).getInterstitialAdId());
        // Pages are expected to wrap the same way: index 3 gives the second page (3 mod 2 = 1),
        // index 4 the first (4 mod 2 = 0).
        assertEquals("n0", AppData.pages.get(4).getNativeAdId());
    }

    @Test
    public void adStepWithoutAnAdDismissesTheDialogAndGoesOn() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = new ProgressDialog(activity, R.style.dialogColor);
        // A one-element array, because the anonymous subclass can only capture effectively final
        // locals yet must record the callback.
        final boolean[] finished = {false};
        new AdThenTask(activity, activity, false, new RelativeLayout(activity), dialog, "splash_start") {
            @Override
            public void onAdFinished() {
                finished[0] = true;
            }
        }.execute();
        // Robolectric runs posted main-thread work only when the looper is idled, so this sleeps
        // and idles up to 500 times, about five seconds, and stops once onAdFinished has run.
        for (int i = 0; i < 500 && !finished[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finished[0]);
        assertFalse(dialog.isShowing());
    }
}
