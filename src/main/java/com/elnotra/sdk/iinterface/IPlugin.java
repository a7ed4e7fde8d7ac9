/*
 * Every plugin must report whether it supports a method given by name.
 */
package com.elnotra.sdk.iinterface;

/**
 * 该接口类定义各插件必需实现的方法
 */
public interface IPlugin {

    public boolean isSupportMethod(String method);
}
