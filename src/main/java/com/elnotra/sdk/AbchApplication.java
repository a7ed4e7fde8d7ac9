/*
 * An Application that passes its lifecycle callbacks on to up to two IApplicationListener objects,
 * one under the proxy key and one under the analytics key. Both class names are looked up by key
 * through SDKTools.getMetaData and created by reflection during attachBaseContext. Each callback
 * runs the superclass method first, then the proxy listener, then the analytics listener. A
 * listener whose name is empty or whose class fails to load stays null and is skipped.
 */
package com.elnotra.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.elnotra.sdk.iinterface.IApplicationListener;
import com.elnotra.sdk.tools.SDKTools;
import com.elnotra.sdk.utils.Log;

public class AbchApplication extends Application {

	/**
	 * 代理Application名字
	 */
	private final static String PROXY_NAME = "APPLICATION_PROXY_NAME";

	private final static String ANALYTICS_NAME = "APPLICATION_ANALYTICS_NAME";

	/**
	 * 代理Application对象
	 */
	private IApplicationListener mListener;

	private IApplicationListener mAnalyticsListener;

	@Override
	public void onCreate() {
		super.onCreate();
		// 调用代理Application的生命周期方法onCreate()
		if (mListener != null) {
			mListener.onProxyCreate(this);
		}
		if(mAnalyticsListener != null) {
			mAnalyticsListener.onProxyCreate(this);
		}
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// 通过反射初始化代理Application
		mListener = initProxyApplication(PROXY_NAME);
		mAnalyticsListener = initProxyApplication(ANALYTICS_NAME);
		// 调用代理Application的生命周期方法attachBaseContext()
		if (mListener != null) {
			mListener.onProxyAttachBaseContext(base);
		}
		if(mAnalyticsListener != null) {
			mAnalyticsListener.onProxyAttachBaseContext(base);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 调用代理Application的生命周期方法onConfigurationChanged()
		if (mListener != null) {
			mListener.onProxyConfigurationChanged(newConfig);
		}
		if(mAnalyticsListener != null) {
			mAnalyticsListener.onProxyConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// 调用代理Application的生命周期方法onTerminate()
		if (mListener != null) {
			mListener.onProxyTerminate();
		}
		if(mAnalyticsListener != null) {
			mAnalyticsListener.onProxyTerminate();
		}
	}

	/**
	 * 初始化代理Application对象
	 */
	private IApplicationListener initProxyApplication(String name) {
		IApplicationListener appListener = null;
		String applicationName = SDKTools.getMetaData(this, name);
		// An empty or null name returns null, and every lifecycle method then skips this listener.
		if (TextUtils.isEmpty(applicationName)) {
			// 没有设置Proxy Application
			return appListener;
		}
		// 通过反射初始化ProxyApplication
		try {
			Class<?> applicationClass = Class.forName(applicationName);
			// newInstance needs an accessible no-argument constructor; a class that does not
			// implement IApplicationListener throws ClassCastException, which these catch blocks
			// do not handle.
			appListener = (IApplicationListener) applicationClass.newInstance();
		} catch (ClassNotFoundException e) {
			// Each caught failure is only logged, and the method falls through to return null.
			Log.d("abch", "error : " + e);
		} catch (InstantiationException e) {
			Log.d("abch", "error : " + e);
		} catch (IllegalAccessException e) {
			Log.d("abch", "error : " + e);
		}
		return appListener;
	}

}
