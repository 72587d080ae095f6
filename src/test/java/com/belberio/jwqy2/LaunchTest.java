/*
 * Launch tests for MainActivity. With all permissions granted, the channel SDK, speech helper,
 * SystemUtil and battery receiver are set up, and immersive mode applies on focus. With storage
 * only, channel init waits for the answer to the phone-state request. The module registry accepts
 * only names it knows and fails when SDK_MODULE_NAME is absent.
 */
package com.belberio.jwqy2;

import static com.belberio.jwqy2.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.belberio.sdk.module.YeahSdkModuleAgent;

import org.cocos2dx.lib.SpeechHelper0;
import org.cocos2dx.lib.SystemUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchWithPermissionsStartsChannelSdkAndHelpers() {
        ActivityController<MainActivity> controller = launch(STORAGE[0], STORAGE[1], PHONE_STATE);
        MainActivity activity = controller.get();

        // Order matters: channel init sits between onCreate and onStart in the channel's log.
        assertEquals(java.util.Arrays.asList("onCreate", "init YOUR_PRODUCT_CODE", "onStart", "onResume"), logs("QuickSDK"));
        // The manifest's SDK_MODULE_NAME is Quick, and this is the class created for it.
        assertEquals("QuickSdkModulePlatFrom", YeahSdkModuleAgent.getInstance().getClass().getSimpleName());
        assertSame(activity, YeahSdkModuleAgent.getInstance().getSdkActivity());
        assertTrue(logs("YeahSdkModuleAgent").contains("Quick - 初始化成功"));
        assertNotNull(SpeechHelper0.Instance);
        assertNotNull(SystemUtil.getInstance());
        assertFalse(shadowOf(application()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());

        activity.onWindowFocusChanged(true);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Only these two flags are masked out, so other UI flags set on focus do not affect the
        // check.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    @Test
    public void channelInitWaitsForPhoneStateRequest() {
        MainActivity activity = launch(STORAGE).get();
        assertFalse(logs("YeahSdkModuleAgent").contains("Quick - 初始化成功"));
        // Phone state is not required here, so the channel's lifecycle goes on without it.
        assertTrue(logs("QuickSDK").contains("onResume"));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1 is MainActivity's phone-state request.
        assertEquals(1, request.requestCode);
        // Init goes ahead whatever the grant results are; here the first one is denied.
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(logs("YeahSdkModuleAgent").contains("Quick - 初始化成功"));
    }

    @Test
    public void moduleRegistry() {
        assertTrue(YeahSdkModuleAgent.isSupportPlatform(application(), "Quick"));
        // Only Quick is accepted here; VIVO and an unknown name both return false.
        assertFalse(YeahSdkModuleAgent.isSupportPlatform(application(), "VIVO"));
        assertFalse(YeahSdkModuleAgent.isSupportPlatform(application(), "NoSuchChannel"));

        // Removes the entry from the package info the package manager returns, so init finds no
        // module name.
        shadowOf(application().getPackageManager()).getInternalMutablePackageInfo(application().getPackageName())
                .applicationInfo.metaData.remove("SDK_MODULE_NAME");
        try {
            // The absent name surfaces as ExceptionInInitializerError, the error of a failing
            // static initializer, rather than as an ordinary exception.
            YeahSdkModuleAgent.init(application());
            fail("init without SDK_MODULE_NAME must fail");
        } catch (ExceptionInInitializerError expected) {
        }
    }
}
