/*
 * Forwards analytics calls (tasks, payments, virtual item purchase, use and bonus, level, logout,
 * custom events) to an IAnalytics plugin that init() obtains from PluginFactory. One lazily
 * created instance holds the plugin, and each call passes through only when the plugin is
 * non-null. So before init(), or after the factory gives back null, every call does nothing and
 * isSupport answers false.
 */
package com.elnotra.sdk.plugin;

import com.elnotra.sdk.factory.PluginFactory;
import com.elnotra.sdk.iinterface.IAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AbchAnalytics {

    private static AbchAnalytics instance;
    /**
     * Null until init() runs, and stays null when the factory yields no analytics plugin; every
     * forwarding method checks it first.
     */
    private IAnalytics analyticsPlugin;

    private AbchAnalytics(){}

    public static AbchAnalytics getInstance(){
        if(instance == null){
            instance = new AbchAnalytics();
        }
        return instance;
    }

    /**
     * Each call replaces the held reference with whatever the factory returns this time, including
     * null.
     */
    public void init(){
        analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(IAnalytics.PLUGIN_TYPE);
    }

    public boolean isSupport(String methodName){
        // A missing plugin counts as supporting no method name at all, so callers can test this
        // before relying on an optional feature.
        return analyticsPlugin == null ? false : analyticsPlugin.isSupportMethod(methodName);
    }

    public void startTask(String task, int type) {
        if(analyticsPlugin != null)
            analyticsPlugin.startTask(task, type);
    }

    public void failTask(String task, String reason) {
        if(analyticsPlugin != null)
            analyticsPlugin.failTask(task, reason);
    }

    public void finishTask(String task) {
        if(analyticsPlugin != null)
            analyticsPlugin.finishTask(task);
    }

    public void pay(String orderId, String itemId, double money, int coin, String currencyType) {
        if(analyticsPlugin != null)
            analyticsPlugin.pay(orderId, itemId, money, coin, currencyType);
    }

    public void paySuccess(String orderId, String itemId, double money, int coin, String currencyType, String levelId) {
        if(analyticsPlugin != null)
            analyticsPlugin.paySuccess(orderId, itemId, money, coin, currencyType, levelId);
    }

    public void buy(String itemId, String itemType, int itemCount, long priceInVirtualCurrency, String currencyType) {
        if(analyticsPlugin != null)
            analyticsPlugin.buy(itemId, itemType, itemCount, priceInVirtualCurrency, currencyType);
    }

    public void use(String itemId, String itemType, int itemCnt, double priceInVirtualCurrency, String reason) {
        if(analyticsPlugin != null)
            analyticsPlugin.use(itemId, itemType, itemCnt, priceInVirtualCurrency, reason);
    }

    public void bonus(String itemId, String itemType, int itemCnt, double currencyAmount, int trigger, String reason) {
        if(analyticsPlugin != null)
            analyticsPlugin.bonus(itemId, itemType, itemCnt, currencyAmount, trigger, reason);
    }

    /**
     * Despite the name this does not load the plugin. It only hands info to a plugin already
     * loaded by the no-argument init(), and does nothing before that.
     */
    public void init(HashMap<String, String> info) throws IllegalArgumentException {
        if(analyticsPlugin != null)
            analyticsPlugin.init(info);
    }

    public void logout() {
        if(analyticsPlugin != null)
            analyticsPlugin.logout();
    }

    public void setLevel(int level) {
        if(analyticsPlugin != null)
            analyticsPlugin.setLevel(level);
    }

    public void onEvent(String eventId, String label) {
        if(analyticsPlugin != null)
            analyticsPlugin.onEvent(eventId, label);
    }

    public void onEvent(String eventId, Map<String, Object> map) {
        if(analyticsPlugin != null)
            analyticsPlugin.onEvent(eventId, map);
    }

}
