package com.elnotra.sdk;

/**
 * LOGIN_RESULT_FAIL and LOGIN_RESULT_OK are the values for the result argument of onLoginResult.
 */
public interface IAbchSDKListener {
    /**
     * 回调方式
     */
    int LOGIN_RESULT_FAIL = 0;
    int LOGIN_RESULT_OK   = 1;

    /**
     * 结果回调
     * @param resultCode
     * @param msg
     */
    void onResult(int resultCode, String msg);

    /**
     * 登录回调
     * @param result  回调标示
     * @param loginResult 登录结果
     */
    void onLoginResult(int result, LoginResult loginResult);
}
