package com.prinotor.yhzz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AbchServer;

/** Shared by the tests: the server stand-in, the SDK's singletons reset, and waits on the main looper. */
public final class TestSupport {
    /**
     * Started once per JVM when the class loads, shared by every test, and cleared in reset.
     */
    public static final AbchServer server = startServer();

    /**
     * Static SDK singletons, set to null by reflection so each test builds SDK state afresh. A
     * renamed field makes reset throw NoSuchFieldException.
     */
    private static final String[][] SINGLETONS = {
            {"com.elnotra.sdk.WrapSDK", "sInstance"},
            {"com.elnotra.sdk.alisdk.AliSdk", "instance"},
            {"com.elnotra.sdk.factory.PluginFactory", "instance"},
            {"com.elnotra.sdk.factory.NetworkFactory", "instance"},
            {"com.elnotra.sdk.factory.LoggerFactory", "instance"},
            {"com.elnotra.sdk.plugin.AbchUser", "instance"},
            {"com.elnotra.sdk.plugin.AbchPay", "instance"},
            {"com.elnotra.sdk.plugin.AbchAnalytics", "instance"},
            {"com.elnotra.sdk.plugin.AbchPush", "instance"},
            {"com.elnotra.sdk.plugin.AbchShare", "instance"},
            {"com.elnotra.sdk.logger.bi.LogCollector", "sLogCollector"},
            {"com.elnotra.sdk.logger.bi.BiInfo", "sBiInfo"},
            {"com.elnotra.sdk.logger.telephone.TelephonyUtilityImpl", "sInstance"},
    };

    private static AbchServer startServer() {
        try {
            AbchServer s = new AbchServer("1001", "appkey1001", "querykey1001");
            // The SDK's log and pay endpoints are read from these properties, so they must be set
            // before any SDK class uses them.
            System.setProperty("abch.log.server", s.url());
            System.setProperty("abch.pay.server", s.url());
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clears the process-wide SDK state that an earlier test left, and the server's records. */
    public static void reset() throws Exception {
        for (String[] s : SINGLETONS) {
            setField(Class.forName(s[0]), null, s[1], null);
        }
        // Restored in case a test pointed the pay server elsewhere.
        System.setProperty("abch.pay.server", server.url());
        server.clearLogs();
        // Resets the notice so that only tests which set one see a dialog.
        server.setNotice("0000", "");
        ShadowLog.clear();
    }

    public static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    public static Object getField(Class<?> type, Object target, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time. fail throws, which ends the loop.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs what background threads posted to the main looper. The 20 ms sleep lets
            // those threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Lets answers that are not expected arrive, then runs what they posted. */
    public static void settle() throws InterruptedException {
        // A fixed wait in real time, because an unexpected answer gives nothing to wait for.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static boolean logged(String tag, String part) {
        for (String m : logs(tag)) {
            if (m.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Unity's side: every answer the plug-in gives through a PluginCallback. */
    public static class Answers implements PluginCallback {
        /**
         * Synchronized because answers can be added from background threads.
         */
        public final List<String> ends = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void OnSuccess(String message) {
            ends.add("success:" + message);
        }

        @Override
        public void OnFailure(String message) {
            ends.add("failure:" + message);
        }

        @Override
        public void OnEnd(String message) {
            ends.add(message);
        }

        public String await() throws InterruptedException {
            waitFor("an answer", () -> !ends.isEmpty());
            // Returns the newest answer, not the first, so a reused Answers yields its latest.
            return ends.get(ends.size() - 1);
        }
    }

    /** MainActivity as Android creates it, initialized for a platform type as Unity does. */
    public static MainActivity start(int type) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Answers init = new Answers();
        activity.CallInitialize(type, init);
        // Blocks until the init answer arrives, so callers always start with an initialized SDK.
        init.await();
        return activity;
    }

    /** Type 2 logged in through the UC stand-in and the account server; returns the login answer. */
    public static String logIn(MainActivity activity) throws Exception {
        Answers login = new Answers();
        activity.CallLogIn(login);
        return login.await();
    }
}
