// Stand-in for the channel sign-in and billing SDK: the exit result callback.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String detail);
}
