/*
 * Picks one platform-specific BaseSdk implementation at startup from the application's manifest
 * meta-data and hands out a single cached instance of it. A static initializer maps each platform
 * name to a fully qualified class name. init reads SDK_MODULE_NAME, and getInstance resolves that
 * name through the map, creates the class reflectively and checks that it is a BaseSdk before
 * caching it under the name. init must run before the public getInstance, which otherwise throws.
 * Log output goes to logcat only while the debug flag is on.
 */
package com.belberio.sdk.module;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * describe:插件模块代理类
 */

public class YeahSdkModuleAgent {

    private static final String TAG = "YeahSdkModuleAgent";
    /**
     * Starts true and is set before the static block runs, so the block's registration messages
     * are always logged, since setDebug cannot run until class initialization has finished.
     */
    private static boolean isDebug = true;
    private static String sdkName;
    /**
     * Gates the public getInstance and is set only after sdkName passes the non-blank check.
     */
    private static boolean isInit = false;
    /**
     * Keyed by platform name, so each platform is constructed once and the same object is returned
     * on later lookups.
     */
    private static Map<String, BaseSdk> sInstanceCache = new HashMap<>();
    /**
     * Filled by the static initializer with platform name to implementation class name.
     */
    private static Map<String, String> sPlatformClsNameMap = new HashMap<>();

    private YeahSdkModuleAgent() {

    }

    public static void init(Application application){
        // Null when the key is absent or the meta-data lookup fails, because that helper swallows
        // exceptions.
        sdkName = getManifestMetaData(application,"SDK_MODULE_NAME");
        if(sdkName == null || sdkName.trim().length() <= 0){
            throw new ExceptionInInitializerError("初始化失败，请在AndroidManifest中配置好SDK_MODULE_NAME");
        }
        // Must be set before the call below, because the no-argument getInstance throws while this
        // is false.
        isInit = true;
        BaseSdk instance = YeahSdkModuleAgent.getInstance();
        if(instance == null){
            throw new ExceptionInInitializerError("初始化失败，不支持此平台: " + sdkName);
        }
        // Runs the platform's application-level setup on the cached instance, which later
        // getInstance calls return again.
        instance.initSdkToApplication(application);
    }

    /**
     * 获取当前平台实例
     */
    public static BaseSdk getInstance(){
        if(!isInit){
            throw new ExceptionInInitializerError("获取实例失败，请检查是否已调用init进行初始化");
        }
        return getInstance(sdkName);
    }

    /**
     * 根据渠道名获取SDK平台的实现类
     * @param platformName 平台名
     * @return 该平台的实例
     */
    private static BaseSdk getInstance(String platformName) {
        // Only logs; execution continues, and an unregistered empty or null name then fails at the
        // class lookup below.
        if (TextUtils.isEmpty(platformName)) {
            YeahSdkModuleAgent.log("平台名不能为null!");
        }
        BaseSdk instance = null;
        // On a cache hit the class map and reflection are skipped entirely.
        if (sInstanceCache.containsKey(platformName)) {
            instance = sInstanceCache.get(platformName);
        } else {
            String clsName = getPlatformClassName(platformName);
            if (clsName == null) {
                YeahSdkModuleAgent.log("暂不支持此平台: " + platformName);
                return null;
            }
            // Each null return below leaves the cache untouched, so a later call tries to create
            // the instance again.
            Object obj = newInstance(clsName);
            if (obj == null) {
                YeahSdkModuleAgent.log("不能够创建此平台实例, 平台 =" + platformName);
                return null;
            }
            if (!(obj instanceof BaseSdk)) {
                YeahSdkModuleAgent.log("平台实例没有继承 BaseSdk 的方法 进行编写, 平台 =" + platformName);
                return null;
            }
            instance = (BaseSdk) obj;
            sInstanceCache.put(platformName, instance);
        }
        return instance;
    }

    private static String getPlatformClassName(String platformName) {
        YeahSdkModuleAgent.log("获取平台: " + platformName);
        if (sPlatformClsNameMap.containsKey(platformName)) {
            return sPlatformClsNameMap.get(platformName);
        }
        return null;
    }

