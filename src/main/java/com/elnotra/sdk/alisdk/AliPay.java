/*
 * Pay adapter for this channel: each pay call goes to AliSdk.dopay with the activity given at
 * construction, and that method reports through the given callback.
 */
package com.elnotra.sdk.alisdk;

import android.app.Activity;

import com.elnotra.sdk.PayParams;
import com.elnotra.sdk.iinterface.IPay;
import com.elnotra.sdk.iinterface.IPayManager;

public class AliPay implements IPay {

    private Activity activity;
    public AliPay(Activity activity){
        this.activity=activity;
    }
    @Override
    public void pay(PayParams params, IPayManager pCallback) {

        AliSdk.getInstance().dopay(activity,params,pCallback);
    }
}
