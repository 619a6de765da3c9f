/*
 * Nothing is asserted, so the run fails only if a call throws. The try-with-resources block closes
 * the ReactHarness even when a print throws. Packages of one kind list their modules from metadata
 * alone; every other package has its modules built with the harness's React context. View managers
 * are built for every package alike.
 */
package com.evdenia.app.TrainPassNative;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric (README: start.sh) and prints what a user and React Native see:
 * the splash screen, and every native module and view manager of MainApplication's package list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartApp {
    @Test
    public void start() {
        try (ReactHarness harness = new ReactHarness()) {
            System.out.println("Application: " + harness.activity.getApplication().getClass().getName());
            System.out.println("Activity: " + harness.activity.getClass().getName() + " (" + harness.activity.getMainComponentName()
                    + "), on screen: " + harness.activity.getWindow().getDecorView().isShown());
            // getLatestDialog() gives the last dialog made in the test, or null if none; the null
            // check prints false instead of throwing when no splash was shown.
            System.out.println("Splash screen showing: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            for (ReactPackage reactPackage : harness.packages()) {
                System.out.println(reactPackage.getClass().getName());
                // BaseReactPackage is tested first because its module names can be read without
                // building any module.
                if (reactPackage instanceof BaseReactPackage) {
                    // React Native creates these lazily, by name, from their module infos.
                    for (String name : ((BaseReactPackage) reactPackage).getReactModuleInfoProvider().getReactModuleInfos().keySet()) {
                        System.out.println("  native module: " + name);
                    }
                } else {
                    // Building the modules runs each one's constructor, so a module that fails at
                    // creation throws here and ends the run.
                    for (NativeModule module : reactPackage.createNativeModules(harness.context)) {
                        System.out.println("  native module: " + module.getName());
                    }
                }
                // This loop runs after either branch, so view managers are printed for every
                // package.
                for (ViewManager<?, ?> manager : reactPackage.createViewManagers(harness.context)) {
                    System.out.println("  view manager:  " + manager.getName());
                }
            }
        }
    }
}
