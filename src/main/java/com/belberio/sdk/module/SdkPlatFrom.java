/*
 * Holds, for each supported channel, a pair of constants: the fully qualified name of its SDK
 * module class and a display name. Each channel is a nested final class with two package-private
 * constants, CLASS_PATH and NAME. CLASS_PATH is built by appending the class's simple name to the
 * shared package prefix, and NAME is a readable label that often differs in case from the holder's
 * name.
 */
package com.belberio.sdk.module;

final public class SdkPlatFrom
{
    /**
     * Ends with a dot, so appending a simple class name yields a fully qualified name. For
     * example, QUICK.CLASS_PATH is com.belberio.sdk.module.QuickSdkModulePlatFrom, the class
     * declared above.
     */
    private static final String PATH = "com.belberio.sdk.module."; //当前包路径

    /**
     * The nested holders and their fields have no access modifier, so only code in this package
     * can read them.
     */
    final static class BelbeRio
    {
        final static String CLASS_PATH = PATH + "BelbeRioSdkModulePlatFrom";

        final static String NAME = "BelbeRio";
    }

    final static class VIVO
    {
        final static String CLASS_PATH = PATH + "VivoSdkModulePlatFrom";

        final static String NAME = "VIVO";
    }

    final static class HUAWEI
    {
        final static String CLASS_PATH = PATH + "HuaWeiSdkModulePlatFrom";

        final static String NAME = "HuaWei";
    }

    final static class OPPO
    {
        final static String CLASS_PATH = PATH + "OppoSdkModulePlatFrom";

        final static String NAME = "OPPO";
    }

    final static class XIAOMI
    {
        final static String CLASS_PATH = PATH + "XiaoMiSdkModulePlatFrom";

        final static String NAME = "XiaoMi";
    }

    final static class LEINIU
    {
        /**
         * The holder is named LEINIU, but both strings use LeNiu, so lookups must use the strings
         * as written.
         */
        final static String CLASS_PATH = PATH + "LeNiuSdkModulePlatFrom";

        final static String NAME = "LeNiu";
    }

    final static class HEDE
    {
        final static String CLASS_PATH = PATH + "HeDeSdkModulePlatFrom";

        final static String NAME = "HeDe";
    }

    final static class HUANGYU
    {
        final static String CLASS_PATH = PATH + "HuangYuSdkModulePlatFrom";

        final static String NAME = "HuangYu";
    }

    final static class JIUYOU
    {
        final static String CLASS_PATH = PATH + "JiuYouSdkModulePlatFrom";

        final static String NAME = "JiuYou";
    }

    final static class TENCENT
    {
        final static String CLASS_PATH = PATH + "TencentSdkModulePlatFrom";

        final static String NAME = "Tencent";
    }

    final static class SEVENTY_SIX_BOX
    {
        final static String CLASS_PATH = PATH + "SeventySixBoxSdkModulePlatFrom";

        /**
         * NAME begins with digits, unlike the holder's name, SEVENTY_SIX_BOX.
         */
        final static String NAME = "76Box";
    }

    final static class QUICK
    {
        /**
         * Matches the package and simple name of QuickSdkModulePlatFrom declared in this package;
         * renaming or moving that class requires changing this string too.
         */
        final static String CLASS_PATH = PATH + "QuickSdkModulePlatFrom";

        final static String NAME = "Quick";
    }

    final static class ITTAO
    {
        final static String CLASS_PATH = PATH + "IttaoSdkModulePlatFrom";

        final static String NAME = "Ittao";
    }

    final static class JIANYING
    {
        final static String CLASS_PATH = PATH + "JianYingSdkModulePlatFrom";

        final static String NAME = "JianYing";
    }

    final static class LONGHUN
    {
        final static String CLASS_PATH = PATH + "LongHunSdkModulePlatFrom";

        final static String NAME = "LongHun";
    }

    final static class JUFENG
    {
        final static String CLASS_PATH = PATH + "JuFengSdkModulePlatFrom";

        final static String NAME = "JuFeng";
    }

    final static class QILING
    {
        final static String CLASS_PATH = PATH + "QiLingSdkModulePlatFrom";

        final static String NAME = "QiLing";
    }

    final static class KUANGZHOU
    {
        final static String CLASS_PATH = PATH + "KuangZhouSdkModulePlatFrom";

        final static String NAME = "KuangZhou";
    }

    final static class XIAOQI
    {
        final static String CLASS_PATH = PATH + "XiaoQiSdkModulePlatFrom";

        final static String NAME = "XiaoQi";
    }

    final static class JUFENGZHIYAN
    {
        final static String CLASS_PATH = PATH + "JuFengZhiYanSdkModulePlatFrom";

        final static String NAME = "JuFengZhiYan";
    }
}
