/*
 * A process-wide singleton facade over the SDK. init(Activity) stores the activity, initialises
 * the plugin, network and logger factories, reads the config data, initialises the user, pay,
 * analytics, push and share plugins, and uploads activation records. Later calls for login,
 * logout, user center, exit and pay delegate to the AbchUser and AbchPay singletons. Results come
 * back through onResult and onLoginResult to the one IAbchSDKListener. The host activity forwards
 * its lifecycle events here, and they go to two optional IActivityListener objects. Before init,
 * getContext returns null and getCurrChannel returns 0.
 */
package com.elnotra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.elnotra.sdk.data.SDKConfigData;
import com.elnotra.sdk.factory.LoggerFactory;
import com.elnotra.sdk.factory.NetworkFactory;
import com.elnotra.sdk.factory.PluginFactory;
import com.elnotra.sdk.iinterface.IActivityListener;
import com.elnotra.sdk.plugin.AbchAnalytics;
import com.elnotra.sdk.plugin.AbchPay;
import com.elnotra.sdk.plugin.AbchPush;
import com.elnotra.sdk.plugin.AbchShare;
import com.elnotra.sdk.plugin.AbchUser;
import com.elnotra.sdk.tools.SDKTools;
import com.elnotra.sdk.utils.Log;

import org.json.JSONObject;

public class WrapSDK {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static WrapSDK sInstance;

    private SDKConfigData    developInfo;

    private Activity mContext;

    private IAbchSDKListener mListener;

    private PauseCallback    mPauseCallback;

    private IActivityListener mActivityCallback;

    private IActivityListener analyticsCallback;

    /**
     * The handler is bound to the main looper when it is created, so runnables posted from any
     * thread run on the main thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private WrapSDK() {
    }

    public static WrapSDK getInstance() {
        if (sInstance == null) {
            sInstance = new WrapSDK();
        }
        return sInstance;
    }

    public SDKConfigData getSDKParams() {
        return developInfo;
    }

    public int getCurrChannel() {
        int channelId = 0;
        // Returns 0 when init has not run or the config has no AB_Channel entry.
        if (developInfo != null && developInfo.contains("AB_Channel")) {
            channelId = developInfo.getInt("AB_Channel");
        }
        return channelId;
    }

    public void setSDKListener(IAbchSDKListener listener) {
        mListener = listener;
    }

    public void setPauseCallback(PauseCallback callback) {
        mPauseCallback = callback;
    }

    public PauseCallback getPauseCallback() {
        return mPauseCallback;
    }

    public void setActivityCallback(IActivityListener callback) {
        mActivityCallback = callback;
    }

    public void setAnalyticsCallback(IActivityListener callback) {
        analyticsCallback = callback;
    }

    public void init(Activity context) {
        mContext = context;
        PluginFactory.getInstance().init(context);

        NetworkFactory.getInstance().init(context);
        
        LoggerFactory.getInstance().init(context);

        // The config is read only after PluginFactory.init, since it comes from that factory.
        developInfo = PluginFactory.getInstance().getSDKConfigData();
        
        // All five plugins share one try block, so if AbchUser's init throws, the pay, analytics,
        // push and share plugins are not initialised; the error is only logged.
        try {
			AbchUser.getInstance().init();
			AbchPay.getInstance().init();
			AbchAnalytics.getInstance().init();
			AbchPush.getInstance().init();
			AbchShare.getInstance().init();
		} catch (Exception e) {
			Log.d("abch","error : " + e);
		}
        // The first-active upload happens only when SDKTools.isFirstActive reports true, while
        // uploadActive runs on every init.
        if (SDKTools.isFirstActive(context)) {
        	LoggerFactory.getInstance().getLoggerUtils().uploadFirstActive();
        }
        LoggerFactory.getInstance().getLoggerUtils().uploadActive();
    }

    /**
     * 登录
     */
    public void doLogin() {
        AbchUser.getInstance().login();
    }

    /**
     * 注销
     */
    public void doLogout() {
        AbchUser.getInstance().logout();
    }

    /**
     * 显示用户信息中心
     */
    public void showUserCenter() {
        AbchUser.getInstance().showUserCenter();
    }

    /**
     * 切换账号
     */
    public void switchLogin() {
        AbchUser.getInstance().switchLogin();
    }
    
