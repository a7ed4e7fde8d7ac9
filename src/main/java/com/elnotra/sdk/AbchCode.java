/*
 * Integer result codes for init, login, pay and network outcomes. toString maps each code to a
 * short Chinese label for logs or messages.
 */
package com.elnotra.sdk;

public class AbchCode {
    public static final int CODE_INIT_SUCCESS = 1;

    public static final int CODE_INIT_FAILURE = 2;

    public static final int CODE_LOGIN_SUCCESS = 3;

    public static final int CODE_LOGIN_FAILURE = 4;

    public static final int CODE_PAY_SUCCESS = 5;

    public static final int CODE_PAY_FAILURE = 6;

    public static final int CODE_PAY_CANCEL = 7;

    public static final int CODE_NO_NETWORK = 8;

    /**
     * Only codes 1 to 8 have labels. Any other value falls through the switch and returns null,
     * e.g. toString(0) or toString(9).
     */
    public static String toString(int resultCode) {
        String result = null;
        switch(resultCode)
        {
        case CODE_INIT_SUCCESS:
            result = "初始化成功";
            break;
        case CODE_INIT_FAILURE:
            result = "初始化失败";
            break;
        case CODE_LOGIN_SUCCESS:
            result = "登录成功";
            break;
        case CODE_LOGIN_FAILURE:
            result = "登录失败";
            break;  
        case CODE_PAY_SUCCESS:
            result = "支付成功";
            break;
        case CODE_PAY_FAILURE:
            result = "支付失败";
            break;
        case CODE_PAY_CANCEL:
            result = "支付取消";
            break;     
        case CODE_NO_NETWORK:            
            result = "无网络";
            break;
        }        
        return result;
    }
}
