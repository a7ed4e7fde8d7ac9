/*
 * Mirrors the host Activity's lifecycle callbacks, back press, new intents and activity results,
 * so an implementation can react to each event.
 */
package com.elnotra.sdk.iinterface;

import android.content.Intent;

public interface IActivityListener {

    public boolean onBackPressed(); 
    
    public void onNewIntent(Intent intent);

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestroy();

    public void onRestart();

    /*
     * 对应 Activity.onActivityResult
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
