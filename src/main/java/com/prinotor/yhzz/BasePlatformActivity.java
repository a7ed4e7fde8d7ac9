/*
 * Supplies do-nothing defaults for every platform call and lifecycle hook that MainActivity
 * forwards, so a platform subclass overrides only what it supports. MainActivity sets
 * currentCallback before calls that report back.
 */
package com.prinotor.yhzz;

import android.content.Intent;

public class BasePlatformActivity {

    public PluginCallback currentCallback = null;
    public String payJsonString = "";
	public boolean isInitialize = false;

	public void InitializeActivity(){}

	public void CreateUser() {
	}

	public void LogIn() {
	}

	public void LogOut() {
	}

	public void GameClosePopUp() {
	}

	public void GameClose() {
	}

	public void UseGold(int amount){}
	public void UseCrystal(int amount){}
	public void LoadingComplete(){}

	public void ReportUserInfo(String jsonString){};

	public void SwitchAccount(){};
	
	/**
	 * Empty by default; MainActivity uses this channel when TalkingData init is given an empty
	 * one.
	 */
	public String GetChanel(){return "";};

	public void LogInWithPlatform(String userName, String userID) {
	}

	public void InAppBilling(String jsonString) {
	}

	public void InAppBilling(String jsonString, String subject, String price ){

	}

	public void OnActivityResult (int requestCode, int resultCode, Intent data){

	}

	public void OnPause() {

	}

	public void OnResume() {

	}

	public void OnNewIntent(Intent intent) {

	}

	public void OnStop() {

	}

	public void OnDestroy() {

	}

	public void OnRestart() {

	}
}
