/*
 * Checks the AdMob banner adapter under Robolectric. It covers which height is reported for each
 * screen size and banner mode, whether the adapter asks to refresh on rotation, that clicks reach
 * the callback, how failed loads are mapped, and that destroy can be repeated. A recording
 * callback turns each event into a string, so each test compares the whole sequence in order.
 * JUnit makes a new instance per test, so every test starts with its own banner and an empty
 * callback.
 */
package com.appodeal.ads.adapters.admob.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdmobBannerTest {

    /** Records each event that the adapter reports. */
    private static final class RecordingCallback implements UnifiedBannerCallback {
        /**
         * Kept in arrival order; tests compare it with List.of, so both the events and their order
         * must match.
         */
        final List<String> events = new ArrayList<>();
        /**
         * The last loaded view, kept so that a test can click it.
         */
        View view;

        @Override
        public void onAdLoaded(View view, int width, int height) {
            this.view = view;
            events.add("loaded " + width + "x" + height);
        }

        @Override
        public void onAdLoadFailed(LoadingError error) {
            events.add("failed " + error);
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void printError(String message, Object code) {
            events.add("error " + code);
        }
    }

    private final AdmobBanner banner = new AdmobBanner();
    private final RecordingCallback callback = new RecordingCallback();

    /**
     * The smart flag goes into UnifiedBannerParams and the adaptive flag into RequestParams. A new
     * activity is built on each call, so it picks up any qualifiers set just before.
     */
    private void load(boolean smart, boolean adaptive, String key) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner.load(activity, new UnifiedBannerParams(smart),
                new AdmobNetwork.RequestParams(key, adaptive, new AdRequest()), callback);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void adaptiveBannerReportsItsOwnHeightAndRefreshesOnRotate() throws Exception {
        load(true, true, "unit");

        // Smart and adaptive on a 360 by 640 screen is expected to report width -1 and height 54.
        assertEquals(List.of("loaded -1x54"), callback.events);
        assertTrue(banner.isRefreshOnRotate());
    }

    @Test
    public void smartBannerHeightFollowsScreenHeight() throws Exception {
        // Expected heights in order: 32 at height 400, 50 at 640 and 720, and 90 at 480 by 800.
        String[] qualifiers = {"w360dp-h400dp", "w360dp-h640dp", "w360dp-h720dp", "w480dp-h800dp"};
        for (String qualifier : qualifiers) {
            // All four loads report to the same callback, so their events add up in one list.
            RuntimeEnvironment.setQualifiers(qualifier);
            load(true, false, "unit");
        }

        assertEquals(List.of("loaded -1x32", "loaded -1x50", "loaded -1x50", "loaded -1x90"), callback.events);
        assertTrue(banner.isRefreshOnRotate());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void leaderboardOnWideScreenDoesNotRefreshOnRotate() throws Exception {
        // With smart off on an 800 by 1280 screen, height 90 is expected and no refresh on rotate.
        load(false, true, "unit");

        assertEquals(List.of("loaded -1x90"), callback.events);
        assertFalse(banner.isRefreshOnRotate());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bannerLoadsAndReportsClick() throws Exception {
        // With smart off, the adaptive flag still gives height 50 here, unlike the 54 in the first
        // test.
        load(false, true, "unit");
        assertNotNull(callback.view);
        callback.view.performClick();

        assertEquals(List.of("loaded -1x50", "clicked"), callback.events);
        assertFalse(banner.isRefreshOnRotate());
    }

    @Test
    public void failedLoadIsPrintedAndMapped() throws Exception {
        // A null unit key; the first two expected events show the failure reported through both
        // printError with code 1 and onAdLoadFailed as InvalidRequest.
        load(false, false, null);
        // A hand-built listener given a null error must report InternalError, which is
        // AdmobNetwork.mapError's rule for null.
        new AdmobBanner.AdmobBannerListener(banner, callback,
                new AdView(RuntimeEnvironment.getApplication()), 50).onAdFailedToLoad(null);

        assertEquals(List.of("error 1", "failed InvalidRequest", "failed InternalError"), callback.events);
    }

    @Test
    public void mapsEachErrorCode() {
        // Codes 0 to 3 are the AdRequest constants for internal error, invalid request, network
        // error and no fill. Code 17 falls into the default branch and gives InternalError.
        assertEquals(LoadingError.InternalError, AdmobNetwork.mapError(new LoadAdError(0, "internal")));
        assertEquals(LoadingError.InvalidRequest, AdmobNetwork.mapError(new LoadAdError(1, "request")));
        assertEquals(LoadingError.NetworkError, AdmobNetwork.mapError(new LoadAdError(2, "network")));
        assertEquals(LoadingError.NoFill, AdmobNetwork.mapError(new LoadAdError(3, "no fill")));
        assertEquals(LoadingError.InternalError, AdmobNetwork.mapError(new LoadAdError(17, "other")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void destroyIsSafeBeforeLoadAndTwice() throws Exception {
        // Destroy must not throw before any load, nor when called twice after one.
        banner.onDestroy();
        load(false, false, "unit");
        banner.onDestroy();
        banner.onDestroy();
        // After destroy the click must not reach the callback, so only the load event is expected.
        callback.view.performClick();

        assertEquals(List.of("loaded -1x50"), callback.events);
    }
}
