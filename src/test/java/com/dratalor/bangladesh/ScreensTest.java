/*
 * Drives the app through its screens as a user would, with Phone tapping, typing, swiping and
 * going back while BackendStub answers each request. Before each test the backend is started and
 * the app launched, so every test begins on the main screen. The tests check the lists each screen
 * builds, ad slots included, the moves between activities, a favourite kept across a relaunch,
 * search, and the toast for a refused request.
 */
package com.dratalor.bangladesh;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratalor.bangladesh.data.AbstractData;
import com.dratalor.bangladesh.data.AppData;
import com.dratalor.bangladesh.guide.entity.model.Programme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;
import device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    Phone phone = new Phone();

    @Before
    public void start() throws Exception {
        // startBackend starts the server only once per run but sets ApiClient's URLs on every
        // call, so each test talks to it.
        Phone.startBackend();
        phone.launch();
    }

    @Test
    public void mainShowsCategoriesAndWhatIsOnAirAndLeadsOn() throws Exception {
        MainActivity main = (MainActivity) phone.top();
        // three categories and seven programmes on air, an ad slot before every third entry
        assertEquals(AbstractData.type.ADS, type(main.categoryItems, 2));
        // Seven programmes plus two ad slots make 9 items.
        assertEquals(9, main.onAirItems.size());
        Programme onAir = ((AbstractData) main.onAirItems.get(0)).programme;
        assertTrue(onAir.isLive());
        // find throws when no visible view carries the text, so these lines act as assertions.
        phone.find("3 Channels");
        phone.find(onAir.getTime() + " - " + onAir.getEndTime());
        // a row first shown for Entertainment (two images), then reused for News (three)
        RecyclerView categories = main.findViewById(R.id.rvCategory);
        // View type 1 is used as a category row. Binding position 1 and then position 0 onto the
        // same holder checks that News shows the third image view again after Entertainment's two
        // images.
        RecyclerView.ViewHolder row = categories.getAdapter().createViewHolder(categories, 1);
        categories.getAdapter().bindViewHolder(row, 1);
        categories.getAdapter().bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.imgch3).getVisibility());
        assertNotNull(((ImageView) phone.find("imgch1")).getDrawable());

        phone.run("tap News");
        assertTrue(phone.top() instanceof ChannelListActivity);
        // Each back pops the pushed screen and resumes the main one, so the next tap finds its
        // views.
        phone.run("back");
        phone.run("tap " + onAir.getTitle());
        assertEquals(onAir.getChannelName(), text("channelName"));
        phone.run("back");
        phone.run("tap imgSearch");
        assertTrue(phone.top() instanceof SearchActivity);
    }

    @Test
    public void categoryPagesListTheirChannels() throws Exception {
        phone.run("tap News");
        assertEquals("News", text("txtCategory"));
        phone.find("Dhaka News 24");
        // Phone's "swipe left" moves the pager one page forward, so the page after News must be
        // Entertainment.
        phone.run("swipe left");
        assertEquals("Entertainment", text("txtCategory"));
        phone.run("tap Rupali TV");
        assertTrue(phone.top() instanceof ProgrammeListActivity);
        assertEquals("Rupali TV", text("channelName"));
    }

    @Test
    public void favouriteStaysAcrossStarts() throws Exception {
        phone.run("tap News");
        phone.run("tap favoriteButton");
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        // relaunch finishes every screen and launches again, so the filled star must come from
        // state kept outside the activities.
        phone.run("relaunch");
        phone.run("tap News");
        ImageView star = (ImageView) phone.find("favoriteButton");
        // centre reads the ARGB pixel at the middle of the star; the two expected values tell the
        // set state from the cleared one.
        assertEquals(0xFFFFB300, centre(star));
        phone.run("tap favoriteButton");
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFBDBDBD, centre(star));
    }

    @Test
    public void channelProgrammesMarkTheLiveOneAndOpenTheTappedOne() throws Exception {
        phone.run("tap News");
        phone.run("tap Dhaka News 24");
        ProgrammeListActivity list = (ProgrammeListActivity) phone.top();
        assertEquals(AbstractData.type.ADS, type(list.items, 2));
        // AppData.programmes holds only the programmes, in the time order BackendStub sorts them
        // in, so its index 2 is the third programme, while list.items has an ad slot at 2.
        assertEquals("16:00", AppData.programmes.get(2).getTime());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        int live = 0;
        for (int i = 0; i < list.items.size(); i++) {
            Programme programme = ((AbstractData) list.items.get(i)).programme;
            if (programme != null) {
                // findViewHolderForAdapterPosition gives null for a row that is not laid out, so
                // this loop expects every row to be on screen.
                View label = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.liveLabel);
                assertEquals(programme.isLive() ? View.VISIBLE : View.GONE, label.getVisibility());
                live += programme.isLive() ? 1 : 0;
            }
        }
        assertEquals(1, live);

        phone.run("tap Evening News");
        assertTrue(phone.top() instanceof ProgrammeActivity);
        assertEquals("Evening News", text("title"));
        assertEquals("16:00 - 24:00", text("time"));
    }

    @Test
    public void searchFindsChannelsAndProgrammes() throws Exception {
        phone.run("tap imgSearch");
        phone.run("search edtSearch");
        assertEquals("Please insert something you want to search", ShadowToast.getTextOfLatestToast());

        phone.run("type edtSearch news");
        phone.run("search edtSearch");
        ArrayList items = ((SearchActivity) phone.top()).items;
        // Channels, 2 channels, Programme, ad, 3 programmes, ad, 1 programme
        assertEquals(10, items.size());
        assertEquals("Programme", ((AbstractData) items.get(3)).title);
        assertEquals(AbstractData.type.ADS, type(items, 8));
        phone.find("Channels");
        phone.run("tap Metro News");
        assertTrue(phone.top() instanceof ProgrammeListActivity);

        // the screen is destroyed while a search is on its way: its dialog goes with it
        phone.run("back");
        SearchActivity search = (SearchActivity) phone.top();
        // Starting the search directly, with no settle, leaves its request on its way when the
        // screen goes.
        search.do_search(search.searchInput);
        // The controller is taken off the back stack by hand and destroyed without finish(), so
        // Phone's step() never handles it.
        phone.screens.remove(phone.screens.size() - 1).pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Letting the pending answer arrive now keeps it from reaching the next test.
        phone.settle();
    }

    @Test
    public void refusedListSaysSo() throws Exception {
        String key = BackendStub.apiKey;
        // start() already loaded the main screen with the right key, so only the category list
        // request gets the 401.
        BackendStub.apiKey = "another key";
        try {
            phone.run("tap News");
        } finally {
            // apiKey is static, so it is put back even if the tap throws; otherwise later tests
            // would be refused as well.
            BackendStub.apiKey = key;
        }
        assertEquals("error loading data", ShadowToast.getTextOfLatestToast());
    }

    static AbstractData.type type(List items, int index) {
        return ((AbstractData) items.get(index)).dataType;
    }

    String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    static int centre(ImageView image) {
        // The cast holds only when the drawable is a BitmapDrawable; a null drawable or any other
        // kind throws here.
        BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
        return drawable.getBitmap().getPixel(drawable.getBitmap().getWidth() / 2, drawable.getBitmap().getHeight() / 2);
    }
}