    /**
     * Builds a throwaway instance only to test that the class exists and is a BaseSdk; nothing is
     * cached.
     */
    public static boolean isSupportPlatform(Context context, String platformName) {
        String clsName = getPlatformClassName(platformName);
        if (clsName == null) {
            return false;
        }
        Object obj = newInstance(clsName);
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof BaseSdk)) {
            return false;
        }
        return true;
    }

    /**
     *
     * 所有目前接入的平台
     */
    static {

        registerPlatform(SdkPlatFrom.BelbeRio.NAME, SdkPlatFrom.BelbeRio.CLASS_PATH);
        registerPlatform(SdkPlatFrom.VIVO.NAME, SdkPlatFrom.VIVO.CLASS_PATH);
        registerPlatform(SdkPlatFrom.HUAWEI.NAME, SdkPlatFrom.HUAWEI.CLASS_PATH);
        registerPlatform(SdkPlatFrom.OPPO.NAME, SdkPlatFrom.OPPO.CLASS_PATH);
        registerPlatform(SdkPlatFrom.XIAOMI.NAME, SdkPlatFrom.XIAOMI.CLASS_PATH);
        registerPlatform(SdkPlatFrom.LEINIU.NAME, SdkPlatFrom.LEINIU.CLASS_PATH);
        registerPlatform(SdkPlatFrom.HEDE.NAME, SdkPlatFrom.HEDE.CLASS_PATH);
        registerPlatform(SdkPlatFrom.HUANGYU.NAME, SdkPlatFrom.HUANGYU.CLASS_PATH);
        registerPlatform(SdkPlatFrom.JIUYOU.NAME, SdkPlatFrom.JIUYOU.CLASS_PATH);
        registerPlatform(SdkPlatFrom.TENCENT.NAME, SdkPlatFrom.TENCENT.CLASS_PATH);
        registerPlatform(SdkPlatFrom.SEVENTY_SIX_BOX.NAME, SdkPlatFrom.SEVENTY_SIX_BOX.CLASS_PATH);
        registerPlatform(SdkPlatFrom.QUICK.NAME, SdkPlatFrom.QUICK.CLASS_PATH);
        registerPlatform(SdkPlatFrom.ITTAO.NAME, SdkPlatFrom.ITTAO.CLASS_PATH);
        registerPlatform(SdkPlatFrom.JIANYING.NAME, SdkPlatFrom.JIANYING.CLASS_PATH);
        registerPlatform(SdkPlatFrom.LONGHUN.NAME, SdkPlatFrom.LONGHUN.CLASS_PATH);
        registerPlatform(SdkPlatFrom.JUFENG.NAME, SdkPlatFrom.JUFENG.CLASS_PATH);
        registerPlatform(SdkPlatFrom.QILING.NAME, SdkPlatFrom.QILING.CLASS_PATH);
        registerPlatform(SdkPlatFrom.KUANGZHOU.NAME, SdkPlatFrom.KUANGZHOU.CLASS_PATH);
        registerPlatform(SdkPlatFrom.XIAOQI.NAME, SdkPlatFrom.XIAOQI.CLASS_PATH);
        registerPlatform(SdkPlatFrom.JUFENGZHIYAN.NAME, SdkPlatFrom.JUFENGZHIYAN.CLASS_PATH);

    }

    /**
     * 注册平台类实现
     *
     * @param platform 渠道名称
     * @param clsName  该渠道的实现类，完整路径
     */
    private static void registerPlatform(String platform, String clsName) {
        YeahSdkModuleAgent.log("注册平台: " + platform);
        // The first registration for a name wins, and a later call with the same name is ignored.
        if (!sPlatformClsNameMap.containsKey(platform)) {
            sPlatformClsNameMap.put(platform, clsName);
        }
    }

    /**
     * 反注册平台类实现
     */
    private static void unregisterPlatform(String platform) {
        // Clearing both maps makes the next getInstance for this platform return null instead of a
        // stale instance.
        if (sPlatformClsNameMap.containsKey(platform)) {
            sPlatformClsNameMap.remove(platform);
        }
        if (sInstanceCache.containsKey(platform)) {
            sInstanceCache.remove(platform);
        }
    }

    private static Object newInstance(String name) {
        Object obj = null;
        try {
            Class cls = Class.forName(name);
            if (cls != null) {
                // Needs an accessible no-argument constructor; a missing class or failed creation
                // is printed and yields null.
                obj = cls.newInstance();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 设置是否调测
     */
    public static void setDebug(boolean isDebug) {
        YeahSdkModuleAgent.isDebug = isDebug;
    }

    public static void log(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void log(String message, Throwable throwable) {
        if (isDebug) {
            Log.e(TAG, message, throwable);
        }
    }

    /**
     * 获取Application中meta-data的值
     */
    private static String getManifestMetaData(Context context, String key) {
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the application declares no meta-data, metaData is null, and the resulting
            // exception is caught, leaving null. Non-string values are converted with toString, so
            // an integer 5 comes back as "5".
            value = (info.metaData.get(key) == null) ? null : (info.metaData.get(key)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
