/*
 * Stands in for React Native's bridge in Robolectric tests. It launches MainActivity and builds a
 * ReactApplicationContext backed by a mocked CatalystInstance whose event emitter records every
 * emit. It then creates native modules and view managers from the packages that the app's
 * ReactNativeHost returns. The static call, field and setField helpers reach methods and fields by
 * reflection, while awaitSettled and idle drive the main looper. Build one per test and close it
 * afterwards, because the constructor opens a static mock of Arguments that stays active on the
 * thread until close.
 */
package com.evdenia.app.TrainPassNative;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.soloader.SoLoader;

import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the JavaScript side: starts the app, takes the packages that MainApplication registers,
 * and creates their modules and view managers on a React context whose current activity is the
 * launched MainActivity. Events emitted to JS are recorded in {@link #events}.
 */
public final class ReactHarness implements AutoCloseable {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ReactApplicationContext context;
    /**
     * Each entry is {event name, data}, in the order the mocked emitter received them;
     * events(name) filters this list.
     */
    public final List<Object[]> events = new ArrayList<>();
    /**
     * Static mock that makes Arguments.createMap return a JavaOnlyMap; it is released by close.
     */
    private final MockedStatic<Arguments> arguments;
    /**
     * Filled on the first module call and then reused, keyed by each module's getName.
     */
    private final Map<String, NativeModule> modules = new HashMap<>();

    public ReactHarness() {
        // Lets SoLoader run in the JVM without loading native libraries.
        SoLoader.setInTestMode();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        context = new ReactApplicationContext(activity.getApplication());
        // Each queue thread is a bare mock, so any work posted to it is not run; only the main
        // looper is driven, by idle.
        CatalystInstance catalyst = mock(CatalystInstance.class);
        ReactQueueConfiguration queues = mock(ReactQueueConfiguration.class);
        when(queues.getUIQueueThread()).thenReturn(mock(MessageQueueThread.class));
        when(queues.getNativeModulesQueueThread()).thenReturn(mock(MessageQueueThread.class));
        when(queues.getJSQueueThread()).thenReturn(mock(MessageQueueThread.class));
        when(catalyst.getReactQueueConfiguration()).thenReturn(queues);
        // The emitter appends to events instead of sending anything to JavaScript.
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (name, data) -> events.add(new Object[] {name, data});
        when(catalyst.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)).thenReturn(emitter);
        // initializeWithInstance reads the queue configuration from the catalyst, so the stubs
        // above must already be in place.
        context.initializeWithInstance(catalyst);
        // Resuming the host makes the launched activity the context's current activity, which
        // modules use to start activities and receive results.
        context.onHostResume(activity);
        // Opened after the activity and context exist; the static mock is tied to this thread
        // until close.
        arguments = mockStatic(Arguments.class);
        arguments.when(Arguments::createMap).thenAnswer(invocation -> new JavaOnlyMap());
    }

    /** MainApplication's package list (ReactNativeHost.getPackages, which React Native reads). */
    @SuppressWarnings("unchecked")
    public List<ReactPackage> packages() {
        try {
            // getPackages is protected on ReactNativeHost, hence the reflection; invoking it on
            // the app's host runs MainApplication's own list.
            Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
            getPackages.setAccessible(true);
            return (List<ReactPackage>) getPackages.invoke(((ReactApplication) activity.getApplication()).getReactNativeHost());
        } catch (ReflectiveOperationException e) {
            // Turned into an AssertionError so a test fails outright if the method cannot be
            // reached.
            throw new AssertionError(e);
        }
    }

    /** The app's own packages, whose modules React Native creates eagerly (not React Native's lazy ones). */
    private List<ReactPackage> eagerPackages() {
        List<ReactPackage> eager = new ArrayList<>();
        for (ReactPackage reactPackage : packages()) {
            // BaseReactPackage subclasses are skipped; only the remaining packages are asked for
            // their full module list.
            if (!(reactPackage instanceof BaseReactPackage)) {
                eager.add(reactPackage);
            }
        }
        return eager;
    }

    /** The module that JS knows by this name; like React Native, each module is created once. */
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        // Built on first use. An empty map means not yet built, so if the packages yield no
        // modules, every call rebuilds the map and then throws.
        if (modules.isEmpty()) {
            for (ReactPackage reactPackage : eagerPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    // A later module with the same name replaces the earlier one.
                    modules.put(module.getName(), module);
                }
            }
        }
        if (!modules.containsKey(name)) {
            throw new AssertionError("no native module " + name);
        }
        return (T) modules.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewManager> T viewManager(String name) {
        // The packages are asked again on every call and nothing is cached here, unlike in module.
        for (ReactPackage reactPackage : eagerPackages()) {
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                if (manager.getName().equals(name)) {
                    return (T) manager;
                }
            }
        }
        throw new AssertionError("no view manager " + name);
    }

    /** The events emitted under this name, in order; their data. */
    public List<Object> events(String name) {
        List<Object> data = new ArrayList<>();
        for (Object[] event : events) {
            if (event[0].equals(name)) {
                data.add(event[1]);
            }
        }
        return data;
    }

    /** Calls a module's method by name, as the JS bridge does (modules may be package-private). */
    public static Object call(Object target, String name, Object... args) {
        // Takes the first declared method with that name and argument count. Overloads with the
        // same count are not told apart, and inherited methods are not searched, since
        // getDeclaredMethods covers only the target's own class.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwraps the exception the method itself threw, so the test sees that cause
                    // inside a RuntimeException.
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    /**
     * The declaring type is passed separately so that private fields of a superclass, such as
     * Activity or Application, can be read; target is null for static fields.
     */
    public static Object field(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void setField(Object target, String name, Object value) throws Exception {
        // Looks only in the target's own class, not in its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Runs the main looper until the promise is settled (work may run on other threads first). */
    public static void awaitSettled(Promise promise) {
        // Runs up to 500 rounds of an idle and a 20 ms sleep, about ten seconds, stopping as soon
        // as any call has been recorded on the mock promise. Either resolve or reject stops it. If
        // the limit is reached it returns without failing, and the test's own verify then reports
        // the problem.
        for (int i = 0; i < 500 && mockingDetails(promise).getInvocations().isEmpty(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs main-looper work posted by the call that settled the promise.
        idle();
    }

    public static void idle() {
        // Runs every task that is queued on the main looper and due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        arguments.close();
    }
}
