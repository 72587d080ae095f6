// Stand-in for the channel sign-in and billing SDK (a sign-in and billing service is not rebuilt):
// it keeps the notifiers that the game sets, so the other stand-in calls can report to them.
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {

    private static final QuickSDK INSTANCE = new QuickSDK();

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static QuickSDK getInstance() {
        return INSTANCE;
    }

    /**
     * This stand-in channel has no exit dialog of its own.
     */
    public boolean isShowExitDialog() {
        return false;
    }

    public void setInitNotifier(InitNotifier notifier) { initNotifier = notifier; }

    public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }

    public void setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; }

    public void setPayNotifier(PayNotifier notifier) { payNotifier = notifier; }

    public void setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; }

    public InitNotifier getInitNotifier() { return initNotifier; }

    public LoginNotifier getLoginNotifier() { return loginNotifier; }

    public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }

    public SwitchAccountNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }

    public PayNotifier getPayNotifier() { return payNotifier; }

    public ExitNotifier getExitNotifier() { return exitNotifier; }
}
