/*
 * Runs under Robolectric and checks how the app starts. U9Initialize forwards its attach, create,
 * configuration and terminate calls to a delegate class named in the manifest meta-data.
 * SplashActivity shows an image and, after a fixed delay, starts the game through its MAIN action.
 * Delegate writes each forwarded call into the static delegateCalls list. SplashWithoutImage
 * points getImgPath at an image name the tests treat as absent, to reach the splash's no-image
 * path.
 */
package com.prinotor.yhzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnotra.sdk.AbchBaseActivity;
import com.elnotra.sdk.iinterface.IApplicationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Application with its delegates, and the splash screen that opens the game. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Static because the delegate is reached only through its class name, so it has no other way
     * to hand its calls back to the test. The list outlives each test in the JVM, which is why the
     * delegate test clears it before use.
     */
    static final List<String> delegateCalls = new ArrayList<>();

    public static class Delegate implements IApplicationListener {
        public void onProxyCreate(Application app) { delegateCalls.add("create"); }
        public void onProxyTerminate() { delegateCalls.add("terminate"); }
        public void onProxyConfigurationChanged(Configuration c) { delegateCalls.add("configuration"); }
        public void onProxyAttachBaseContext(Context c) { delegateCalls.add("attach"); }
    }

    public static class SplashWithoutImage extends AbchBaseActivity {
        @Override
        public String getImgPath() {
            return "missing.png";
        }
    }

    @Test
    public void applicationForwardsItsLifecycleToTheNamedDelegate() {
        // The Robolectric application already is a U9Initialize, so the test builds a second
        // instance by hand to drive each lifecycle call itself.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof U9Initialize);
        Bundle meta = new Bundle();
        meta.putString("APPLICATION_PROXY_NAME", Delegate.class.getName());
        // Set on the package info before the second instance is attached, so the meta-data is in
        // place from the first forwarded call on.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // Cleared only after setup, so calls left by earlier tests or by the framework's own
        // application are not counted.
        delegateCalls.clear();
        U9Initialize second = new U9Initialize();
        second.attachBaseContext(app.getBaseContext());
        second.onCreate();
        second.onConfigurationChanged(new Configuration());
        second.onTerminate();
        // The list must match exactly and in order, so a missed, repeated or reordered forward
        // fails the test.
        assertEquals(List.of("attach", "create", "configuration", "terminate"), delegateCalls);
    }

    @Test
    public void splashShowsItsImageThenOpensTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash adds its image as the first child of the content frame; reading the bitmap
        // width proves a bitmap was decoded and set as the background.
        ImageView view = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(96, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());
        // Idling 1900 ms must not yet start the game, and 200 ms more (2100 ms in all) must, which
        // pins the splash delay between 1.9 and 2.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.prinotor.yhzz.njjy.MAIN", next.getAction());
        // The intent carries only an action, so resolving it through the package manager checks
        // that the manifest maps that action to MainActivity.
        assertEquals(MainActivity.class.getName(),
                splash.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashClosedEarlyOrWithoutItsImageOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroying the splash before the delay ends must drop the pending start: three seconds
        // of idling, past the 2.1 s bound above, still starts nothing.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // A splash whose image cannot be loaded finishes during setup, and no later start follows.
        SplashWithoutImage bare = Robolectric.buildActivity(SplashWithoutImage.class).setup().get();
        assertTrue(bare.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(bare).getNextStartedActivity());
    }
}
