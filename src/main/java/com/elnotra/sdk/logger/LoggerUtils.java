/*
 * Sends analytics reports for one session to the network layer. The constructor fixes beginTime,
 * which is stamped into every report body and also gives the exit report its enter time and
 * interval. Activation and pay reports take their body from getBodyInfo, which builds JSON through
 * LogCollector. postLogFile then encrypts that body with PBAESUtils and posts it under a form key
 * chosen by the command. The exit report builds its own plain form fields instead. Each post only
 * logs its response or failure, and nothing is retried.
 */
package com.elnotra.sdk.logger;

import android.content.Context;

import com.elnotra.sdk.factory.NetworkFactory;
import com.elnotra.sdk.logger.bi.LogCollector;
import com.elnotra.sdk.logger.bi.info.PayInfo;
import com.elnotra.sdk.network.NetConstants;
import com.elnotra.sdk.network.OnResponseListener;
import com.elnotra.sdk.utils.JSONUtils;
import com.elnotra.sdk.utils.Log;
import com.elnotra.sdk.utils.PBAESUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggerUtils {

    private Context mContext;

    /**
     * This is set once at construction, so every report from one instance carries the same start
     * time. A new instance starts a new session.
     */
    private long beginTime;

    public LoggerUtils(Context context){
        mContext = context;
        beginTime = System.currentTimeMillis();
    }

    public void uploadFirstActive() {
        Log.d("abch", "post first active report");
        try {
            // A null payInfo makes getBodyInfo use LogCollector's general body instead of a
            // pay-specific one.
            postLogFile(NetConstants.COMMAND_POST_FIRST_ACTIVE, getBodyInfo(mContext, null));
        } catch (Exception e) {
            Log.e("abch", "postFirstActive error: " + e);
        }
    }

    public void uploadActive() {
        Log.d("abch", "post activeuser report");
        try {
            // This sends the same kind of body as the first-active report, but under the
            // active-user command.
            postLogFile(NetConstants.COMMAND_POST_ACTIVEUSER, getBodyInfo(mContext, null));
        } catch (Exception e) {
            Log.e("abch", "postActive error: " + e);
        }
    }

    public void uploadExit() {
        Log.d("abch", "post exit report");
        // The interval is the milliseconds from construction to this call. For example, a
        // beginTime of 1000 and an endTime of 61000 give an interval of 60000.
        long endTime = System.currentTimeMillis();
        JSONObject jo = new JSONObject();
        // App id, channel, version and province are nested as one JSON string under the appinfo
        // form field.
        JSONUtils.putJsonDataSafed(jo, "app_id", LogCollector.getInstance(mContext).getBiInfoProxy().gameInfo().getAppID());
        JSONUtils.putJsonDataSafed(jo, "app_channel", LogCollector.getInstance(mContext).getBiInfoProxy().gameInfo().getAppChannel());
        JSONUtils.putJsonDataSafed(jo, "app_version", LogCollector.getInstance(mContext).getBiInfoProxy().gameInfo().getAppVer());
        JSONUtils.putJsonDataSafed(jo, "province", LogCollector.getInstance(mContext).getBiInfoProxy().simInfo().getProvinceCode());
        String jData = jo.toString();

        Map<String ,String> params = new HashMap<String ,String>();
        params.put("appinfo", jData == null ? "" : jData);
        // The uid comes from LogCollector's global info rather than from the appinfo JSON.
        params.put("uid", LogCollector.getInstance(mContext).getBiInfoProxy().globalInfo().getUID());
        params.put("entertime", String.valueOf(beginTime));
        params.put("exittime", String.valueOf(endTime));
        params.put("interval", String.valueOf(endTime - beginTime));

        // COMMAND_EXIT bypasses postLogFile, so this body is sent unencrypted.
        NetworkFactory.getInstance().getHUtil().
        POST(NetConstants.COMMAND_EXIT, params, new OnResponseListener() {
            public void onResponse(int requestCode, Map<String, String> headers,String response) {
                Log.d("abch", "post exit response");
            }

            public void onFailure(int requestCode, Map<String, String> headers, String response) {
                Log.d("abch", "post exit failure");
            }
        });
    }

    public void uploadPayInfo(PayInfo payInfo) {
        Log.d("abch", "post pay result info report");
        try {
            // Pay info is posted under COMMAND_POST_ACTIVEUSER, the same as active-user reports, with
            // a body built from payInfo.
            postLogFile(NetConstants.COMMAND_POST_ACTIVEUSER, getBodyInfo(mContext, payInfo));
        } catch (Exception e) {
            Log.e("abch", "post pay result error: " + e);
        }
    }

    /**
     * Maps a command to its form key; any command other than the log, UID, active-user and
     * first-active ones throws.
     */
    private void postLogFile(int command, String info) {
        String netKey;
        // An unknown command throws IllegalStateException, and the calling upload method catches
        // and logs it, so nothing is posted.
        switch (command) {
            case NetConstants.COMMAND_POST_ACTIVEUSER:
                netKey = "deviceinfo";
                break;
            case NetConstants.COMMAND_POST_FIRST_ACTIVE:
                netKey = "deviceinfo";
                break;
            case NetConstants.COMMAND_POST_UID:
                netKey = "deviceinfo";
                break;
            case NetConstants.COMMAND_POST_LOG:
                netKey = "log";
                break;
            default:
                throw new IllegalStateException("Unknown NetConstants command.");
        }

        Map<String, String> params = new HashMap<String ,String>();
        // The whole body text is encrypted into a single form value. An empty string from a failed
        // getBodyInfo is still encrypted and sent.
        String encrypt = PBAESUtils.encrypt("YOUR_LOG_ENCRYPT_KEY", info);
        params.put(netKey, encrypt);

        // The listener only logs the result. A failed upload is neither queued nor retried.
        NetworkFactory.getInstance().getHUtil().
        POST(command, params, new OnResponseListener() {
            public void onResponse(int requestCode, Map<String, String> headers,String response) {
                Log.d("abch", "post log info response");
            }

            public void onFailure(int requestCode, Map<String, String> headers, String response) {
                Log.d("abch", "post log info failure");
            }
        });
    }

    /**
     * Returns the report JSON as text with time set to beginTime. If LogCollector throws
     * JSONException, it logs the error and returns an empty string.
     */
    private String getBodyInfo(Context context, PayInfo payInfo) {
        try {
            JSONObject info;
            // Without payInfo the general device body is used; with payInfo, getUpLoadInfo builds
            // the pay report body.
            if (null == payInfo) {
                info = LogCollector.getInstance(mContext).getBody();
            } else {
                info = LogCollector.getInstance(mContext).getUpLoadInfo(payInfo);
            }
            // The session start is added in milliseconds as a string under the time key, so
            // reports from one instance share it.
            JSONUtils.putJsonDataSafed(info, "time", String.valueOf(beginTime));
            return info.toString();
        } catch (JSONException e) {
            Log.e("abch","get body info json err" + e);
        }
        return "";
    }
}
