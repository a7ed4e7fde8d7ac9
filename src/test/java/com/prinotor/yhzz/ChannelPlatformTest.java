/*
 * Drives MainActivity with platform type 2 through its Call entry points and checks what reaches
 * the shared AbchServer, the log tags and the UI. Each test first runs TestSupport.reset, which
 * nulls the SDK singletons and clears the server records and logs. It then uses
 * TestSupport.start(2), and TestSupport.logIn where a session is needed before buying or logging
 * out. Answers arrive through a TestSupport.Answers callback or as lines under the "Unity" log
 * tag. Background work is awaited with waitFor, which idles the main looper. Uploaded reports are
 * encrypted form fields that decrypt opens.
 */
package com.prinotor.yhzz;

import static com.prinotor.yhzz.TestSupport.logged;
import static com.prinotor.yhzz.TestSupport.logs;
import static com.prinotor.yhzz.TestSupport.server;
import static com.prinotor.yhzz.TestSupport.settle;
import static com.prinotor.yhzz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.elnotra.sdk.WrapSDK;
import com.elnotra.sdk.utils.PBAESUtils;
import com.elnotra.sdk.utils.ResUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The channel platform (type 2) as Unity drives it: MainActivity, YouNineActivity, WrapSDK, the UC plugins, the servers. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPlatformTest {

    @Before
    public void setUp() throws Exception {
        // Required because the SDK keeps process-wide singletons and the server is static, so
        // without this one test's session, orders or notice would leak into the next.
        TestSupport.reset();
    }

    /**
     * Takes one form field of a report, decrypts it with PBAESUtils using the fixed log key and
     * parses the plain text as JSON. It throws if the field is absent or the decrypted text is not
     * JSON.
     */
    private static JSONObject decrypt(Map<String, String> form, String key) throws Exception {
        String plain = PBAESUtils.decryptionMapperFile(
                new ByteArrayInputStream(form.get(key).getBytes(StandardCharsets.UTF_8)), "YOUR_LOG_ENCRYPT_KEY");
        return new JSONObject(plain);
    }

    @Test
    public void initializeAnswersTrueAndSendsTheActiveReports() throws Exception {
        TestSupport.start(2);
        // Initialization posts its reports in the background, so the test polls until both have
        // arrived instead of checking at once.
        waitFor("the active reports", () -> server.logs("/api/sdk/upload").size() == 2);
        // Keyed by uptype so the checks do not depend on which report arrives first; a repeated
        // uptype would overwrite an entry and shrink the key set.
        Map<String, Map<String, String>> byType = new HashMap<>();
        for (Map<String, String> report : server.logs("/api/sdk/upload")) {
            byType.put(report.get("uptype"), report);
        }
        // first active is uptype 3, active uptype 2
        assertEquals(Set.of("2", "3"), byType.keySet());
        // Only the values the test controls are pinned: 1001, which TestSupport hands to the
        // server, and the package name. Device and sim data are checked for presence only, and an
        // active report must carry no log array.
        JSONObject body = decrypt(byType.get("2"), "deviceinfo");
        assertEquals("1001", body.getJSONObject("app").getString("20"));
        assertEquals("uc9", body.getJSONObject("app").getString("25"));
        assertEquals("com.prinotor.yhzz", body.getJSONObject("app").getString("24"));
        assertEquals("255", body.getJSONObject("global").getString("3"));
        assertTrue(body.getJSONObject("device").has("46"));
        assertTrue(body.has("sim"));
        assertFalse(body.has("log"));
    }

    @Test
    public void logInAnswersTheAccountServersUser() throws Exception {
        MainActivity activity = TestSupport.start(2);
        JSONObject answer = new JSONObject(TestSupport.logIn(activity));
        // The server makes up the account, so only its shape is checked: the openId and userName
        // prefixes and a 32-character token.
        assertTrue(answer.getString("openId").startsWith("u"));
        assertTrue(answer.getString("userName").startsWith("player_"));
        assertEquals(32, answer.getString("token").length());
    }

    @Test
    public void anActivityCreatedAfterADestroyedOneInitializesAndLogsInAgain() throws Exception {
        // Built by hand rather than through start so the controller can destroy it after
        // initializing. A second activity must then initialize and log in with no reset in
        // between.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.Answers init = new TestSupport.Answers();
        first.get().CallInitialize(2, init);
        assertEquals("true", init.await());
        first.pause().stop().destroy();
        MainActivity again = TestSupport.start(2);
        assertTrue(new JSONObject(TestSupport.logIn(again)).getString("openId").startsWith("u"));
    }

    @Test
    public void reportUserInfoSubmitsTheRoleAndKeepsItsCreateTime() throws Exception {
        MainActivity activity = TestSupport.start(2);
        activity.CallReportUserInfo("{\"sub_type\":\"createRole\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
                + "\"grade\":\"1\",\"service_id\":\"s1\",\"service_id_name\":\"Zone 1\"}");
        assertTrue(logged("UCGameSdk", "roleName=Hero"));
        // Pulls the digits after roleCTime= out of the first UCGameSdk line, to compare against
        // the levelUp submission.
        String created = logs("UCGameSdk").get(0).replaceAll(".*roleCTime=(\\d+).*", "$1");
        // The 5 ms pause makes a create time read again from a millisecond clock differ, so an
        // equal value below shows the first create time is kept.
        Thread.sleep(5);
        activity.CallReportUserInfo("{\"sub_type\":\"levelUp\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
                + "\"grade\":\"2\",\"service_id\":\"s1\",\"service_id_name\":\"Zone 1\"}");
        assertTrue(logs("UCGameSdk").get(1).contains("roleCTime=" + created));
        // a role without a name is refused by the SDK and reported to nobody
        activity.CallReportUserInfo("{\"role_id\":\"r1\",\"grade\":\"2\",\"service_id\":\"s1\",\"service_id_name\":\"Z\"}");
        // Still two lines: the nameless role adds no UCGameSdk submission and is logged under
        // "abch" as a parameter error instead.
        assertEquals(2, logs("UCGameSdk").size());
        assertTrue(logged("abch", "ali submit params err"));
    }

    @Test
    public void buyingBeforeLogInFailsWithAToastAndChargesNothing() throws Exception {
        MainActivity activity = TestSupport.start(2);
        activity.CallInAppBilling("{\"productId\":\"gem60\",\"orderId\":\"o-1\",\"price\":600,\"extension\":\"sig\"}",
                new TestSupport.Answers());
        // The result comes back as a message under the Unity tag, not through the Answers passed
        // in, so the test waits on the log.
        waitFor("the billing result", () -> !logs("Unity").isEmpty());
        assertEquals("XBilling_U9.SyncU9Billing: {\"result\":\"fail\",\"orderId\":\"o-1\"}", logs("Unity").get(0));
        assertEquals("请重新登录账号后进行支付", ShadowToast.getTextOfLatestToast());
        // No UCGameSdk line containing "pay" means no charge was attempted without a session.
        assertFalse(logged("UCGameSdk", "pay"));
    }

    @Test
    public void buyingAfterLogInAsksTheOrderServer() throws Exception {
        MainActivity activity = TestSupport.start(2);
        TestSupport.logIn(activity);
        // Cleared after log-in so that only the two pay reports below are counted.
        server.clearLogs();
        activity.CallInAppBilling("{\"productId\":\"gem60\",\"orderId\":\"o-2\",\"price\":650,\"extension\":\"sig\"}",
                new TestSupport.Answers());
        // o-2 was never marked paid, so the result is fail even though the pay call was made. A
        // price of 650 is logged as 6.50, and 5 below as 0.05, so prices are passed in hundredths.
        waitFor("the unpaid result", () -> logs("Unity").size() == 1);
        assertEquals("XBilling_U9.SyncU9Billing: {\"result\":\"fail\",\"orderId\":\"o-2\"}", logs("Unity").get(0));
        assertTrue(logged("UCGameSdk", "pay 6.50 for order o-2"));

        // Marking the order paid on the server before buying is what turns its result into
        // success.
        server.markPaid("o-3");
        activity.CallInAppBilling("{\"productId\":\"gem60\",\"orderId\":\"o-3\",\"price\":5,\"extension\":\"sig\"}",
                new TestSupport.Answers());
        waitFor("the paid result", () -> logs("Unity").size() == 2);
        assertEquals("XBilling_U9.SyncU9Billing: {\"result\":\"success\",\"orderId\":\"o-3\"}", logs("Unity").get(1));
        assertTrue(logged("UCGameSdk", "pay 0.05 for order o-3"));

        // Each buy sends one upload report. The test matches them by the order id in field "83" of
        // the first log entry rather than by arrival order. If none matches, record stays null and
        // the next line throws.
        waitFor("the pay reports", () -> server.logs("/api/sdk/upload").size() == 2);
        JSONObject record = null;
        for (Map<String, String> report : server.logs("/api/sdk/upload")) {
            JSONObject log = decrypt(report, "deviceinfo").getJSONArray("log").getJSONObject(0);
            if ("o-3".equals(log.getString("83"))) {
                record = log;
            }
        }
        assertEquals("success", record.getString("86"));
        assertEquals("uc9", record.getString("92"));
        assertEquals("uc9pay", record.getString("93"));
        assertEquals("246", record.getString("91"));
    }

    @Test
    public void exitPromptAnswersTrueAndSendsTheExitReport() throws Exception {
        MainActivity activity = TestSupport.start(2);
        TestSupport.Answers exit = new TestSupport.Answers();
        activity.CallGameClosePopUp(exit);
        // Type 2 answers true to the close prompt, whereas type 1 answers false in
        // PlatformSdkTest.
        assertEquals("true", exit.await());
        waitFor("the exit report", () -> server.logs("/api/sdk/exit").size() == 1);
        Map<String, String> report = server.logs("/api/sdk/exit").get(0);
        long interval = Long.parseLong(report.get("interval"));
        // The interval must equal exittime minus entertime exactly; for example, entertime 1000
        // and exittime 4000 require interval 3000.
        assertEquals(Long.parseLong(report.get("exittime")) - Long.parseLong(report.get("entertime")), interval);
        assertEquals("uc9", new JSONObject(report.get("appinfo")).getString("app_channel"));
    }

    @Test
    public void logOutEndsTheUcSession() throws Exception {
        MainActivity activity = TestSupport.start(2);
        TestSupport.logIn(activity);
        activity.CallLogOut();
        // A log-out with a live session logs success under "abch", while a second log-out with no
        // session logs a failure.
        assertTrue(logged("abch", "ali game logout success"));
        // a second log-out finds no session
        activity.CallLogOut();
        assertTrue(logged("abch", "Ali sdk logout failed"));
    }

    @Test
    public void notice1000ShowsTheDialogAndItsButtonEntersTheGame() throws Exception {
        // Notice code 1000 shows the server's text and holds the log-in until the dialog's confirm
        // button is pressed.
        server.setNotice("1000", "Maintenance at noon");
        MainActivity activity = TestSupport.start(2);
        TestSupport.Answers login = new TestSupport.Answers();
        activity.CallLogIn(login);
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(ResUtils.getId(activity, "u9jy_dialog_notice_content"));
        assertEquals("Maintenance at noon", content.getText().toString());
        // settle waits 800 ms and runs what was posted, so an empty list shows the log-in is not
        // answered while the dialog is open.
        settle();
        assertTrue(login.ends.isEmpty());
        Button confirm = dialog.findViewById(ResUtils.getId(activity, "u9jy_dialog_notice_confirm"));
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        // Only after the click does the log-in complete and the dialog close.
        assertTrue(new JSONObject(login.await()).getString("openId").startsWith("u"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void notice1001ShowsTheDialogWithoutLoggingIn() throws Exception {
        // Code 1001 with empty text shows a default text and never answers the log-in, unlike
        // 1000; reset puts "0000" back for the next test.
        server.setNotice("1001", "");
        MainActivity activity = TestSupport.start(2);
        TestSupport.Answers login = new TestSupport.Answers();
        activity.CallLogIn(login);
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null);
        TextView content = ShadowDialog.getLatestDialog().findViewById(ResUtils.getId(activity, "u9jy_dialog_notice_content"));
        assertEquals("游戏公告......", content.getText().toString());
        settle();
        assertTrue(login.ends.isEmpty());
    }

    @Test
    public void facadeCallsWithNoChannelActionOnlyLog() throws Exception {
        MainActivity activity = TestSupport.start(2);
        // Calls this channel has no action for only log a "do nothing" line under "abch", and the
        // analytics and share plugins report no support.
        activity.activity.SwitchAccount();
        WrapSDK.getInstance().showUserCenter();
        WrapSDK.getInstance().pause();
        assertTrue(logged("abch", "ali game do nothing switch login"));
        assertTrue(logged("abch", "ali game do nothing show user center"));
        assertTrue(logged("abch", "ali game do nothing pause"));
        assertNotNull(WrapSDK.getInstance().getSDKParams());
        assertFalse(com.elnotra.sdk.plugin.AbchAnalytics.getInstance().isSupport("pay"));
        assertFalse(com.elnotra.sdk.plugin.AbchShare.getInstance().isSupport("share"));
    }
}
