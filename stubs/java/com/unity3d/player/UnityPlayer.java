// Stand-in for Unity's UnityPlayer (the engine is not here): logs what the game would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Only logs here; in Unity this calls the named method on the named game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("Unity", gameObject + "." + method + ": " + message);
    }
}
