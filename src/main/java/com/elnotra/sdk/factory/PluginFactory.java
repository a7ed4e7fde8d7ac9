/*
 * Creates channel plugin objects from their type codes. init decrypts the plugin_config.xml asset
 * and stores the type and class name of each plugin element in supportedComponents. initPlugin
 * then loads the named class by reflection and calls its constructor that takes one Activity,
 * passing the WrapSDK context. init must run first, or the map stays empty and initPlugin returns
 * null for every type. getSDKConfigData is independent of this map and reads
 * developer_config.properties again on each call.
 */
package com.elnotra.sdk.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Xml;

import com.elnotra.sdk.WrapSDK;
import com.elnotra.sdk.data.Constants;
import com.elnotra.sdk.data.SDKConfigData;
import com.elnotra.sdk.tools.SDKTools;
import com.elnotra.sdk.utils.Log;
import com.elnotra.sdk.utils.PBAESUtils;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

@SuppressLint("UseSparseArrays")
public class PluginFactory {
    /**
     * The instance is created on the first getInstance call and reused after that.
     */
    private static PluginFactory instance;
    /**
     * This maps each type code to a fully qualified class name. A repeated type overwrites the
     * earlier entry.
     */
    private Map<Integer, String> supportedComponents = new HashMap<Integer, String>();

    private PluginFactory() {

    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * The context argument is not read, because the asset is opened through WrapSDK's context.
     * Calling init again parses the file once more and adds entries without clearing old ones.
     */
    public void init(Activity context) {
        loadComponentInfo();
    }

    public boolean isSupportComponent(int type) {
        return supportedComponents.containsKey(type);
    }

    private String getComponentName(int type) {
        return supportedComponents.containsKey(type) ? supportedComponents
                .get(type) : null;
    }
    
    public SDKConfigData getSDKConfigData(){
        Map<String, String> config = SDKTools.getAssetPropConfig(WrapSDK.getInstance().getContext(), Constants.DEVELOPER_CONFIG);
        return new SDKConfigData(config);
        
    }
    /**
     * 初始化插件
     */
    public Object initPlugin(int type) {
        Object obj = null;
        Class<?> pluginFactoryClass;
        try {
            // An unsupported type returns null instead of throwing, so callers must check the
            // result for null.
            if (!isSupportComponent(type)) {
                Log.e("abch", "Not support plugin type : " + type);
                return obj;
            }
            String facName = getComponentName(type);
            pluginFactoryClass = Class.forName(facName);
        } catch (ClassNotFoundException e) {
            Log.d("abch", "error : " + e);
            return obj;
        }
        try {
            // The plugin class must declare a constructor that takes exactly one Activity. If that
            // constructor is missing or inaccessible, or it throws, the error is logged and null
            // is returned.
            Constructor<?> constructor = pluginFactoryClass.getDeclaredConstructor(new Class[]{
                    Activity.class});
            obj = constructor.newInstance(WrapSDK.getInstance().getContext());
        } catch (Exception e) {
            Log.d("abch", "error : " + e);
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 加载插件配置
     */
    private void loadComponentInfo() {
        InputStream is = SDKTools.getAssetConfigInputStream(WrapSDK.getInstance()
                .getContext(), Constants.PLUGIN_CONFIG);
        // If the asset is missing, no plugins are registered and isSupportComponent is false for
        // every type.
        if (is != null) {
            // The asset is decrypted as a whole before parsing, and the resulting text must be the
            // plugin XML.
            String rCode = PBAESUtils.decryptionMapperFile(is, "YOUR_CONFIG_DECRYPT_KEY");
            // 初始化解析器
            XmlPullParser parser = Xml.newPullParser();
            try {
                // 设置need解析的XML数据
                parser.setInput(new StringReader(rCode));
                // 解析事件
                int eventType = parser.getEventType();
                // 开启循环case解析事件
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String nodeName;
                    // 状态值，为整型常量，
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            // 状态开始文件
                            break;
                        case XmlPullParser.START_TAG:// 开始节点
                            // 得到节点的名称
                            nodeName = parser.getName();
                            // Only start tags named plugin are used. For example, <plugin
                            // name="a.B" type="4"/> registers class a.B under type 4.
                            if (Constants.TAG_PLUGIN.equals(nodeName)) {
                                String compName = parser.getAttributeValue(null,
                                        Constants.ATTR_NAME);
                                String compType = parser.getAttributeValue(null,
                                        Constants.ATTR_TYPE);
                                // A missing or non-numeric type attribute throws here, which
                                // leaves the loop. Entries already read stay registered and later
                                // ones are lost.
                                int type = Integer.parseInt(compType);
                                supportedComponents.put(type, compName);
                                Log.d("abch", "Plugin: " + type + ", name:" + compName);
                            }
                            break;
                        case XmlPullParser.END_TAG:// 结束节点
                            break;
                    }
                    // 进入下一个元素
                    eventType = parser.next();
                }
            } catch (Exception e) {
                // Parse errors are only logged, and the map keeps whatever was read before the
                // failure.
                Log.d("abch", "error : " + e);
            }
        }
    }

}
