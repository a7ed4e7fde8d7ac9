/*
 * Exercises the rules under the channel jobs under Robolectric: plugin lookup and plugin_config
 * parsing, SDKConfigData conversions, login and order-query answers from the shared test server,
 * HttpUtil's command-to-URL mapping, and the simulated pay dialog. Before each test,
 * TestSupport.reset runs and start(2) provides the activity. Tests force a state by replacing
 * private fields through TestSupport.setField: WrapSDK's developInfo and mContext, and the
 * PluginFactory and AbchPay singletons. Callback outcomes go into one shared results list as short
 * strings. awaitResult waits for the first one, and settle is used where the check is that nothing
 * arrives.
 */
package com.elnotra.sdk;

import static com.prinotor.yhzz.TestSupport.logged;
import static com.prinotor.yhzz.TestSupport.server;
import static com.prinotor.yhzz.TestSupport.settle;
import static com.prinotor.yhzz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.os.Looper;

import com.elnotra.sdk.alisdk.AliPay;
import com.elnotra.sdk.alisdk.AliUser;
import com.elnotra.sdk.data.SDKConfigData;
import com.elnotra.sdk.factory.PluginFactory;
import com.elnotra.sdk.iinterface.IPayManager;
import com.elnotra.sdk.network.HttpUtil;
import com.elnotra.sdk.network.IHttpRequest2;
import com.elnotra.sdk.network.OnResponseListener;
import com.elnotra.sdk.plugin.AbchPay;
import com.elnotra.sdk.utils.ConfigUtils;
import com.elnotra.sdk.utils.PBAESUtils;
import com.google.gson.Gson;
import com.prinotor.yhzz.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The rules and error paths under the channel jobs: config, plugins, server answers, URLs, the simulated pay. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {
    /**
     * Paths on the test server; answerNext scripts a single reply for one of them.
     */
    private static final String LOGIN = "/u9/auth/token/get";
    private static final String QUERY = "/u9/pay/queryorder";
    private Activity activity;
    /**
     * Each entry is an outcome such as "ok:<userId>" or "fail:<msg>". Tests read only the first
     * entry, so they clear the list between steps.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginU9Success(LoginResult loginResult) {
            results.add("ok:" + loginResult.getUserId());
        }

        @Override
        public void loginU9Failure(String msg) {
            results.add("fail:" + msg);
        }
    };

    /**
     * Records the first two arguments joined by a colon; the assertions below show the second one
     * carries text such as "pay success".
     */
    private final IPayManager payManager = (result, orderId, msg) -> results.add(result + ":" + orderId);

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = TestSupport.start(2);
    }

    /**
     * Arguments alternate key and value: ("dispatch", "uc9") becomes {dispatch=uc9}. An odd count
     * throws ArrayIndexOutOfBoundsException. WrapSDK's whole developInfo is replaced, so any key
     * not passed is absent.
     */
    private void useConfig(String... keysAndValues) throws Exception {
        Map<String, String> config = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        TestSupport.setField(WrapSDK.class, WrapSDK.getInstance(), "developInfo", new SDKConfigData(config));
    }

    /**
     * Waits through waitFor until a callback has added something; entries after the first are
     * ignored.
     */
    private String awaitResult() throws InterruptedException {
        waitFor("a result", () -> !results.isEmpty());
        return results.get(0);
    }

    /**
     * With the setUp configuration, type 1 yields AliUser, type 2 yields AliPay, and type 3 yields
     * null with a log line.
     */
    @Test
    public void pluginFactoryServesTheConfiguredTypesOnly() {
        assertTrue(PluginFactory.getInstance().initPlugin(1) instanceof AliUser);
        assertTrue(PluginFactory.getInstance().initPlugin(2) instanceof AliPay);
        assertNull(PluginFactory.getInstance().initPlugin(3));
        assertTrue(logged("abch", "Not support plugin type : 3"));
    }

    /** An activity whose assets hold only the given plugin_config.xml, encrypted as the SDK reads it. */
    public static class OtherAssetsActivity extends Activity {
        /**
         * Static so it can be set before Robolectric builds the activity; it stays set across
         * tests until overwritten.
         */
        static AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    /**
     * Writes a temporary APK holding only assets/plugin_config.xml, encrypted with PBAESUtils
     * under the key string used below, and loads it as an AssetManager. The file is deleted when
     * the JVM exits.
     */
    private static AssetManager assetsWithPluginConfig(String xml) throws Exception {
        File apk = File.createTempFile("plugins", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/plugin_config.xml"));
            zip.write(PBAESUtils.encrypt("YOUR_CONFIG_DECRYPT_KEY", xml).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
    }

    @Test
    public void pluginConfigParsingStopsAtABadTypeAndTheLastDuplicateWins() throws Exception {
        // Expected outcome: the AliPay entry replaces the earlier type-2 AliUser, parsing stops at
        // type "one", and the type-1 entry after it never registers.
        OtherAssetsActivity.assets = assetsWithPluginConfig("<plugins>"
                + "<plugin name=\"com.elnotra.sdk.alisdk.AliUser\" type=\"2\"/>"
                + "<plugin name=\"com.elnotra.sdk.alisdk.AliPay\" type=\"2\"/>"
                + "<plugin name=\"com.elnotra.sdk.alisdk.AliUser\" type=\"one\"/>"
                + "<plugin name=\"com.elnotra.sdk.alisdk.AliUser\" type=\"1\"/></plugins>");
        // Clearing the singleton makes getInstance build a fresh factory. WrapSDK's mContext is
        // swapped just below so the config is read from these assets.
        TestSupport.setField(PluginFactory.class, null, "instance", null);
        TestSupport.setField(WrapSDK.class, WrapSDK.getInstance(), "mContext",
                Robolectric.buildActivity(OtherAssetsActivity.class).setup().get());
        PluginFactory.getInstance().init(null);
        assertTrue(PluginFactory.getInstance().initPlugin(2) instanceof AliPay);
        assertNull(PluginFactory.getInstance().initPlugin(1));
    }

    /** A class with a plugin's constructor that is no IPay. */
    public static class NotAPayPlugin {
        /**
         * Has the constructor a plugin is built with but does not implement IPay, so the cast
         * after loading fails.
         */
        public NotAPayPlugin(Activity activity) {
        }
    }

    @Test
    public void aConfiguredPayPluginThatFailsToLoadFailsThePaymentInsteadOfTheSimulatedDialog() throws Exception {
        OtherAssetsActivity.assets = assetsWithPluginConfig("<plugins>"
                + "<plugin name=\"com.elnotra.sdk.SdkRulesTest$NotAPayPlugin\" type=\"2\"/></plugins>");
        TestSupport.setField(PluginFactory.class, null, "instance", null);
        // AbchPay is also cleared so that its init asks the new factory for the pay plugin.
        TestSupport.setField(AbchPay.class, null, "instance", null);
        TestSupport.setField(WrapSDK.class, WrapSDK.getInstance(), "mContext",
                Robolectric.buildActivity(OtherAssetsActivity.class).setup().get());
        PluginFactory.getInstance().init(null);
        AbchPay.getInstance().init();
        // Gson fills productId, orderId and price 600 from the JSON; extension stays null.
        PayParams params = new Gson().fromJson("{\"productId\":\"p\",\"orderId\":\"o\",\"price\":600}", PayParams.class);
        WrapSDK.getInstance().doPay(params, new IAbchPayListener() {
            public void onSuccess(String msg) { results.add("success"); }
            public void onFailure(String msg) { results.add("failure"); }
            public void onCancel(String msg) { results.add("cancel"); }
        });
        assertEquals(List.of("failure"), results);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(logged("abch", "pay plugin load error : java.lang.ClassCastException"));
    }

    @Test
    public void configDataTreatsMissingAndNonNumericValuesAsZero() {
        Map<String, String> map = new HashMap<>();
        map.put("n", "12");
        map.put("word", "twelve");
        map.put("flag", "TRUE");
        SDKConfigData data = new SDKConfigData(map);
        assertEquals(12, data.getInt("n"));
        assertEquals(0, data.getInt("word"));
        assertEquals(0, data.getInt("missing"));
        assertEquals(0L, data.getLong("word"));
        assertTrue(data.getBoolean("flag"));
        assertEquals(false, data.getBoolean("missing"));
        SDKConfigData none = new SDKConfigData(null);
        assertEquals(false, none.contains("n"));
        assertNull(none.getString("n"));
    }

    @Test
    public void loginFailsWithoutAParsedConfig() throws Exception {
        useConfig("dispatch", "uc9", "abch_app_key", "k");
        ConfigUtils.loginU9Server(activity, "tok", "v", loginCallback);
        assertEquals("fail:获取打包配置信息错误，请重新出渠道包", awaitResult());
        assertEquals("获取打包配置信息错误，请重新出渠道包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginReportsTheServersFailures() throws Exception {
        String serverError = "fail:登录账户服务器异常，请重新登陆游戏";
        server.answerNext(LOGIN, 500, "oops");
        ConfigUtils.loginU9Server(activity, "tok", "v", loginCallback);
        assertEquals(serverError, awaitResult());

        results.clear();
        server.answerNext(LOGIN, 200, "<html>not json</html>");
        ConfigUtils.loginU9Server(activity, "tok", "v", loginCallback);
        assertEquals(serverError, awaitResult());

        results.clear();
        useConfig("dispatch", "uc9", "statistics", "uc9pay", "abch_app_id", "1001", "abch_app_key", "wrong");
        ConfigUtils.loginU9Server(activity, "tok", "v", loginCallback);
        assertEquals("fail:sign error", awaitResult());

        results.clear();
        // Port 1 on the loopback address is where the request is expected to fail to connect.
        System.setProperty("abch.pay.server", "http://127.0.0.1:1");
        ConfigUtils.loginU9Server(activity, "tok", "v", loginCallback);
        assertEquals(serverError, awaitResult());
    }

    @Test
    public void payResultFollowsTheOrderServer() throws Exception {
        server.markPaid("paid-1");
        ConfigUtils.dispatchPayResult("paid-1", payManager);
        assertEquals("0:pay success", awaitResult());

        results.clear();
        ConfigUtils.dispatchPayResult("unpaid-1", payManager);
        assertEquals("1:pay fail", awaitResult());

        results.clear();
        server.answerNext(QUERY, 200, "not json");
        ConfigUtils.dispatchPayResult("paid-1", payManager);
        assertEquals("1:pay fail", awaitResult());

        results.clear();
        server.answerNext(QUERY, 200, "{\"resultStatus\":\"FUNCTION_OFF\"}");
        ConfigUtils.dispatchPayResult("paid-1", payManager);
        // A missing callback cannot be awaited, so settle lets pending work finish before checking
        // that nothing arrived.
        settle();
        assertTrue(results.isEmpty());

        useConfig("dispatch", "uc9", "abch_app_id", "1001");
        ConfigUtils.dispatchPayResult("paid-1", payManager);
        settle();
        assertTrue(results.isEmpty());
    }

    @Test
    public void httpUtilMapsCommandsToTheLogServer() {
        final Map<String, Map<String, String>> posted = new HashMap<>();
        // Records only the five-argument Map overload of POST, keyed by URL. A command routed
        // through another overload would appear as a missing key, and two posts to one URL keep
        // only the later body.
        IHttpRequest2 recorder = new IHttpRequest2() {
            public void GET(Context c, String url, Map<String, String> h, Map<String, String> b, OnResponseListener l) {}
            public void POST(Context c, String url, Map<String, String> h, Map<String, String> b, OnResponseListener l) {
                posted.put(url, b);
            }
            public void POST(Context c, String url, String m, String b, String h, OnResponseListener l) {}
            public void GET(Context c, String url, Map<String, String> b, OnResponseListener l) {}
            public void POST(Context c, String url, Map<String, String> b, OnResponseListener l) {}
            public void POST(Context c, String url, String m, String b, OnResponseListener l) {}
        };
        HttpUtil http = new HttpUtil(activity, recorder);
        // Commands 7, 103 and 2 are expected to land on the log server's upload, exit and status
        // URLs, with uptype "2" added to the upload body.
        http.POST(7, new HashMap<String, String>(), null);
        http.POST(103, new HashMap<String, String>(), null);
        http.POST(2, new HashMap<String, String>(), null);
        assertEquals("2", posted.get(server.url() + "/api/sdk/upload").get("uptype"));
        assertTrue(posted.containsKey(server.url() + "/api/sdk/exit"));
        assertTrue(posted.containsKey(server.url() + "/api/sdk/status"));
        try {
            // A command with no mapped URL makes HttpUtil throw IllegalStateException.
            http.POST(50, new HashMap<String, String>(), null);
            fail("an unknown command has no URL");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void withoutAPayPluginTheSimulatedDialogReportsItsButtons() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        WrapSDK.getInstance().setSDKListener(new IAbchSDKListener() {
            public void onResult(int code, String msg) {
                codes.add(code);
            }

            public void onLoginResult(int result, LoginResult loginResult) {
            }
        });
        // Clearing the singleton leaves no pay plugin, so doPay shows the simulated dialog with
        // the price as given, 600.
        TestSupport.setField(AbchPay.class, null, "instance", null);
        PayParams params = new Gson().fromJson("{\"productId\":\"p\",\"orderId\":\"o\",\"price\":600}", PayParams.class);
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
        for (int button : buttons) {
            WrapSDK.getInstance().doPay(params, null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确认支付 : 600元", shadowOf(dialog).getMessage().toString());
            // Each button is clicked on a fresh dialog, and idling the main looper delivers the
            // result. Positive, neutral and negative are expected to report codes 5, 6 and 7 to
            // the SDK listener, in that order.
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(5, 6, 7), codes);
    }
}
