/*
 * Drives the LingYe and Pangle ad integrations end to end under Robolectric through a
 * ReactHarness: each test calls the LingYeAd module by reflection or creates a banner through its
 * view manager, moves the paused main looper forward in 10 ms steps, and checks the ordered event
 * codes the harness recorded plus the views or windows left behind. Frames are paused in setup and
 * the harness is closed after each test.
 */
package com.evdenia.app.TrainPassNative;

import static com.evdenia.app.TrainPassNative.ReactHarness.field;
import static com.evdenia.app.TrainPassNative.ReactHarness.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evdenia.app.TrainPassNative.cjAdModule.LinkPageBannerView;
import com.evdenia.app.TrainPassNative.cjAdModule.LyAdSplashActivity;
import com.evdenia.app.TrainPassNative.cjAdModule.SplashAdOverlay;
import com.evdenia.app.TrainPassNative.ttad.view.BannerView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.view.ReactViewGroup;

import cj.mobile.CJSplash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The LingYe splash ad (three ways), the LingYe banner and the Pangle banner. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AdsTest {
    private ReactHarness harness;
    private NativeModule lingYe;
    private ReactViewGroup container;

    @Before
    public void start() {
        harness = new ReactHarness();
        // Frames (and the banners' per-frame layout) run only as the test's clock moves on.
        ShadowChoreographer.setPaused(true);
        // The module is looked up by the name its getName returns.
        lingYe = harness.module("LingYeAd");
    }

    @After
    public void stop() {
        harness.close();
    }

    /**
     * The module is typed only as NativeModule, so its methods are found by reflection with one
     * String parameter, matching how JS calls them.
     */
    private void call(String method, String arg) throws Exception {
        Method m = lingYe.getClass().getMethod(method, String.class);
        m.invoke(lingYe, arg);
    }

    /**
     * Collects the "code" of each recorded event with that name, in arrival order; every event is
     * cast to a ReadableMap.
     */
    private List<String> codes(String eventName) {
        List<String> codes = new ArrayList<>();
        for (Object event : harness.events(eventName)) {
            codes.add(((ReadableMap) event).getString("code"));
        }
        return codes;
    }

    /** Lets time pass frame by frame. */
    private static void advance(long millis) {
        // Idling 10 ms at a time lets each posted frame and delayed task run in order. A remainder
        // rounds up to a whole step: advance(15) idles at passed 0 and 10, 20 ms in all.
        for (long passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private ActivityController<LyAdSplashActivity> splashActivity(String splashId) throws Exception {
        call("showSplashAd", splashId);
        // showSplashAd only starts the activity, so the intent Robolectric recorded is checked for
        // its target and splashId extra, then used to build the activity itself.
        Intent started = shadowOf(harness.activity).getNextStartedActivity();
        assertEquals(LyAdSplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(splashId, started.getStringExtra("splashId"));
        // setup takes the activity through create, start and resume; the following 100 ms let the
        // ad load and show.
        ActivityController<LyAdSplashActivity> controller = Robolectric.buildActivity(LyAdSplashActivity.class, started).setup();
        advance(100);
        return controller;
    }

    @Test
    public void splashActivityShowsAdThenClosesItself() throws Exception {
        LyAdSplashActivity splash = splashActivity("pos-1").get();
        ViewGroup container = splash.findViewById(R.id.fl_splash);
        // One ad view sits in the splash container once it has shown.
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loadSuccess", "show"), codes("SPLASH_AD_EVENT"));

        // Clicking the ad reports a click; within the next 3 s the close follows and the activity
        // finishes itself.
        container.getChildAt(0).performClick();
        advance(3000);
        assertEquals(List.of("loadSuccess", "show", "click", "close"), codes("SPLASH_AD_EVENT"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashActivityWithBlankIdFailsAndFinishes() throws Exception {
        // A blank id ends in a single fail event, and the activity still finishes.
        LyAdSplashActivity splash = splashActivity("").get();
        assertEquals(List.of("fail"), codes("SPLASH_AD_EVENT"));
        assertTrue(splash.isFinishing());
    }

    private int windowCount() {
        // Counts the views held by Robolectric's window manager shadow; the window overlay adds
        // one while it is up.
        return ((ShadowWindowManagerImpl) shadowOf(harness.activity.getSystemService(WindowManager.class))).getViews().size();
    }

    @Test
    public void windowOverlayCoversAppUntilAdCloses() throws Exception {
        // Compared with the count before the call, since windows already open are counted too.
        int windows = windowCount();
        call("showSplashAdOverlay", "pos-2");
        advance(100);
        assertEquals(windows + 1, windowCount());
        assertEquals(List.of("loadSuccess", "show"), codes("SPLASH_AD_EVENT"));

        // Without a click, the ad closes itself within 3 s and its window is removed.
        advance(3000);
        assertEquals(windows, windowCount());
        assertEquals(List.of("loadSuccess", "show", "close"), codes("SPLASH_AD_EVENT"));
    }

    @Test
    public void windowOverlayThatFailsLeavesNothingOverApp() throws Exception {
        int windows = windowCount();
        // A single space counts as blank and fails like an empty id.
        call("showSplashAdOverlay", " ");
        advance(100);
        assertEquals(windows, windowCount());
        assertEquals(List.of("fail"), codes("SPLASH_AD_EVENT"));
    }

    @Test
    public void windowOverlayThatCannotShowAdFailsAndLeavesNothingOverApp() throws Exception {
        int windows = windowCount();
        SplashAdOverlay overlay = new SplashAdOverlay(harness.activity);
        // Wraps the overlay's private splash in a spy so showAd throws, then puts this overlay
        // into the module in place of the one it would build.
        CJSplash splash = spy((CJSplash) field(overlay, SplashAdOverlay.class, "splash"));
        doThrow(new IllegalStateException("render failed")).when(splash).showAd(any(), any());
        setField(overlay, "splash", splash);
        setField(lingYe, "splashAdOverlay", overlay);
        call("showSplashAdOverlay", "pos-2");
        advance(100);
        assertEquals(windows, windowCount());
        assertEquals(List.of("fail"), codes("SPLASH_AD_EVENT"));

        // The overlay window cannot be added (the activity's window is gone).
        WindowManager windowManager = mock(WindowManager.class);
        // Second case: a mock window manager throws BadTokenException on addView, as when the
        // activity's window is gone.
        doThrow(new WindowManager.BadTokenException("no window")).when(windowManager).addView(any(), any());
        overlay = new SplashAdOverlay(harness.activity);
        setField(overlay, "windowManager", windowManager);
        setField(lingYe, "splashAdOverlay", overlay);
        call("showSplashAdOverlay", "pos-2");
        advance(100);
        // The second failure adds one more fail event after the first.
        assertEquals(List.of("fail", "fail"), codes("SPLASH_AD_EVENT"));
    }

    @Test
    public void simpleOverlayCoversContentUntilAdCloses() throws Exception {
        ViewGroup content = harness.activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        call("showSimpleSplashAdOverlay", "pos-3");
        advance(100);
        assertEquals(children + 1, content.getChildCount());
        assertEquals(List.of("loadSuccess", "show"), codes("SPLASH_AD_EVENT"));

        advance(3000);
        assertEquals(children, content.getChildCount());
        assertEquals(List.of("loadSuccess", "show", "close"), codes("SPLASH_AD_EVENT"));

        // The module reuses the overlay it already built; an empty id adds no layer, and its fail
        // is the fourth event after loadSuccess, show and close.
        call("showSimpleSplashAdOverlay", "");
        advance(100);
        assertEquals(children, content.getChildCount());
        assertEquals("fail", codes("SPLASH_AD_EVENT").get(3));
    }

    /**
     * As React Native does: creates the view, puts it in a React Native container (which leaves its
     * children's layout to React Native), gives it its frame, then sets its codeId prop.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T createView(String manager, String codeId) {
        ViewManager<T, ?> viewManager = harness.viewManager(manager);
        // React tag 1 with no initial props, state or responder handler.
        T view = viewManager.createView(1, new ThemedReactContext(harness.context, harness.activity), null, null, null);
        container = new ReactViewGroup(harness.activity);
        harness.activity.<ViewGroup>findViewById(android.R.id.content).addView(container);
        container.addView(view);
        // The view gets the full screen width and a height of 300 px, measured exactly, before any
        // prop is set.
        int width = harness.activity.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 300);
        JavaOnlyMap props = new JavaOnlyMap();
        props.putString("codeId", codeId);
        // codeId is applied only after the frame is set, then a second of frames lets the banner
        // load and lay out.
        viewManager.updateProperties(view, new ReactStylesDiffMap(props));
        advance(1000);
        return view;
    }

    /**
     * Removing and re-adding the view takes it through a detach and an attach, then allows a
     * second for it to respond.
     */
    private void reattach(View view) {
        container.removeView(view);
        container.addView(view);
        advance(1000);
    }

    @Test
    public void lingYeBannerLoadsThenReportsItsSize() {
        LinkPageBannerView banner = createView("LinkPageBannerView", "code-1");
        List<Object> events = harness.events("BANNER_AD_EVENT");
        // The size arrives as the third event, after loadSuccess and show.
        assertEquals(List.of("loadSuccess", "show", "sizeUpdate"), codes("BANNER_AD_EVENT"));
        float density = harness.activity.getResources().getDisplayMetrics().density;
        // The expected ad width is 686/750 of the screen: at 1080 px that is 987 px (integer
        // division), reported as 376 at density 2.625; the height is 987 * 9 / 16 = 555 px,
        // reported as 211, within 1.
        int widthPx = harness.activity.getResources().getDisplayMetrics().widthPixels * 686 / 750;
        ReadableMap size = (ReadableMap) events.get(2);
        assertEquals(Math.round(widthPx / density), size.getInt("width"));
        assertEquals(Math.round(widthPx * 9 / 16 / density), size.getInt("height"), 1);

        ViewGroup ad = (ViewGroup) banner.<ViewGroup>findViewById(R.id.fl_native).getChildAt(0);
        ad.performClick();
        // The ad's second child produces the close event after the click on the ad itself.
        ad.getChildAt(1).performClick();
        advance(100);
        assertEquals(List.of("loadSuccess", "show", "sizeUpdate", "click", "close"), codes("BANNER_AD_EVENT"));
    }

    @Test
    public void lingYeBannerReloadsOnReattachOnlyWithCodeId() {
        LinkPageBannerView banner = createView("LinkPageBannerView", "code-1");
        reattach(banner);
        // After reattach the container again holds one ad and a second loadSuccess has been sent,
        // so the banner loaded again.
        assertEquals(1, banner.<ViewGroup>findViewById(R.id.fl_native).getChildCount());
        assertEquals(2, codes("BANNER_AD_EVENT").stream().filter("loadSuccess"::equals).count());

        harness.<ViewManager<LinkPageBannerView, ?>>viewManager("LinkPageBannerView").onDropViewInstance(banner);
        // Dropping the view through its manager empties the ad container.
        assertEquals(0, banner.<ViewGroup>findViewById(R.id.fl_native).getChildCount());
    }

    @Test
    public void lingYeBannerWithoutCodeIdLoadsDefaultButDoesNotReload() {
        LinkPageBannerView banner = createView("LinkPageBannerView", null);
        // With no codeId the banner still loads one ad, but after reattach the container is empty
        // and only the first loadSuccess exists.
        assertEquals(1, banner.<ViewGroup>findViewById(R.id.fl_native).getChildCount());
        reattach(banner);
        assertEquals(0, banner.<ViewGroup>findViewById(R.id.fl_native).getChildCount());
        assertEquals(1, codes("BANNER_AD_EVENT").stream().filter("loadSuccess"::equals).count());
    }

    @Test
    public void pangleBannerRendersAndDislikeClosesIt() {
        BannerView banner = createView("TTAdBannerView", "945");
        ViewGroup container = banner.findViewById(R.id.banner_container);
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("success", "show"), codes("BANNER_AD_EVENT"));

        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.performClick();
        // The ad's second child opens the dislike path; the close event carries "Not interested"
        // as its message and the container is emptied.
        ad.getChildAt(1).performClick();
        advance(100);
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("success", "show", "click", "close"), codes("BANNER_AD_EVENT"));
        assertEquals("Not interested", ((ReadableMap) harness.events("BANNER_AD_EVENT").get(3)).getString("message"));
    }

    @Test
    public void pangleBannerFailsOnBlankCodeAndShowsNothingAfterReattach() {
        // A blank code fails with nothing shown.
        BannerView failed = createView("TTAdBannerView", "");
        assertEquals(List.of("fail"), codes("BANNER_AD_EVENT"));
        assertEquals(0, failed.<ViewGroup>findViewById(R.id.banner_container).getChildCount());

        BannerView banner = createView("TTAdBannerView", "945");
        // After reattach the second banner is empty until codeId is set again, which loads one ad.
        reattach(banner);
        assertEquals(0, banner.<ViewGroup>findViewById(R.id.banner_container).getChildCount());
        banner.setCodeId("945");
        advance(1000);
        assertEquals(1, banner.<ViewGroup>findViewById(R.id.banner_container).getChildCount());

        harness.<ViewManager<BannerView, ?>>viewManager("TTAdBannerView").onDropViewInstance(banner);
        // Dropping the view empties the container.
        assertEquals(0, banner.<ViewGroup>findViewById(R.id.banner_container).getChildCount());
    }
}
