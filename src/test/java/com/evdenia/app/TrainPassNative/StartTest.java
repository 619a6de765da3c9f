/*
 * Checks one start of the app with ReactHarness. The splash dialog must be up, and the activity
 * must serve the TrainPassNative component. The package list must hold 12 packages, with
 * MainReactPackage first and SplashScreenReactPackage second, and each named module and view
 * manager must be found. The test then hides the splash and checks that the dialog closed.
 */
package com.evdenia.app.TrainPassNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import org.devio.rn.splashscreen.SplashScreen;
import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * With LazyLoad.ON, Robolectric waits to create the application until code first asks for it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartTest {
    @Test
    public void startShowsSplashAndRegistersEveryPackage() {
        try (ReactHarness harness = new ReactHarness()) {
            // Read straight after start-up, so this is the splash only if no other dialog was
            // created later.
            Dialog splash = ShadowDialog.getLatestDialog();
            assertNotNull(splash);
            assertTrue(splash.isShowing());
            assertEquals("TrainPassNative", harness.activity.getMainComponentName());

            List<ReactPackage> packages = harness.packages();
            assertTrue(packages.get(0) instanceof MainReactPackage);
            assertTrue(packages.get(1) instanceof SplashScreenReactPackage);
            // If the list held fewer than two packages, the index checks above would throw before
            // this count is compared.
            assertEquals(12, packages.size());
            for (String name : List.of("Unionpay", "Wxpay", "Alipay", "UMVerifyModule", "UnionpayAuth", "UMSFaceSDK",
                    "SDKInit", "LingYeAd", "SecureWindowModule", "ScreenshotDetectionModule")) {
                // Checks that the module returned for each name reports that same name.
                assertEquals(name, harness.module(name).getName());
            }
            for (String name : List.of("UMSFaceDetect", "TTAdBannerView", "LinkPageBannerView")) {
                assertEquals(name, harness.viewManager(name).getName());
            }

            SplashScreen.hide(harness.activity);
            // Runs the main-looper work still pending, so any dismissal that hide() queued is done
            // before the check below.
            ReactHarness.idle();
            assertTrue(!splash.isShowing());
        }
    }
}
