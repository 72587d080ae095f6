// Stand-in for the channel sign-in and billing SDK: the login result callback.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String detail);

    void onCancel();
}
