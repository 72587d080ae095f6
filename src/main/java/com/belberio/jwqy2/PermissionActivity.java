/*
 * Gate in front of MainActivity. onCreate builds the permission list and asks for it all at once:
 * the two storage permissions, plus READ_PHONE_STATE when SystemUtil says phone state still
 * applies. onRequestPermissionsResult ignores the per-item grant results and rechecks the whole
 * list through AndPermission. It then starts MainActivity or shows a toast, and it finishes in
 * both cases.
 */
package com.belberio.jwqy2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.belberio.permission.AndPermission;

import org.cocos2dx.lib.SystemUtil;

/**
 * Asks the player for the permissions that MainActivity requires, then starts it again.
 */
public class PermissionActivity extends Activity {

	private static final int PERMISSION_REQUEST_CODE = 100;

	private String[] permissions = {
		"android.permission.READ_EXTERNAL_STORAGE",
		"android.permission.WRITE_EXTERNAL_STORAGE"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SystemUtil.isApplyPhoneStatePermission(getApplicationContext())) {
			// Rebuilt rather than appended, since Java arrays have a fixed length; the field is
			// reused by the result check, so the request and the check always cover the same list.
			permissions = new String[]{permissions[0], permissions[1], "android.permission.READ_PHONE_STATE"};
		}
		ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissionList, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissionList, grantResults);
		if (AndPermission.hasPermissions(this, permissions)) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			Toast.makeText(this, "游戏需要存储和电话权限才能运行，请允许后重试", Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
