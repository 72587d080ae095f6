/*
 * Three-step image pick held entirely in static fields. openImagePicker remembers the Lua handle
 * and starts the system picker. handleResult copies the chosen content into one fixed file under
 * getFilesDir and sets a completion flag. callLuaFunction clears the flag and posts the saved path
 * to the GL thread. Only one pick is tracked at a time, and a new pick overwrites both the handle
 * and the file.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.ReflectionHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the game pick an image from the system's picker; the image is saved to a file in the app's
 * storage and its path reaches the game's Lua function when the activity resumes.
 */
public class ImagePickerHelper {

    private static final int PICK_IMAGE_REQUEST_CODE = 16062;

    private static int sLuaFunction = 0;

    private static String sImagePath = null;

    private static boolean sPickerComplete = false;

    public static void openImagePicker(int luaFunction) {
        sLuaFunction = luaFunction;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        UnityPlayer.currentActivity.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
    }

    public static void handleResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancellations and results without a Uri are ignored, which leaves
        // the flag false so nothing reaches Lua.
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        Activity activity = UnityPlayer.currentActivity;
        File file = new File(activity.getFilesDir(), "picked_image");
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8192-byte chunks until read returns -1; only the count read on each pass
            // is written, so a short last chunk adds no padding.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed copy the flag stays unset and the path keeps its earlier value.
            return;
        }
        sImagePath = file.getAbsolutePath();
        sPickerComplete = true;
    }

    public static boolean getIsPickerComplete() {
        return sPickerComplete;
    }

    public static void callLuaFunction() {
        sPickerComplete = false;
        // Captured before posting, so the runnable sends the path as it stood at this call; the
        // flag is cleared first so a second poll finds nothing to send.
        final String path = sImagePath;
        ((UnityPlayerNativeActivity) UnityPlayer.currentActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ReflectionHelper.nativeCallLuaFunctionWithString(sLuaFunction, path);
            }
        });
    }
}
