/*
 * Tests of both permission paths. MainActivity without storage hands off to PermissionActivity
 * before the channel starts. At this API level PermissionActivity asks only for storage; from its
 * result it restarts the game or shows a toast, and it finishes either way. YeahPermission answers
 * at once when the permissions are held, and otherwise through the settings page and the
 * activity's onActivityResult.
 */
package com.belberio.jwqy2;

import static com.belberio.jwqy2.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.YeahPermission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void missingStorageHandsOverToPermissionActivity() {
        // Only create is run, since the hand-off happens there and no permissions were granted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Nothing reached the channel, so the hand-off comes before any SDK lifecycle call.
        assertTrue(logs("QuickSDK").isEmpty());
    }

    @Test
    public void permissionActivityRestartsGameOnceGranted() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Phone state is absent from the list because the API level is past SystemUtil's cutoff.
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));

        // Granted on the shadow first, because the activity rechecks the real permission state and
        // ignores the grantResults array.
        shadowOf(application()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionActivityRefusedShowsToastAndFinishes() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Storage is never actually granted, so the recheck fails whatever the array says.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The last activity started is the system's permission dialog, not the game.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yeahPermissionAnswersThroughSettingsPage() {
        MainActivity activity = launch(STORAGE).get();
        final List<String> answers = new ArrayList<>();
        YeahPermission.PermissionsCallBack callBack = new YeahPermission.PermissionsCallBack() {
            @Override
            public void onSucceed() {
                answers.add("succeed");
            }

            @Override
            public void onFailure() {
                answers.add("failure");
            }
        };
        // Storage was granted by launch, so this answers synchronously without opening settings.
        YeahPermission.requestPermissions(activity, STORAGE, callBack);
        assertEquals(Arrays.asList("succeed"), answers);

        String[] audio = {"android.permission.RECORD_AUDIO"};
        YeahPermission.requestPermissions(activity, audio, callBack);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // A foreign request code is ignored and the callback stays pending.
        activity.onActivityResult(settings.requestCode + 1, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        // The player came back without granting audio, so failure is sent whatever resultCode
        // says.
        activity.onActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("succeed", "failure"), answers);

        YeahPermission.requestPermissions(activity, audio, callBack);
        shadowOf(application()).grantPermissions(audio);
        // resultCode is still CANCELED; the outcome comes only from rechecking the permissions.
        activity.onActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("succeed", "failure", "succeed"), answers);
    }
}