    public void reportPlayerInfo(JSONObject jobj) {
        AbchUser.getInstance().reportPlayerInfo(jobj);
    }
    
    public void exit(ExitCallback callback) {
    	// The exit record upload runs on its own background thread, so AbchUser.exit starts
    	// without waiting for it.
    	onExitGame();
        AbchUser.getInstance().exit(callback);
    }
    public void pause() {
        AbchUser.getInstance().pause();
    }
    public void doPay(PayParams params, IAbchPayListener listener) {
        AbchPay.getInstance().pay(params, listener);
    }

    /**
     * 把任务移到主线程中运行
     */
    public void runOnMainThread(Runnable runnable) {
        // post always queues the runnable, so even a caller already on the main thread gets it run
        // later rather than inline.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mContext != null) {
            mContext.runOnUiThread(runnable);
        }
    }

    public Activity getContext() {
        return mContext;
    }

    /**
     * With no listener set, results are dropped without notice; the same holds for onLoginResult.
     */
    public void onResult(int code, String msg) {
        if (mListener != null) {
            mListener.onResult(code, msg);
        }
    }

    public void onLoginResult(int result, LoginResult loginResult) {
        if (mListener != null) {
            mListener.onLoginResult(result, loginResult);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivityCallback != null) {
            mActivityCallback.onActivityResult(requestCode, resultCode, data);
        }

        if (analyticsCallback != null) {
            analyticsCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When the activity callback is set, its return value decides the result and the analytics
     * callback is not told. Otherwise the analytics callback is told, but its return value is
     * ignored and false is returned.
     */
    public boolean onBackPressed() {
        boolean destroyActivity = false;
        if (mActivityCallback != null) {
            destroyActivity = mActivityCallback.onBackPressed();
        } else {
            if (analyticsCallback != null) {
                analyticsCallback.onBackPressed();
            }
        }
        return destroyActivity;
    }

    /**
     * Each lifecycle method notifies the activity callback first and the analytics callback
     * second, skipping either one if it is null.
     */
    public void onPause() {
        if (mActivityCallback != null) {
            mActivityCallback.onPause();
        }

        if (analyticsCallback != null) {
            analyticsCallback.onPause();
        }
    }

    public void onResume() {
        if (mActivityCallback != null) {
            mActivityCallback.onResume();
        }

        if (analyticsCallback != null) {
            analyticsCallback.onResume();
        }
    }

    public void onNewIntent(Intent newIntent) {
        if (mActivityCallback != null) {
            mActivityCallback.onNewIntent(newIntent);
        }

        if (analyticsCallback != null) {
            analyticsCallback.onNewIntent(newIntent);
        }
    }

    public void onStop() {
        if (mActivityCallback != null) {
            mActivityCallback.onStop();
        }

        if (analyticsCallback != null) {
            analyticsCallback.onStop();
        }
    }

    public void onDestroy() {
        if (mActivityCallback != null) {
            mActivityCallback.onDestroy();
        }

        if (analyticsCallback != null) {
            analyticsCallback.onDestroy();
        }
    }

    public void onRestart() {
        if (mActivityCallback != null) {
            mActivityCallback.onRestart();
        }

        if (analyticsCallback != null) {
            analyticsCallback.onRestart();
        }
    }

    public void onStart() {
        if (mActivityCallback != null) {
            mActivityCallback.onStart();
        }

        if (analyticsCallback != null) {
            analyticsCallback.onStart();
        }
    }

    /**
     * 非主线程调用时抛出异常
     * @param function 调用方名称，为空时不检查
     */
    public void checkLooper(String function) {
        // A null or empty name skips the check; e.g. checkLooper("doPay") from a worker thread
        // throws "doPay must be called in main looper".
        if (!TextUtils.isEmpty(function)) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new AndroidRuntimeException(function + " must be called in main looper");
            }
        }
    }
    
    public void onExitGame() {
    	// Each call starts a new thread, so calling exit twice uploads the exit record twice.
    	new Thread(new Runnable(){
            public void run(){
            	Log.d("abch","start here");
            	LoggerFactory.getInstance().getLoggerUtils().uploadExit();
            	Log.d("abch","on exit game");
            }

        }).start();
    }
}
