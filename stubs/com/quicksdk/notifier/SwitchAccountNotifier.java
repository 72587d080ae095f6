// Stand-in for the channel sign-in and billing SDK: the callback for an account switch made in
// the channel's own menu.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String detail);

    void onCancel();
}
