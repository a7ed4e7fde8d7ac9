/*
 * Drives MainActivity with platform type 1 and checks the lines the platform code logs under the
 * AndroidUtil, LoginImpl, PrinoTorActivity and Unity tags. It also checks that the activity
 * lifecycle reaches a listener set on WrapSDK, that destroy stops two services, and that an
 * overlay-permission result starts a service. Every test resets SDK state first. Results are read
 * from ShadowLog rather than from return values, so the order of log lines is part of what is
 * checked.
 */
package com.prinotor.yhzz;

import static com.prinotor.yhzz.TestSupport.logged;
import static com.prinotor.yhzz.TestSupport.logs;
import static com.prinotor.yhzz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elnotra.sdk.WrapSDK;
import com.elnotra.sdk.iinterface.IActivityListener;
import com.torlevel.androidtools.impl.LoginImpl;
import com.torlevel.androidtools.login.service.AlarmService;
import com.torlevel.androidtools.login.service.FloatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** The platform SDK (type 1) as Unity drives it, and MainActivity's lifecycle reaching the platforms. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void initializeAnswersTrue() throws Exception {
        // Initialization is checked through the AndroidUtil line carrying the package name, not
        // through the answer that start awaits.
        TestSupport.start(1);
        assertTrue(logged("AndroidUtil", "gameInit com.prinotor.yhzz"));
    }

    @Test
    public void logInAnswersAGuestOrThePlatformAccountSavedLast() throws Exception {
        MainActivity activity = TestSupport.start(1);
        // With no saved account the log-in is a guest. After CallLogInWithPlatform saves one, the
        // next log-in uses its id 42, and log-out then succeeds.
        activity.CallLogIn(new TestSupport.Answers());
        assertTrue(logged("LoginImpl", " guest"));
        activity.CallLogInWithPlatform("alice", "42");
        activity.CallLogIn(new TestSupport.Answers());
        assertTrue(logged("PrinoTorActivity", "ID===42"));
        activity.CallLogOut();
        assertTrue(logged("PrinoTorActivity", "onLogoutSuccess"));
    }

    @Test
    public void buyingIsUnpaidUntilThePaymentIsMarkedPaid() throws Exception {
        MainActivity activity = TestSupport.start(1);
        activity.CallInAppBilling("{\"item\":1}", "60 gems", "6", new TestSupport.Answers());
        // The first buy is unpaid, so it answers fail with an empty order id.
        assertEquals("Xbilling_PrinoTor.SyncPrinoTorBilling: {\"result\":\"fail\",\"orderId\":\"\"}", logs("Unity").get(0));
        // This affects only the next payment, which then answers success with an order id
        // beginning "10001-".
        LoginImpl.markNextPaymentPaid();
        activity.CallInAppBilling("{\"item\":1}", "60 gems", "6", new TestSupport.Answers());
        assertTrue(logs("Unity").get(1).matches(
                "Xbilling_PrinoTor\\.SyncPrinoTorBilling: \\{\"result\":\"success\",\"orderId\":\"10001-.+\"\\}"));
        assertTrue(logged("LoginImpl", "pay 60 gems 6 on server 10001"));
    }

    @Test
    public void gameReportsReachThePlatform() throws Exception {
        MainActivity activity = TestSupport.start(1);
        TestSupport.Answers exit = new TestSupport.Answers();
        activity.CallGameClosePopUp(exit);
        // Type 1 answers false to the close prompt.
        assertEquals("false", exit.await());
        activity.CallCreateUser();
        activity.CallGameClose();
        activity.CallUseGold(30);
        activity.CallUseCrystal(5);
        activity.CallLoadingComplete();
        // The list is exact: each report call adds one AndroidUtil line in call order, after the
        // line logged by initialization.
        assertEquals(List.of("gameInit com.prinotor.yhzz", "createRole", "gameClose", "gameCurrencyConsume 30",
                "RMBConsume 5", "gameLoading"), logs("AndroidUtil"));
    }

    @Test
    public void lifecycleReachesTheSdkCallbacksAndDestroyStopsTheServices() throws Exception {
        // Built by hand, and initialized as type 2, so the controller stays at hand to drive the
        // lifecycle afterwards.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.Answers init = new TestSupport.Answers();
        controller.get().CallInitialize(2, init);
        init.await();
        final List<String> calls = new ArrayList<>();
        // Set after setup, so the first create, start and resume are not recorded and the list
        // begins with the first pause.
        WrapSDK.getInstance().setActivityCallback(new IActivityListener() {
            public boolean onBackPressed() { calls.add("back"); return false; }
            public void onNewIntent(Intent intent) { calls.add("newIntent"); }
            public void onStart() { calls.add("start"); }
            public void onResume() { calls.add("resume"); }
            public void onPause() { calls.add("pause"); }
            public void onStop() { calls.add("stop"); }
            public void onDestroy() { calls.add("destroy"); }
            public void onRestart() { calls.add("restart"); }
            public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
        });
        // The expected list has restart and resume but no start, so onStart is expected not to
        // reach the listener on this path.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        controller.get().onActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        assertEquals(List.of("pause", "stop", "restart", "resume", "newIntent", "result 7",
                "pause", "stop", "destroy"), calls);
        Application app = RuntimeEnvironment.getApplication();
        // Services stopped by destroy are taken in order: AlarmService first, then FloatService.
        List<String> stopped = List.of(shadowOf(app).getNextStoppedService().getComponent().getClassName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(List.of(AlarmService.class.getName(), FloatService.class.getName()), stopped);
    }

    @Test
    public void overlayPermissionResultStartsTheFloatServiceOnlyWhenAllowed() throws Exception {
        MainActivity activity = TestSupport.start(1);
        Application app = RuntimeEnvironment.getApplication();
        // Request code 52196 starts FloatService only when overlays may be drawn, and any other
        // request code starts nothing.
        ShadowSettings.setCanDrawOverlays(false);
        activity.onActivityResult(52196, 0, null);
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        activity.onActivityResult(52196, 0, null);
        assertEquals(FloatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        activity.onActivityResult(1, 0, null);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
