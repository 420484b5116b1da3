/*
 * Runs four scenarios in a fixed order inside one Robolectric test on a 360 by 640 dp screen and
 * prints what each gives back. The scenarios are an AdMob banner load and click, the split of a
 * network list read from JSON, crash events posted to a local mock server, and filters built from
 * type-and-params maps. Each filter is checked against sample objects, and one is also registered
 * for a broadcast.
 */
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.appodeal.ads.AdType;
import com.appodeal.ads.ApdServiceEventsHandler;
import com.appodeal.ads.ApdServiceInitParams;
import com.appodeal.ads.LoadingError;
import com.appodeal.ads.NetworkRegistry;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.adapters.admob.banner.AdmobBanner;
import com.appodeal.ads.networks.NetworkDataSet;
import com.appodeal.ads.services.crash_hunter.CrashHunterService;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedBannerParams;
import com.google.android.gms.ads.AdRequest;
import com.startapp.sdk.adsbase.FlagsHolder;
import com.startapp.sdk.adsbase.adstate.AdDetails;
import com.startapp.sdk.adsbase.adstate.AdStateInfo;
import com.startapp.sdk.adsbase.adstate.AdUnitType;
import com.startapp.sdk.g.filter.Filter;
import com.startapp.sdk.g.filter.FilterFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does the host's part for each part of the project and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Example {

    /**
     * One test method runs all four, so an exception in an earlier scenario stops the ones after
     * it.
     */
    @Test
    public void run() throws Exception {
        banner();
        networkLists();
        crashReports();
        filters();
    }

    private static void banner() throws Exception {
        System.out.println("== banner");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the anonymous callback can only write to an effectively
        // final local; it holds the view passed to onAdLoaded.
        final View[] loaded = new View[1];
        AdmobBanner banner = new AdmobBanner();
        // Smart params with adaptive off; for this mode on this screen AdmobBannerTest expects the
        // load to finish at once with width -1 and height 50, and refresh on rotate to be true.
        banner.load(activity, new UnifiedBannerParams(true),
                new AdmobNetwork.RequestParams("example-unit", false, new AdRequest()),
                new UnifiedBannerCallback() {
                    @Override
                    public void onAdLoaded(View view, int width, int height) {
                        loaded[0] = view;
                        System.out.println("loaded: width " + width + ", height " + height);
                    }

                    @Override
                    public void onAdLoadFailed(LoadingError error) {
                        System.out.println("load failed: " + error);
                    }

                    @Override
                    public void onAdClicked() {
                        System.out.println("clicked");
                    }

                    @Override
                    public void printError(String message, Object code) {
                        System.out.println("error " + code + ": " + message);
                    }
                });
        System.out.println("refresh on rotate: " + banner.isRefreshOnRotate());
        // Relies on onAdLoaded having run inside load; the click should then reach onAdClicked and
        // print clicked.
        loaded[0].performClick();
        // After destroy, AdmobBannerTest expects later clicks no longer to be reported.
        banner.onDestroy();
    }

    private static void networkLists() throws Exception {
        System.out.println("== network lists");
        // For banners, NetworkDataSetTest expects entries of another type, and entries whose
        // network is not in "networks", to move to other networks. Here only the admob banner
        // should stay, while the vungle banner and the admob video move.
        NetworkDataSet set = new NetworkDataSet(new JSONObject("{\"ads\": ["
                + "{\"type\": \"banner\", \"network\": \"admob\"},"
                + "{\"type\": \"banner\", \"network\": \"vungle\"},"
                + "{\"type\": \"video\", \"network\": \"admob\"}],"
                + "\"networks\": [\"admob\"]}"), AdType.Banner);
        // The configuration is null; before this call, networks still lists all three entries.
        set.update(null);
        System.out.println("networks: " + set.getNetworks());
        System.out.println("other networks: " + set.getOtherNetworks());
        // NetworkDataSetTest expects an update to register the set under its ad type, so this
        // prints true.
        System.out.println("registry holds the set: " + (NetworkRegistry.get(AdType.Banner) == set));
    }

    private static void crashReports() throws Exception {
        System.out.println("== crash reports");
        // A local HTTP server that records each request, so the report post can be read back.
        MockWebServer server = new MockWebServer();
        // One empty response, which MockWebServer answers with status 200, for the single post
        // that is expected.
        server.enqueue(new MockResponse());
        Application context = RuntimeEnvironment.getApplication();
        CrashHunterService service = new CrashHunterService();
        // The last init param is the mock server's /reports URL; the lambda prints when
        // initialization calls back.
        service.initialize(context, new ApdServiceInitParams("native", null, new RestrictedData("example-ifa"),
                server.url("/reports").toString()), () -> System.out.println("initialized"));
        ApdServiceEventsHandler handler = service.getEventsHandler();
        // Logs one Exception and one Error, so both kinds of throwable go into the send.
        handler.logEvent(new IllegalStateException("example crash"));
        handler.logEvent(new OutOfMemoryError("example error"));
        handler.sendEvents(context);
        // Blocks up to five seconds, since the post may be made on another thread after sendEvents
        // returns.
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        System.out.println("report server received: " + body);
        // Frees the server's port.
        server.shutdown();
    }

    private static void filters() throws Exception {
        System.out.println("== filters");
        // Its action and count extra match the broadcast sent further down.
        Map<String, Object> trigger = new HashMap<>();
        trigger.put("action", "com.example.PING");
        trigger.put("extras", Collections.singletonMap("count", 3));
        // LinkedHashMap keeps insertion order, so the filter lines print in this order.
        Map<String, Object> byType = new LinkedHashMap<>();
        // 0b0110 is 6; the flags holder below returns 0b0100, which is 4, one of the two bits set
        // in 6.
        byType.put("bitmask", filterParams(1, 0b0110));
        byType.put("ad unit list", filterParams(2, Arrays.asList("banner", "native")));
        byType.put("broadcast trigger", filterParams(3, trigger));
        byType.put("ad unit with placement", filterParams(4, Arrays.asList("banner", "menu")));
        // Type 7 with a plain string, a type that no other spec in this map uses.
        byType.put("fits none", filterParams(7, "x"));

        // Written as a lambda, so FlagsHolder has exactly one abstract method; here it always
        // returns 0b0100.
        FlagsHolder flags = () -> 0b0100;
        Object[] objects = {flags, new AdStateInfo(new AdDetails(AdUnitType.BANNER, "menu")),
                new AdStateInfo(new AdDetails(AdUnitType.REWARDED, "menu")), "text"};
        // Names match objects by index.
        String[] names = {"flags 0100", "banner at menu", "rewarded at menu", "a string"};
        for (Map.Entry<String, Object> entry : byType.entrySet()) {
            Filter filter = FilterFactory.create(entry.getValue());
            // The simple class name shows which Filter class the factory returned for each spec.
            StringBuilder line = new StringBuilder(entry.getKey() + " (" + filter.getClass().getSimpleName() + ") accepts:");
            for (int i = 0; i < objects.length; i++) {
                line.append(' ').append(names[i]).append('=').append(filter.accept(objects[i]));
            }
            System.out.println(line);
        }

        Application context = RuntimeEnvironment.getApplication();
        // A fresh filter from the same spec, final so that the listener lambda can call accept on
        // it.
        final Filter broadcastTrigger = FilterFactory.create(byType.get("broadcast trigger"));
        broadcastTrigger.register(context, event -> System.out.println(
                "event: " + event + ", accepted by the trigger: " + broadcastTrigger.accept(event)));
        context.sendBroadcast(new Intent("com.example.PING").putExtra("count", 3));
        // Robolectric delivers the broadcast when the main looper runs, so idling it before
        // unregister lets the listener print.
        ShadowLooper.idleMainLooper();
        broadcastTrigger.unregister(context);
    }

    /**
     * Builds the spec shape passed to FilterFactory.create in this file: the type under "type" and
     * its argument under "params".
     */
    private static Map<String, Object> filterParams(int type, Object params) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("params", params);
        return map;
    }
}
