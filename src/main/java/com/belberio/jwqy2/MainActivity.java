/*
 * Starts the Unity-based game screen only when the storage permissions, plus phone-state
 * permission when SystemUtil asks for it, are already held; otherwise it hands off to
 * PermissionActivity and kills its own process. Once permitted, entry() sets up crash reporting
 * and the speech, Cocos2dx and battery helpers, then registers a MessageSender with Sdk that
 * stores OAID values and forwards other messages to Lua on the GL thread. The mUseSdk flag, set
 * during that setup, gates the lifecycle relays to Sdk, and notInit keeps entry() from running
 * twice when onResume retries it.
 */
package com.belberio.jwqy2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.ReflectionHelper;
import com.unity3d.player.UnityPlayerNativeActivity;
import com.belberio.permission.AndPermission;
import com.belberio.plugin.Sdk;
import com.belberio.sdk.MessageSender;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ImagePickerHelper;
import org.cocos2dx.lib.SpeechHelper0;
import org.cocos2dx.lib.SystemUtil;
import org.cocos2dx.lib.YeahPermission;

public class MainActivity extends UnityPlayerNativeActivity {

	private static final int SPLASH_REQUEST_CODE = 17899;
	private SpeechHelper0 mSpeechHelper = null;
	private SystemUtil mSystemUtil = null;
	/**
	 * Stays false until the UI-thread block in entry() or the delayed handler sets it, so
	 * lifecycle calls made before that skip Sdk.
	 */
	private boolean mUseSdk = false;
	/**
	 * True until entry() has finished once; delayEntry() checks it so a later resume does not
	 * repeat setup.
	 */
	private boolean notInit = true;

	/**
	 * Set in entry() and compared with the current process name to decide whether crash reports
	 * are uploaded from this process.
	 */
	static String packageName = "";

	/**
	 * Permissions onCreate requires; it may replace this array with a copy that adds
	 * READ_PHONE_STATE.
	 */
	String[] permissions = {
		"android.permission.READ_EXTERNAL_STORAGE",
		"android.permission.WRITE_EXTERNAL_STORAGE"
	};

	public static final int VIVO_FILLET = 0x00000008;//是否有圆角
	public static final int VIVO_NOTCH = 0x00000020;//是否有刘海

