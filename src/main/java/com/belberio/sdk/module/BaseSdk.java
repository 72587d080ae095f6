/*
 * Abstract channel module that keeps the activity and message sender given once through init, and
 * leaves every channel action and lifecycle callback to subclasses. init fixes an order: both
 * fields are set before initSdk runs, so a subclass's initSdk can already use getSdkActivity and
 * getMessageSender. exitGame is the only concrete action, and it relies on init having stored an
 * activity.
 */
package com.belberio.sdk.module;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.belberio.sdk.MessageSender;

/**
 * Base of the channel modules that YeahSdkModuleAgent creates. Sdk.init hands a module the game's
 * activity and the sender of its result messages, then the module sets up its channel in initSdk().
 */
public abstract class BaseSdk
{
    /**
     * Null until init runs.
     */
    private Activity mSdkActivity;
    private MessageSender mMessageSender;

    public void init(Activity activity, MessageSender messageSender)
    {
        mSdkActivity = activity;
        mMessageSender = messageSender;
        initSdk();
    }

    public Activity getSdkActivity()
    {
        return mSdkActivity;
    }

    public MessageSender getMessageSender()
    {
        return mMessageSender;
    }

    /**
     * For a channel with no exit dialog of its own: finishing the activity ends the game.
     */
    public void exitGame()
    {
        // Requires init first; before it, mSdkActivity is still null and this line throws
        // NullPointerException.
        mSdkActivity.finish();
    }

    public abstract void initSdk();

    /**
     * Receives the Application rather than the stored activity; init never calls it.
     */
    public abstract void initSdkToApplication(Application application);

    public abstract void login(String data);

    public abstract void logout();

    public abstract void pay(String data);

    public abstract void submitGameInfo(String data);

    public abstract void userCenter();

    public abstract void invoke(String invokeNameJson);

    public abstract void share(String info);

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    public abstract void onSaveInstanceState(Bundle outState);
}
