/*
 * Plays the game engine's side against MainActivity under Robolectric, printing every answer so a
 * run reads as a transcript. It starts a local AbchServer, points the abch.log.server and
 * abch.pay.server system properties at it, then builds two MainActivity instances: one initialized
 * as the channel platform (type 2) and one as the platform SDK (type 1). Each is driven through
 * the Call… methods in the order a game would use. Answers arrive through Printer callbacks or as
 * log lines under the "Unity" tag, and await pumps the main looper until the wanted one appears.
 * The last section also reads what other tags logged.
 */
package com.prinotor.yhzz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AbchServer;

/**
 * Plays Unity's part: creates MainActivity as Android would, calls the Call… methods in a game's order
 * and prints every answer. Run with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * Index into the "Unity" log of the first line not yet printed, so each await prints only new
     * lines; it is never reset, so it relies on the log only growing during the test.
     */
    private int unitySeen;

    /** Unity's callback object: prints each answer and keeps it. */
    private class Printer implements PluginCallback {
        final String call;
        /**
         * Synchronized because the conditions passed to await read this list while callbacks add
         * to it.
         */
        final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

        Printer(String call) {
            this.call = call;
        }

        public void OnSuccess(String message) {
            answer("OnSuccess", message);
        }

        public void OnFailure(String message) {
            answer("OnFailure", message);
        }

        public void OnEnd(String message) {
            answer("OnEnd", message);
        }

        /**
         * All three callback kinds end here: each prints the call label, kind and message, and
         * only the message is kept, so a check on answers cannot tell success from failure.
         */
        private void answer(String kind, String message) {
            System.out.println("  " + call + " -> " + kind + "(" + message + ")");
            answers.add(message);
        }
    }

    /** Runs the main looper until the condition holds or five seconds pass, then prints what Unity was sent. */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The loop body runs at least once even if the condition already holds. idle runs tasks
        // queued on the main looper, and the sleep gives other threads time to post more. Reaching
        // the deadline does not fail the test; it only stops waiting.
        long deadline = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < deadline);
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        for (; unitySeen < unity.size(); unitySeen++) {
            System.out.println("  UnitySendMessage " + unity.get(unitySeen).msg);
        }
    }

    /**
     * Prints the label as a heading and returns a fresh Printer; calls that take no callback use
     * it only for the heading.
     */
    private Printer call(String name) {
        System.out.println(name);
        return new Printer(name);
    }

    private int unityCount() {
        return ShadowLog.getLogsForTag("Unity").size();
    }

    @Test
    public void playTheGame() throws Exception {
        AbchServer server = new AbchServer("1001", "appkey1001", "querykey1001");
        // Both servers are pointed at the one local server before any MainActivity is built.
        System.setProperty("abch.log.server", server.url());
        System.setProperty("abch.pay.server", server.url());

        System.out.println("== Channel platform (type 2) ==");
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        Printer p = call("CallInitialize(2)");
        game.CallInitialize(2, p);
        await(() -> !p.answers.isEmpty());
        Printer login = call("CallLogIn");
        game.CallLogIn(login);
        await(() -> !login.answers.isEmpty());
        call("CallReportUserInfo");
        game.CallReportUserInfo("{\"sub_type\":\"createRole\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"grade\":\"1\","
                + "\"service_id\":\"s1\",\"service_id_name\":\"Zone 1\"}");
        System.out.println("  UC SDK got: " + logs("UCGameSdk"));
        // Billing is awaited by watching the "Unity" log grow past this count rather than by
        // watching the Printer.
        int before = unityCount();
        game.CallInAppBilling("{\"productId\":\"gem60\",\"orderId\":\"order-1\",\"price\":600,\"extension\":\"sig\"}",
                call("CallInAppBilling(order-1, 600 cents)"));
        await(() -> unityCount() > before);
        Printer exit = call("CallGameClosePopUp");
        game.CallGameClosePopUp(exit);
        await(() -> !exit.answers.isEmpty());
        call("CallLogOut");
        game.CallLogOut();
        // lastLog returns the text after the prefix of the latest matching line, or "(none)".
        System.out.println("  ali game logout" + lastLog("abch", "ali game logout"));
        // The exit report is sent without a callback, so this waits until the server has recorded
        // it on /api/sdk/exit.
        await(() -> server.logs("/api/sdk/exit").size() > 0);
        System.out.println("  log server got " + server.logs("/api/sdk/upload").size() + " reports and "
                + server.logs("/api/sdk/exit").size() + " exit report");

        System.out.println("== Platform SDK (type 1) ==");
        MainActivity game1 = Robolectric.buildActivity(MainActivity.class).setup().get();
        Printer p1 = call("CallInitialize(1)");
        game1.CallInitialize(1, p1);
        await(() -> !p1.answers.isEmpty());
        // This login is not awaited; the next line reads whatever PrinoTorActivity has logged
        // after "ID===" so far.
        game1.CallLogIn(call("CallLogIn"));
        System.out.println("  logged in: " + lastLog("PrinoTorActivity", "ID==="));
        call("CallCreateUser");
        game1.CallCreateUser();
        int before1 = unityCount();
        // The type-1 billing overload takes an item JSON, a name and an amount string instead of a
        // PayParams JSON.
        game1.CallInAppBilling("{\"item\":\"gem60\"}", "60 gems", "6", call("CallInAppBilling(60 gems, 6)"));
        await(() -> unityCount() > before1);
        call("CallLoadingComplete");
        game1.CallLoadingComplete();
        game1.CallGameClosePopUp(call("CallGameClosePopUp"));
        System.out.println("  platform reports: " + logs("AndroidUtil"));

        System.out.println("== WeChat, QQ, ad tracking, anti-cheat ==");
        game1.CallWeChatInitialize("wx0001", call("CallWeChatInitialize"));
        game1.CallWeChatIsInstalled(call("CallWeChatIsInstalled"));
        game1.CallWeChatLogIn(call("CallWeChatLogIn"));
        System.out.println("  (no WeChat app here: the answer would come through WXEntryActivity.onResp)");
        game1.CallQQInitialize("1105", call("CallQQInitialize"));
        game1.CallQQIsInstalled(call("CallQQIsInstalled"));
        game1.CallQQLogIn(call("CallQQLogIn"));
        call("CallTalkingData_AdTracking_Init / OnLogin");
        game1.CallTalkingData_AdTracking_Init("td1", "");
        game1.CallTalkingData_AdTracking_OnLogin("acc1");
        System.out.println("  TalkingData got: " + logs("TalkingData"));
        call("CallCps_Init / CallCps_SetUserInfo / CallCps_Stop");
        game1.CallCps_Init("SN-1", "game7", "1.0.3");
        game1.CallCps_SetUserInfo("acc1", "Hero", "zone2");
        game1.CallCps_Stop();
        System.out.println("  cps got: " + logs("cps"));
        // Reached only when every step above returns without throwing.
        server.stop();
    }

    /**
     * Returns the messages for the tag in log order, or an empty list when nothing was logged
     * under it.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Later matches overwrite earlier ones. Example: with " first" and " second" logged after the
     * prefix, the result is " second".
     */
    private static String lastLog(String tag, String prefix) {
        String found = "(none)";
        for (String m : logs(tag)) {
            if (m.startsWith(prefix)) {
                found = m.substring(prefix.length());
            }
        }
        return found;
    }
}