	/**
	 * Returns a new array one longer than arr with element appended last, e.g. the two storage
	 * permissions plus READ_PHONE_STATE give three entries; arr itself is left unchanged.
	 */
	private static String[] insertPermission(String[] arr, String element) {
		final int N = arr.length;
		final String[] newArr = new String[N + 1];
		for (int i = 0; i < N; i++) {
			newArr[i] = arr[i];
		}
		newArr[N] = element;
		return newArr;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//keep the screen on and stay on during the current activity
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (SystemUtil.isApplyPhoneStatePermission(getApplicationContext())) {
			permissions = insertPermission(permissions, "android.permission.READ_PHONE_STATE");
		}
		// If any permission is missing, start PermissionActivity, finish every activity in this
		// task and kill the process, so none of the setup below runs in this instance.
		if (!AndPermission.hasPermissions(this, permissions)) {
			overridePendingTransition(0, R.anim.splash_anim);
			Intent intent = new Intent(this, PermissionActivity.class);
			this.startActivity(intent);
			ActivityCompat.finishAffinity(this);
			ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			if(manager != null) manager.killBackgroundProcesses(getPackageName());
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}
		// onCreate runs on the UI thread, so the runOnUiThread block inside entry() runs at once
		// and mUseSdk is already decided by the check below.
		entry();
		if (mUseSdk) {
			Sdk.onCreate();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
	}

	private void entry() {
		String processName;
		CrashReport.UserStrategy strategy;
		packageName = getPackageName();
		processName = getProcessName(android.os.Process.myPid());
		strategy = new CrashReport.UserStrategy(this);
		// Reports upload only from the process whose name equals the package name, or when the
		// name could not be read.
		strategy.setUploadProcess(processName == null ||
				processName.equals(packageName));
		strategy.setAppChannel("国服/广点通");
		strategy.setAppVersion("1.2.11");
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
		mSpeechHelper = new SpeechHelper0(this);
		Cocos2dxHelper.init(this);
		mSystemUtil = new SystemUtil(this);
		SystemUtil.registerBatteryReceiver(this);
		// Chooses between an immediate Sdk.init and a two-second delayed init routed through
		// huaWeiHandler.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The literal "quick" does not start with "huawei", so as written the else branch
				// runs and Sdk.init is called immediately.
				if ("quick".startsWith("huawei")) {
					mUseSdk = false;
					// The timer thread only posts message 9096; Sdk.init itself then runs in
					// huaWeiHandler rather than on the timer thread.
					huaWeiTimer = new Timer();
					huaWeiTimerTask = new TimerTask(){
						@Override
						public void run() {
							Log.e("MainActivity id:","华为延迟初始化");
							//延迟发消息
							huaWeiHandler.sendEmptyMessage(9096);
						}
					};
					//延迟2秒
					huaWeiTimer.schedule(huaWeiTimerTask, 2000);
				}
				else {
					mUseSdk = true;
				}

				if (mUseSdk) {
					Sdk.init(MainActivity.this, new MessageSender() {
						@Override
						public void send(final String msg) {
							Log.e("sdk","sdk =="+msg);
							// The OAID is the text after the first '|', e.g. "OAID_CALLBACK|abc"
							// stores "abc"; with no '|', indexOf gives -1 and the whole message is
							// stored.
							if (msg.contains("OAID_CALLBACK")){
								String oaidStr = msg.substring(msg.indexOf("|")+1);
								Log.e("Oaid","Oaid =="+oaidStr);
								SystemUtil.setOaid(oaidStr);
							}else {
								// Any other message is passed to the Lua function named by
								// Sdk.getluaCallback(), queued onto the GL thread.
								runOnGLThread(new Runnable() {
									@Override
									public void run() {
										ReflectionHelper.nativeCallLuaFunctionWithString(Sdk.getluaCallback(), msg);
									}
								});
							}
						}
					});
				}
			}
		});
		// Installs the listener that re-applies full-screen flags whenever the system bars
		// reappear.
		hideBottomUIMenu();
		notInit = false;
	}

	private Timer huaWeiTimer = null;
	private TimerTask huaWeiTimerTask = null;
	/**
	 * mUseSdk becomes true for any message, but Sdk.init runs only for what == 9096; returning
	 * false lets the Handler's own handleMessage run as well.
	 */
	private Handler huaWeiHandler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(@NonNull Message msg)
		{
			if (msg.what == 9096)
			{
				Sdk.init(MainActivity.this, new MessageSender() {
					@Override
					public void send(final String msg) {
						Log.e("sdk","sdk =="+msg);
						// Same routing as the immediate init path: OAID values are stored,
						// everything else goes to Lua on the GL thread.
						if (msg.contains("OAID_CALLBACK")){
							String oaidStr = msg.substring(msg.indexOf("|")+1);
							Log.e("Oaid","Oaid =="+oaidStr);
							SystemUtil.setOaid(oaidStr);
						}
								else {
							runOnGLThread(new Runnable() {
								@Override
								public void run() {
									ReflectionHelper.nativeCallLuaFunctionWithString(Sdk.getluaCallback(), msg);
								}
							});
						}
					}
				});
			}

			mUseSdk = true;
			return false;
		}
	});


	/**
	 * Called from onResume once phone-state permission is held; runs entry() only if it has not
	 * already completed.
	 */
	private void delayEntry(){
		Log.e("PERMI","delayEntry");
		if(notInit){
			entry();
			notInit = false;
		}
	}
 
 	/**
 	 * cmdline holds NUL-separated arguments, so the line read may end in NULs, which trim()
 	 * removes; returns null when the file is empty or cannot be read.
 	 */
 	private static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mUseSdk) {
			Sdk.onDestroy();
		}
		mSpeechHelper.destroy();
		SystemUtil.unregisterBatteryReceiver(this);
		mSystemUtil.destroy();
		// Quits the Unity player after the helpers are released, then the process exits.
		mUnityPlayer.quit();
		System.exit(0);

		if (huaWeiTimerTask != null)
		{
			huaWeiTimerTask.cancel();
			huaWeiTimerTask = null;
		}
		if (huaWeiTimer != null)
		{
			huaWeiTimer.cancel();
			huaWeiTimer = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mUseSdk) {
			Sdk.onStart();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (mUseSdk) {
			Sdk.onStop();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume; when phone-state permission is held, the deferred entry() runs
		// if needed and mSystemUtil is rebuilt.
		if(AndPermission.hasPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"})){

			delayEntry();

			mSystemUtil = new SystemUtil(this);
		}
		if (mUseSdk) {
			Sdk.onResume();
		}
		// Delivers a finished image pick to Lua once the activity is back in front.
		if (ImagePickerHelper.getIsPickerComplete()) {
			ImagePickerHelper.callLuaFunction();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mUseSdk) {
			Sdk.onPause();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("MainActivity","onKeyDown");
		// Only the first back-press event (repeat count 0) is handled and it is consumed, so
		// default back handling never runs; exit goes through Sdk when active, otherwise
		// exitGame().
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (mUseSdk) {
				Log.e("MainActivity", "Sdk.exitGame();");
				Sdk.exitGame();
			}
			else{
				Log.e("MainActivity", "exitGame();");
				exitGame();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each result goes to YeahPermission and ImagePickerHelper, and to Sdk only when mUseSdk
		// is set.
		YeahPermission.onActivityResult(this,requestCode, resultCode);
		if (mUseSdk) {
			Sdk.onActivityResult(requestCode, resultCode, data);
		}
		ImagePickerHelper.handleResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (mUseSdk) {
			Sdk.onNewIntent(intent);
		}
	}
	
	@Override
	public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissionList, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissionList, grantResults);
		// Unlike the other relays, this forwards to Sdk whatever mUseSdk holds.
		Sdk.onRequestPermissionsResult(requestCode, permissionList, grantResults);
	}

	private void hideBottomUIMenu() {
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				setHideVirtualKey(visibility);
			}
		});
	}

	/**
	 * Re-applies flags only when the reported visibility lacks SYSTEM_UI_FLAG_FULLSCREEN; API 19
	 * and above use sticky immersive mode, older versions low-profile mode.
	 */
	protected void setHideVirtualKey(int _visibility) {
		int code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) : (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		if ((_visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

			//noinspection deprecation
			getWindow().getDecorView().setSystemUiVisibility(code);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On API 19 and above, regaining focus re-enters sticky immersive full screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		// Extends into the short-edge cutout only on API 28 and above with focus and when both
		// literal tests match; with "quick" neither does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && hasFocus && ("quick".contains("oppo")&& "quick".contains("nmgc")) ) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(params);
		}
	}

		/**
		 * Loads android.util.FtFeature by reflection and asks whether VIVO_NOTCH is supported; a
		 * missing class or method or a failed call leaves false, and the return inside finally
		 * also swallows anything not caught above.
		 */
		public static boolean hasNotchAtVivo(Context context) {
			boolean ret = false;
			try {
				ClassLoader classLoader = context.getClassLoader();
				Class FtFeature = classLoader.loadClass("android.util.FtFeature");
				Method method = FtFeature.getMethod("isFeatureSupport", int.class);
				ret = (Boolean) method.invoke(FtFeature, VIVO_NOTCH);
			} catch (ClassNotFoundException e) {
				Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
			} catch (NoSuchMethodException e) {
				Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
			} catch (Exception e) {
				Log.e("Notch", "hasNotchAtVivo Exception");
			} finally {
				return ret;
			}
	}
}
