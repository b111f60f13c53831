/*
 * Checks app start-up against BackendStub. A normal start registers the user, passes the loaded
 * config to the ad SDKs and AppData, and leaves only the main screen. An unreachable or refusing
 * backend shows a toast and ends with no screen. The backend is started before each test but the
 * app is not launched, so each test can change the URLs or the key first.
 */
package com.dratalor.bangladesh;

import com.dratalor.bangladesh.api.ApiClient;
import com.dratalor.bangladesh.data.AppData;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendStub;
import device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    Phone phone = new Phone();

    @Before
    public void startBackend() throws Exception {
        // startBackend also resets ApiClient's URLs, undoing the unreachable addresses the
        // no-backend test sets.
        Phone.startBackend();
    }

    @Test
    public void startRegistersTheUserLoadsTheConfigAndOpensTheMainScreen() {
        // users is static and shared across tests, so the new insert sits at the size taken before
        // launching.
        int users = BackendStub.users.size();
        phone.launch();

        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(1, phone.screens.size());
        Map<String, String> user = BackendStub.users.get(users);
        // The values the app sent plus the api_key that BackendStub adds make eleven entries.
        assertEquals(11, user.size());
        assertEquals("Dhaka", user.get("city"));
        assertEquals("success", user.get("status"));
        // The SDK classes keep the ids they were started with, which shows the config reached
        // them.
        assertEquals("5012345", UnityAds.gameId);
        assertEquals("b7c1d2e3f4", IronSource.appKey);
        assertEquals(3, AppData.adInterval);
    }

    @Test
    public void startWithoutBackendSaysSoAndCloses() {
        // Port 1 on the loopback address is expected to refuse connections, so the IP lookup and
        // the config request both fail.
        ApiClient.backendUrl = "http://127.0.0.1:1/api/";
        ApiClient.ipUrl = "http://127.0.0.1:1/ip/";
        phone.launch();

        assertEquals("error loading config", ShadowToast.getTextOfLatestToast());
        // null means the start screen finished and Phone popped it with nothing left under it.
        assertNull(phone.top());
    }

    @Test
    public void startRefusedByTheBackendSaysSoAndCloses() {
        String key = BackendStub.apiKey;
        BackendStub.apiKey = "another key";
        try {
            phone.launch();
        } finally {
            BackendStub.apiKey = key;
        }
        // A refused config gets a different toast from no connection at all.
        assertEquals("error loading config from server", ShadowToast.getTextOfLatestToast());
        assertNull(phone.top());
    }
}
