/*
 * Gathers shared constants: plugin type codes and the asset, tag and attribute names that
 * PluginFactory reads, SDK version strings, the key names for game role data, and the submit type
 * values.
 */
package com.elnotra.sdk.data;

public class Constants {

    /**
     * These codes equal the PLUGIN_TYPE fields of IAnalytics, IPush and IShare, and PluginFactory
     * looks plugins up by the numeric type attribute in the plugin XML, so all three must stay in
     * step.
     */
    public final static int PLUGIN_TYPE_ANALYTICS = 3;
    public final static int PLUGIN_TYPE_PUSH = 4;
    public final static int PLUGIN_TYPE_SHARE = 5;

    public final static String CUR_CHANNEL = "AB_Channel";

    /**
     * PluginFactory.getSDKConfigData reads this asset as properties, while PLUGIN_CONFIG names the
     * encrypted XML asset that lists the plugin classes.
     */
    public final static String DEVELOPER_CONFIG = "developer_config.properties";
    public final static String PLUGIN_CONFIG = "plugin_config.xml";
    public final static String TAG_PLUGIN = "plugin";

    public final static String ATTR_NAME = "name";
    public final static String ATTR_TYPE = "type";

    public final static String SDK_PAY_INTERNAL = "245";

    public final static String SDK_PAY_CHANNEL  = "246";

    public final static String SDK_CUR_VER      = "1.1";

    /**
     * Both prefixes are meant to be followed by a version value, as SDK_CUR_VER_INFO does below.
     */
    public final static String SDK_CUR_VER_PREX = "api-ver=";

    public final static String CHANNEI_VER_PREX = "channel-ver=";

    /**
     * This is a compile-time constant that evaluates to "api-ver=1.1", so code using it inlines
     * the value and must be recompiled after SDK_CUR_VER changes.
     */
    public final static String SDK_CUR_VER_INFO = SDK_CUR_VER_PREX+SDK_CUR_VER;

    //全局游戏信息
    public final static String GAME_SERVICE_ID = "service_id";
    //服务器名字
    public final static String GAME_SERVICE_NAME = "service_id_name";
    //角色id
    public final static String GAME_ROLE_ID = "role_id";
    //角色名字
    public final static String GAME_ROLE_NAME = "role_name";
    //角色等级
    public final static String GAME_GRADE = "grade";
    //性别
    public final static String GAME_GENDER = "gender";
    //职业id
    public final static String GAME_PROFESSION_ID = "profession_id";
    //职业名字
    public final static String GAME_PROFESSION = "profession";
    //VIP等级
    public final static String GAME_VIP = "vip";
    //工会
    public final static String GAME_SOCIATY = "game_sociaty";
    //工会id
    public final static String GAME_SOCIATY_ID = "game_sociaty_id";
    //战力
    public final static String GAME_POWER = "power";

    //提交数据类型
    public final static String SUBMIT_TYPE = "sub_type";

    /**
     * These are the values for the SUBMIT_TYPE key, written in hex: login is 1 and pay is 2.
     */
    public final static int TYPE_LOGIN = 0x0001;

    public final static int TYPE_PAY   = 0x0002;


}
