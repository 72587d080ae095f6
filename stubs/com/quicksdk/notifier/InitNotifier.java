// Stand-in for the channel sign-in and billing SDK: the init result callback.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String detail);
}
