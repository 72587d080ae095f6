// Stand-in for the channel sign-in and billing SDK (a sign-in and billing service is not rebuilt):
// init checks its product code and key, exit confirms at once, lifecycle calls are only logged.
package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {

    static final String TAG = "QuickSDK";

    private static final Sdk INSTANCE = new Sdk();

    Context context;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init " + productCode);
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().getInitNotifier().onFailed("product code or key is empty", "");
        } else {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        context = activity.getApplicationContext();
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) { Log.d(TAG, "onStart"); }

    public void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }

    public void onResume(Activity activity) { Log.d(TAG, "onResume"); }

    public void onPause(Activity activity) { Log.d(TAG, "onPause"); }

    public void onStop(Activity activity) { Log.d(TAG, "onStop"); }

    public void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }

    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent " + intent); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
