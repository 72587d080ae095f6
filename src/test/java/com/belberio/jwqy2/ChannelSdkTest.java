/*
 * Robolectric tests of the channel module path. Each test launches MainActivity with storage and
 * phone state granted, takes the module from YeahSdkModuleAgent and registers Lua handle 7 through
 * Sdk, so every message the module sends shows up as "7: ..." in luaCalls. QuickSDK notifiers and
 * Payment.setPaid are driven directly to produce the channel's answers. The tests then check what
 * reached Lua or what was logged under the QuickSDK tag.
 */
package com.belberio.jwqy2;

import static com.belberio.jwqy2.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import com.belberio.plugin.Sdk;
import com.belberio.sdk.module.BaseSdk;
import com.belberio.sdk.module.YeahSdkModuleAgent;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.SystemUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

    private ActivityController<MainActivity> controller;
    private BaseSdk module;

    @Before
    public void launchGame() {
        controller = launch(STORAGE[0], STORAGE[1], PHONE_STATE);
        module = YeahSdkModuleAgent.getInstance();
        Sdk.setluaCallback(7);
    }

    @Test
    public void loginAndAccountSwitchSendLogoutThenLoginCallback() throws Exception {
        module.login("");
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "n2", "t2"));
        // Two LOGOUT messages arrive straight away, before any login result.
        assertEquals(Arrays.asList("7: LOGOUT|", "7: LOGOUT|"), luaCalls());

        // Real-time wait, because the LOGIN_CALLBACK messages arrive only later; luaCalls then
        // idles the main looper before reading.
        Thread.sleep(1300);
        List<String> calls = luaCalls();
        String uid = Settings.Secure.getString(application().getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(4, calls.size());
        assertTrue(calls.get(2) + calls.get(3), calls.subList(2, 4).contains("7: LOGIN_CALLBACK|t2|u2|n2"));
        // The two logins may come in either order; the one not ending in |n2 is the guest login.
        String login = calls.get(2).endsWith("|n2") ? calls.get(3) : calls.get(2);
        // For example, with ANDROID_ID abc the expected form is 7:
        // LOGIN_CALLBACK|<token>|abc|guest_abc.
        assertTrue(login, login.matches("7: LOGIN_CALLBACK\\|[^|]+\\|" + uid + "\\|guest_" + uid));
    }

    @Test
    public void loginFailureCancelAndLogout() {
        QuickSDK.getInstance().getLoginNotifier().onFailed("bad password", "");
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        module.logout();
        // A failure carries code 0 and the channel's message, a cancel uses a fixed message, and
        // logout sends the same LOGOUT| as an account switch.
        assertEquals(Arrays.asList("7: LOGIN_ERROR|0|bad password", "7: LOGIN_ERROR|0|登陆取消", "7: LOGOUT|"), luaCalls());
    }

    @Test
    public void payAnswersUnpaidUnlessBillingPays() {
        String order = "{\"orderNo\":\"A1\",\"price\":\"600\",\"productName\":\"gems\",\"attach\":\"x\"}";
        module.pay(order);
        // price 600 is logged as amount=6.0, so the module divides by 100 before handing the
        // amount to the channel.
        assertTrue(logs("QuickSDK").get(logs("QuickSDK").size() - 1).contains("amount=6.0"));
        assertEquals(Arrays.asList("7: PAY_CALLBACK|0|unpaid|A1"), luaCalls());

        Payment.setPaid(true);
        try {
            module.pay(order);
        } finally {
            Payment.setPaid(false);
        }
        // A paid answer has status 1, a non-empty field, order number A1 and then the attach value
        // x.
        assertTrue(luaCalls().get(1).matches("7: PAY_CALLBACK\\|1\\|[^|]+\\|A1\\|x"));
    }

    @Test
    public void submitGameInfoMarksCreatedRoles() {
        module.submitGameInfo("{\"roleId\":\"9\",\"event\":\"createRole\"}");
        module.submitGameInfo("{\"roleId\":\"9\",\"event\":\"levelUp\"}");
        List<String> logs = logs("QuickSDK");
        // createRole logs "create role" with the roleId; any other event logs "update role".
        assertTrue(logs.get(logs.size() - 2).startsWith("create role ") && logs.get(logs.size() - 2).contains("gameRoleID=9"));
        assertTrue(logs.get(logs.size() - 1).startsWith("update role "));
    }

    @Test
    public void invokeAnswersEachFunction() {
        String uid = Settings.Secure.getString(application().getContentResolver(), Settings.Secure.ANDROID_ID);
        module.invoke("{\"funcName\":\"getChannelType\"}");
        module.invoke("{\"funcName\":\"getDeviceID\"}");
        module.invoke("{\"funcName\":\"getExtrasConfig\",\"args\":\"SDK_MODULE_NAME\"}");
        module.invoke("{\"funcName\":\"callFunction\",\"args\":\"105\"}");
        module.invoke("{\"funcName\":\"callFunction\"}");
        // Each answer is INVOKE_CALLBACK|function|args|result; absent args give an empty field,
        // and callFunction answers with an empty result.
        assertEquals(Arrays.asList("7: INVOKE_CALLBACK|getChannelType||1", "7: INVOKE_CALLBACK|getDeviceID||" + uid,
                "7: INVOKE_CALLBACK|getExtrasConfig|SDK_MODULE_NAME|Quick", "7: INVOKE_CALLBACK|callFunction|105|",
                "7: INVOKE_CALLBACK|callFunction||"), luaCalls());

        module.invoke("{\"funcName\":\"showPrivacyPolicy\"}");
        module.invoke("{\"funcName\":\"showAccountAgreement\"}");
        // Runs pending main-looper work before the started intents are read.
        idle();
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertNotEquals(browser.getData(), shadowOf(controller.get()).getNextStartedActivity().getData());
        // Opening pages sends nothing to Lua, so the count stays at the five earlier answers.
        assertEquals(5, luaCalls().size());
    }

    @Test
    public void oaidIsKeptForTheGameNotSentToLua() {
        module.getMessageSender().send("OAID_CALLBACK|abc");
        assertEquals("abc", SystemUtil.getOaid());
        assertTrue(luaCalls().isEmpty());
    }

    @Test
    public void lifecycleReachesChannelAndBackKeyExits() {
        controller.pause().stop();
        controller.newIntent(new Intent("again"));
        // Called directly with request code 5 to check forwarding without a real result.
        controller.get().onActivityResult(5, 0, null);
        idle();
        assertTrue(logs("QuickSDK").containsAll(Arrays.asList(
                "onPause", "onStop", "onNewIntent Intent { act=again }", "onActivityResult 5 0")));

        MainActivity activity = controller.get();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }
}
