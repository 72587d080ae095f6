// Stand-in for the channel sign-in and billing SDK: the payment result callback.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String detail);

    void onCancel(String cpOrderID);
}
