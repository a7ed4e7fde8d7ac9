// Stand-in for the UC game SDK (a sign-in and billing service that is not here). It charges nothing:
// whether an order was paid is the order server's answer. Events go to the registered receiver's
// methods marked @Subscribe(event = n); events raised while none is registered wait for it.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk sdk = new UCGameSdk();

    private SDKEventReceiver receiver;
    private final List<Object[]> pending = new ArrayList<>();
    private boolean inited;
    private boolean loggedIn;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver eventReceiver) {
        receiver = eventReceiver;
        List<Object[]> waiting = new ArrayList<>(pending);
        pending.clear();
        for (Object[] event : waiting) {
            raise((Integer) event[0], event[1]);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver eventReceiver) {
        if (receiver == eventReceiver) {
            receiver = null;
        }
    }

    private void raise(int event, Object arg) {
        if (receiver == null) {
            pending.add(new Object[]{event, arg});
            return;
        }
        for (Method m : receiver.getClass().getDeclaredMethods()) {
            Subscribe s = m.getAnnotation(Subscribe.class);
            if (s == null || s.event() != event) {
                continue;
            }
            try {
                m.setAccessible(true);
                if (m.getParameterTypes().length == 1) {
                    m.invoke(receiver, arg);
                } else {
                    m.invoke(receiver);
                }
            } catch (Exception e) {
                throw new IllegalStateException("event " + event + " failed", e);
            }
        }
    }

    /**
     * Unlike the real UC SDK, nothing is contacted here: init succeeds only when gameParams holds
     * a GameParamInfo with a positive game id, and the result is raised at once.
     */
    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("initSdk needs an activity");
        }
        Object gameParams = params == null ? null : params.get("gameParams");
        if (gameParams instanceof GameParamInfo && ((GameParamInfo) gameParams).getGameId() > 0) {
            inited = true;
            raise(1, null);
        } else {
            inited = false;
            raise(2, "no valid game id in gameParams");
        }
    }

    /**
     * No UC login screen is shown: the activity and params are ignored, and event 4 is raised at
     * once with a random UUID.
     */
    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInit();
        loggedIn = true;
        raise(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (loggedIn) {
            loggedIn = false;
            raise(13, null);
        } else {
            raise(14, null);
        }
    }

    public void pay(Activity activity, SDKParams params) {
        OrderInfo order = new OrderInfo((String) params.get("cpOrderId"));
        Log.d(TAG, "pay " + params.get("amount") + " for order " + order.getOrderId());
        raise(7, order);
        raise(8, order);
    }

    /**
     * No exit dialog is shown; the exit is confirmed at once.
     */
    public void exit(Activity activity, SDKParams params) {
        raise(15, "exit confirmed");
    }

    /**
     * Nothing is sent to UC; the six keys are only checked and logged.
     */
    public void submitRoleData(Context context, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkInit();
        for (String key : new String[]{"roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName"}) {
            Object value = params.get(key);
            if (value == null || TextUtils.isEmpty(value.toString())) {
                throw new IllegalArgumentException(key + " is missing");
            }
        }
        Log.d(TAG, "submitRoleData " + params);
    }

    private void checkInit() throws AliNotInitException {
        if (!inited) {
            throw new AliNotInitException("UC game SDK is not initialized");
        }
    }
}
