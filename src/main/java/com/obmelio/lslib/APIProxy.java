/*
 * Lazily creates and caches a single DeviceApi by loading an implementation class by name through
 * this class's own loader and instantiating it reflectively. Lookup or instantiation failures are
 * only printed, so callers can receive null.
 */
package com.obmelio.lslib;

import com.obmelio.lslib.api.DeviceApi;

/**
 * API 接口代理类，获取提供接口的实例对象
 * 
 */
public class APIProxy {
    private static DeviceApi sDeviceApi;

    /**获取交互接口实现对象实例
     * @return 返回DeviceApi接口实现对象实例
     */
    public static DeviceApi getDeviceApi() {
        Class<?> implClass = null;
        ClassLoader classLoader = APIProxy.class.getClassLoader();
        try {
            implClass = classLoader.loadClass("com.obmelio.lslib.impl.DeviceApiImpl");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The class is looked up on every call, but an instance is created only while nothing is
        // cached, so a failed attempt is retried on the next call.
        if (sDeviceApi == null && implClass != null) {
            try {
                sDeviceApi = (DeviceApi) implClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return sDeviceApi;
    }

}
