/*
 * Tests of the device helpers inside a launched MainActivity: the battery percent arithmetic, the
 * API-level phone-state rule, and the full image-pick round trip from picker intent to file to Lua
 * call. The pick test delivers results through the activity. It therefore also checks that
 * MainActivity forwards onActivityResult to ImagePickerHelper and polls it on resume.
 */
package com.belberio.jwqy2;

import static com.belberio.jwqy2.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.ImagePickerHelper;
import org.cocos2dx.lib.SystemUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void batteryLevelInPercentAndNoPhoneStateOnAndroid15() {
        launch(STORAGE);
        application().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 200));
        idle();
        assertEquals(20, SystemUtil.getBatteryLevel());
        // The test runs above the phone-state API cutoff, so false is expected.
        assertFalse(SystemUtil.isApplyPhoneStatePermission(application()));
    }

    @Test
    public void pickedImageIsSavedAndItsPathSentOnResume() throws Exception {
        ActivityController<MainActivity> controller = launch(STORAGE);
        MainActivity activity = controller.get();
        ImagePickerHelper.openImagePicker(51);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri image = Uri.parse("content://media/external/images/media/1");
        // No picker is shown; the test serves bytes for a content Uri and returns that Uri as the
        // result.
        shadowOf(application().getContentResolver()).registerInputStream(image,
                new ByteArrayInputStream("picked bytes".getBytes(StandardCharsets.UTF_8)));
        activity.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(image));
        controller.pause().resume();
        // The second resume must send nothing, since the first callLuaFunction cleared the
        // completion flag.
        controller.pause().resume();
        List<String> calls = luaCalls();
        assertEquals(1, calls.size());
        String path = calls.get(0).substring("51: ".length());
        assertEquals("picked bytes", new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));

        ImagePickerHelper.openImagePicker(52);
        // A cancelled pick leaves the flag false, so no call for handle 52 appears and the list is
        // unchanged.
        activity.onActivityResult(pick.requestCode, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        assertEquals(Arrays.asList(calls.get(0)), luaCalls());
    }
}
