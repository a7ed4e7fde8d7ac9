/*
 * Checks the social log-ins, ad tracking and anti-cheat calls that MainActivity exposes, each test
 * after a reset and a TestSupport.start. The WeChat log-in is answered when a separately built
 * WXEntryActivity gets onResp. The QQ log-in answers through its callback and also through
 * onActivityResult. Ad-tracking and anti-cheat results are read from the TalkingData and cps log
 * tags, whose line order is asserted.
 */
package com.prinotor.yhzz;

import static com.prinotor.yhzz.TestSupport.logged;
import static com.prinotor.yhzz.TestSupport.settle;
import static com.prinotor.yhzz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.prinotor.yhzz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.torlevel.cps.CPSHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** WeChat and QQ log-in, ad tracking and anti-cheat, as Unity calls them on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SocialAndTrackingTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Fixes code, state, lang and country so each test varies only the error code, and may null
     * fields afterwards.
     */
    private static SendAuth.Resp authResponse(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "auth-code-1";
        resp.state = "test";
        resp.lang = "zh_CN";
        resp.country = "CN";
        return resp;
    }

    @Test
    public void weChatLogInAnswersThroughTheEntryActivitysBroadcast() throws Exception {
        MainActivity activity = TestSupport.start(1);
        TestSupport.Answers answers = new TestSupport.Answers();
        // Both answers go to one Answers so their order is checked: initialize answers true, and
        // is-installed answers false here.
        activity.CallWeChatInitialize("wx0001", answers);
        activity.CallWeChatIsInstalled(answers);
        assertEquals(List.of("true", "false"), answers.ends);

        TestSupport.Answers login = new TestSupport.Answers();
        activity.CallWeChatLogIn(login);
        assertTrue(logged("WeChatActivity", "LogIn Start!!"));
        // A fresh WXEntryActivity getting ERR_OK must answer the pending log-in with JSON holding
        // code, state and errCode.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(authResponse(BaseResp.ErrCode.ERR_OK));
        JSONObject answer = new JSONObject(login.await());
        assertEquals("auth-code-1", answer.getString("code"));
        assertEquals("test", answer.getString("state"));
        assertEquals("0", answer.getString("errCode"));

        // a second login in the same session is answered too, also when lang and country are absent
        TestSupport.Answers again = new TestSupport.Answers();
        activity.CallWeChatLogIn(again);
        SendAuth.Resp bare = authResponse(BaseResp.ErrCode.ERR_OK);
        bare.lang = null;
        bare.country = null;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(bare);
        answer = new JSONObject(again.await());
        assertEquals("auth-code-1", answer.getString("code"));
        // A null lang is answered as an empty string rather than left out.
        assertEquals("", answer.getString("lang"));
        // The first callback still has exactly one answer, so the second response reached only the
        // second log-in.
        assertEquals(1, login.ends.size());
    }

    @Test
    public void cancelledWeChatLogInSendsNothing() throws Exception {
        MainActivity activity = TestSupport.start(1);
        activity.CallWeChatInitialize("wx0001", new TestSupport.Answers());
        TestSupport.Answers login = new TestSupport.Answers();
        activity.CallWeChatLogIn(login);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A cancelled response answers nothing, yet the entry activity finishes anyway.
        entry.onResp(authResponse(BaseResp.ErrCode.ERR_USER_CANCEL));
        settle();
        assertTrue(login.ends.isEmpty());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void qqLogInAnswersEveryCallAndItsFailures() throws Exception {
        MainActivity activity = TestSupport.start(1);
        TestSupport.Answers answers = new TestSupport.Answers();
        activity.CallQQInitialize("1105", answers);
        activity.CallQQIsInstalled(answers);
        assertEquals(List.of("true", "false"), answers.ends);

        TestSupport.Answers login = new TestSupport.Answers();
        activity.CallQQLogIn(login);
        JSONObject answer = new JSONObject(login.await());
        assertEquals(32, answer.getString("openid").length());
        assertTrue(answer.has("access_token"));
        // while the session is valid, a second login answers with the session's response
        activity.CallQQLogIn(login);
        // Two equal entries show that the second log-in answered with the same text as the first.
        assertEquals(List.of(login.ends.get(0), login.ends.get(0)), login.ends);
        // a login answer that QQ hands back in an activity result reaches the callback once
        activity.onActivityResult(11101, -1, new Intent().putExtra(Tencent.KEY_RESPONSE, "{\"openid\":\"X1\"}"));
        assertEquals(3, login.ends.size());
        assertEquals("X1", new JSONObject(login.ends.get(2)).getString("openid"));
        // a failed or cancelled login is answered as a failure
        activity.onActivityResult(11101, -1, new Intent().putExtra(Tencent.KEY_RESPONSE, "not json"));
        activity.qqActivity.onCancel();
        // Bad JSON answers "failure:bad response" and onCancel answers "failure:cancel", at
        // positions 3 and 4.
        assertEquals(List.of("failure:bad response", "failure:cancel"), login.ends.subList(3, 5));
    }

    @Test
    public void adTrackingFallsBackToThePlatformsChannel() throws Exception {
        MainActivity platform = TestSupport.start(1);
        // An empty channel falls back to the platform's own channel: Prinotor for type 1 and uc9
        // for type 2. A given channel such as store7 is used as is.
        platform.CallTalkingData_AdTracking_Init("td1", "");
        platform.CallTalkingData_AdTracking_Init("td1", "store7");
        MainActivity channel = TestSupport.start(2);
        channel.CallTalkingData_AdTracking_Init("td1", "");
        channel.CallTalkingData_AdTracking_OnRegister("acc1");
        channel.CallTalkingData_AdTracking_OnLogin("acc1");
        channel.CallTalkingData_AdTracking_OnCreateRole("Hero");
        channel.CallTalkingData_AdTracking_OnPay("acc1", "o-9", 600, "CNY", "uc");
        assertEquals(List.of("init appId=td1 channel=Prinotor", "init appId=td1 channel=store7",
                "init appId=td1 channel=uc9", "register acc1", "login acc1", "createRole Hero",
                "pay acc1 order=o-9 amount=600 CNY uc"), TestSupport.logs("TalkingData"));
    }

    @Test
    public void antiCheatReachesTheNativeLibraryAndReportsListedTools() throws Exception {
        MainActivity activity = TestSupport.start(1);
        activity.CallCps_Init("SN-1", "game7", "1.0.3");
        activity.CallCps_SetUserInfo("acc1", "Hero", "zone2");
        // Fakes a running service from a package, adds that package to the tool list, then waits
        // for the report, which comes in the background.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName("com.speed.tool", "com.speed.tool.SpeedService");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(List.of(running));
        CPSHelper.getInstance().AddHDBInfo("com.speed.tool");
        waitFor("the tool report", () -> logged("cps", "FindHTools found com.speed.tool"));
        activity.CallCps_Stop();
        // The first two cps lines must be SetGameInfo, with game id and version joined by "|",
        // followed by ProtectStart with the serial.
        assertEquals(List.of("SetGameInfo game7|1.0.3", "ProtectStart SN-1"), TestSupport.logs("cps").subList(0, 2));
        assertTrue(logged("cps", "SetUserInfo acc1|Hero|zone2"));
        assertTrue(logged("cps", "ProtectStop"));
    }
}
