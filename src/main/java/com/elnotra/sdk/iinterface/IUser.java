/*
 * Each channel library implements this account system. It covers sign-in, account switching,
 * sign-out, exit through an ExitCallback, a user center, and player data reported as a JSONObject.
 */
package com.elnotra.sdk.iinterface;

import com.elnotra.sdk.ExitCallback;

import org.json.JSONObject;

/**
 * 该接口类定义用户体系插件方法接口，各渠道库需提供相应实现
 */
public interface IUser {

    /**
     * 登陆
     */
    public void login() ;
    /**
     * 切换用户
     */
    public void switchLogin() ;
    /**
     * 暂停
     */
    public void pause() ;
    /**
     * 退出游戏
     */
    public void exit(ExitCallback ap) ;
    
    public void showUserCenter();
    
    public void logout();
    
    /**
     * 提交用户信息
     * @param role
     */
    public void reportPlayerInfo(JSONObject role);

}
