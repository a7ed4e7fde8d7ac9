package com.prinotor.yhzz;

import com.elnotra.sdk.AbchBaseActivity;

/**
 * The launcher: shows the splash image, then AbchBaseActivity opens the game.
 */
public class SplashActivity extends AbchBaseActivity {
    @Override
    public String getImgPath() {
        // Only the file name is given here; AbchBaseActivity decides where it is loaded from.
        return "splash.png";
    }
}
