/*
 * Thin bridge from MainActivity to the TalkingData ad-tracking SDK and the CPSHelper singleton.
 * Each method logs its arguments under TAG, then passes them unchanged to the matching library
 * call. It keeps no state of its own, so any call order comes from those libraries.
 */
package com.prinotor.yhzz;

import android.content.Context;
import android.util.Log;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.torlevel.cps.CPSHelper;

public class CommonPlugin{

    public static final String TAG = "CommonPlugin";

    public void TalkingData_AdTracking_Init(Context _context,String appID,String ChannelID){
        Log.d(TAG, "TalkingData_AdTracking_Init"+appID +"|"+ ChannelID);
        TalkingDataAppCpa.init(_context, appID, ChannelID);
    }

    public void TalkingData_AdTracking_OnRegister(String account){
        Log.d(TAG, "TalkingData_AdTracking_OnRegister"+account);
        TalkingDataAppCpa.onRegister(account);
    }

    public void TalkingData_AdTracking_OnLogin(String account){
        Log.d(TAG, "TalkingData_AdTracking_OnLogin"+account);
        TalkingDataAppCpa.onLogin(account);
    }

    public void TalkingData_AdTracking_OnCreateRole(String userName){
        Log.d(TAG, "TalkingData_AdTracking_OnCreateRole"+userName);
        TalkingDataAppCpa.onCreateRole(userName);
    }

    /**
     * amount is passed on as the int given, with no unit conversion here.
     */
    public void TalkingData_AdTracking_OnPay(String account, String orderID, int amount,String currencyType,String payType){
        Log.d(TAG, "TalkingData_AdTracking_OnPay"+account +"|"+ orderID+"|"+amount+"|"+currencyType+"|"+payType);
        TalkingDataAppCpa.onPay(account, orderID,amount,currencyType,payType);
    }

    public void CallCps_Init(String SN, String GameID, String GameVer, Context _context)
    {
        Log.d(TAG, "CallCps_Init"+SN +"|"+ GameID+"|"+GameVer);
        // The context comes last in this method but is passed second to Start, matching that
        // method's parameter order.
        CPSHelper.getInstance().Start(SN, _context, GameID,GameVer);
    }

    public void CallCps_SetUserInfo(String account, String userNickName, String ZoneID){
        Log.d(TAG, "CallCps_SetUserInfo"+account +"|"+ userNickName+"|"+ZoneID);
        CPSHelper.getInstance().SetCurrentUserInfo(account, userNickName, ZoneID);
    }

    public void CallCps_Stop()
    {
        Log.d(TAG, "CallCps_Stop");
        // Stops the same singleton that CallCps_Init started.
        CPSHelper.getInstance().Stop();
    }
}
