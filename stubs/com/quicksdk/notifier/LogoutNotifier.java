// Stand-in for the channel sign-in and billing SDK: the logout result callback.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String detail);
}
