/*
 * Defines the app's custom bridge permission name as a string constant.
 */
package com.belberio.jwqy2;

public final class Manifest {

    public static final class permission {
        public static final String bridge = "quicksdk_packName.andpermission.bridge";
    }
}
