/*
 * Bridges a game's SDK calls to the QuickSDK channel library. Requests arrive as JSON strings or
 * lifecycle calls and go out to QuickSDK; results come back through notifiers and are passed on as
 * pipe-separated text messages through getMessageSender. initSdk registers the login, logout,
 * switch-account, pay and exit notifiers. onCreate registers the init notifier and starts init,
 * either at once when both runtime permissions are held or later from onRequestPermissionsResult.
 * Most work is posted to the activity's UI thread, while successful logins are reported from the
 * shared loginTimer thread one second after a LOGOUT message.
 */
package com.belberio.sdk.module;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getSdkActivity and getMessageSender come from BaseSdk. Every outgoing message is one string
 * whose first "|"-separated field names the event, such as LOGIN_CALLBACK, LOGIN_ERROR, LOGOUT,
 * PAY_CALLBACK or INVOKE_CALLBACK.
 */
class QuickSdkModulePlatFrom extends BaseSdk
{
    // One timer thread delivers every delayed login callback.
    private final Timer loginTimer = new Timer();

    /**
     * Only registers listeners and sends nothing itself. Each message below is produced later,
     * when QuickSDK calls the matching notifier.
     */
    @Override
    public void initSdk()
    {
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier()
        {
            @Override
            public void onSuccess(final UserInfo userInfo)
            {
                // 先通知登出，延迟一秒后再回调登录结果
                getMessageSender().send("LOGOUT|");
                TimerTask task = new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        YeahSdkModuleAgent.log("Quick - 登录成功");
                        // Fields are joined with "|" in the order token, UID, user name. For
                        // example, token "abc", UID "42" and name "bob" give
                        // "LOGIN_CALLBACK|abc|42|bob". A null getter result is concatenated as the
                        // text null.
                        getMessageSender().send(
                                        "LOGIN_CALLBACK|"
                                        + userInfo.getToken() + "|"
                                        + userInfo.getUID() + "|"
                                        + userInfo.getUserName()
                        );
                    }
                };
                // The task runs on the Timer's own thread, not the UI thread. The 1000 ms delay
                // keeps LOGIN_CALLBACK after the LOGOUT just sent.
                loginTimer.schedule(task, 1000);
            }

            @Override
            public void onFailed(String message, String detail)
            {
                YeahSdkModuleAgent.log("Quick - 登录失败" + message);
                // The error code field is always 0 and the detail argument is dropped. For
                // example, message "timeout" becomes "LOGIN_ERROR|0|timeout".
                getMessageSender().send("LOGIN_ERROR|" + 0 + "|" + message);
            }

            @Override
            public void onCancel()
            {
                YeahSdkModuleAgent.log("Quick - 登陆取消");
                // A cancel uses the same LOGIN_ERROR layout and code 0 as a failure, so the
                // receiver can tell the two apart only by the fixed text in the last field.
                getMessageSender().send("LOGIN_ERROR|" + 0 + "|" + "登陆取消");
            }
        });

        //setLogoutNotifier，设置帐号登出回调
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier()
        {
            @Override
            public void onSuccess()
            {
                YeahSdkModuleAgent.log("Quick - 登出成功-setLogoutNotifier");
                // The trailing "|" leaves an empty second field, the same LOGOUT| form that
                // precedes each delayed login result.
                getMessageSender().send("LOGOUT|");
            }

            // No message is sent here, so the game side hears nothing when logout fails.
            @Override
            public void onFailed(String message, String detail)
            {
                // CP处理登出失败, 通常不需处理
            }
        });

        //setSwitchAccountNotifier，设置切换帐号回调
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier()
        {
            // A successful switch follows the login success path: LOGOUT is sent at once and
            // LOGIN_CALLBACK one second later on the same loginTimer. Because both paths share one
            // timer thread, their delayed callbacks run one at a time in schedule order.
            @Override
            public void onSuccess(final UserInfo userInfo)
            {
                YeahSdkModuleAgent.log("Quick - 登出成功-setSwitchAccountNotifier");
                getMessageSender().send("LOGOUT|");
                TimerTask task = new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        YeahSdkModuleAgent.log("Quick - 登录成功");
                        getMessageSender().send(
                                "LOGIN_CALLBACK|"
                                + userInfo.getToken() + "|"
                                + userInfo.getUID() + "|"
                                + userInfo.getUserName()
                        );
                    }
                };
                // Same 1000 ms delay as a direct login, so the new account's LOGIN_CALLBACK
                // follows the LOGOUT sent just above.
                loginTimer.schedule(task, 1000);
            }

            @Override
            public void onFailed(String message, String detail)
            {
                YeahSdkModuleAgent.log("Quick - 切换登陆失败" + message);
                // Uses the login error layout, so the receiver cannot tell a failed switch from a
                // failed first login.
                getMessageSender().send("LOGIN_ERROR|" + 0 + "|" + message);
            }

            @Override
            public void onCancel()
            {
                YeahSdkModuleAgent.log("Quick - 切换账号取消");
                getMessageSender().send("LOGIN_ERROR|" + 0 + "|" + "切换账号取消");
            }
        });

        //setPayNotifier，设置支付回调
        QuickSDK.getInstance().setPayNotifier(new PayNotifier()
        {
            // Each pay callback is posted to the UI thread before sending. On success the status
            // field is 1, followed by the SDK order ID, the game's order ID and the extras, for
            // example "PAY_CALLBACK|1|S100|C200|x".
            @Override
            public void onSuccess(final String sdkOrderID, final String cpOrderID, final String extrasParams)
            {
                // CP处理支付成功逻辑
                getSdkActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //回调
                        getMessageSender().send(
                                String.format(
                                        "PAY_CALLBACK|%s|%s|%s|%s",
                                        1,
                                        sdkOrderID,
                                        cpOrderID,
                                        extrasParams
                                )
                        );
                    }
                });
            }

            // The failure layout has one field fewer than success, and its second field is the
            // message, not an order ID. For example, message "denied" on order "C200" gives
            // "PAY_CALLBACK|0|denied|C200". The detail argument is dropped.
            @Override
            public void onFailed(final String cpOrderID, final String message, String detail)
            {
                // CP处理支付失败逻辑
                getSdkActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //回调
                        getMessageSender().send(
                                String.format(
                                        "PAY_CALLBACK|%s|%s|%s",
                                        0,
                                        message,
                                        cpOrderID
                                )
                        );
                    }
                });
            }

            @Override
            public void onCancel(final String cpOrderID)
            {
                // A cancel is sent in the failure layout with status 0 and fixed text in place of
                // the message, so the receiver can tell it from a failure only by that text.
                getSdkActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //回调
                        getMessageSender().send(
                                String.format(
                                        "PAY_CALLBACK|%s|%s|%s",
                                        0,
                                        "取消支付",
                                        cpOrderID
                                )
                        );
                    }
                });
            }
        });

        // Exit is finished only through this notifier: on success the process is ended here rather
        // than by returning to the caller.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier()
        {
            @Override
            public void onSuccess()
            {
                // CP关闭Activity，进程
                android.os.Process.killProcess(android.os.Process.myPid());
                // Reached only if killProcess on the own PID returns; it then stops the JVM with
                // status 0.
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String detail)
            {
                // CP处理退出失败逻辑
            }
        });
    }
    /**
     * When the channel supplies its own exit dialog, Sdk.exit shows it and the outcome arrives
     * through the ExitNotifier. Otherwise BaseSdk's own exit handling runs.
     */
    @Override
    public void exitGame()
    {
        // 判断是否使用渠道的退出框
        if(QuickSDK.getInstance().isShowExitDialog())
        {
            Sdk.getInstance().exit(getSdkActivity());
        }
        else
        {
            super.exitGame();
        }
    }
    /**
     * The data argument is ignored. The channel login UI is opened on the UI thread, and the
     * result comes back later through the LoginNotifier, not from this method.
     */
    @Override
    public void login(String data)
    {
        getSdkActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                User.getInstance().login(getSdkActivity());
            }
        });

    }
    /**
     * A successful logout comes back through the LogoutNotifier, which sends LOGOUT|.
     */
    @Override
    public void logout()
    {
        getSdkActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                User.getInstance().logout(getSdkActivity());
            }
        });
    };
    /**
     * Reads order and role fields from a JSON string. Any missing key takes its default, "" for
     * names and IDs and "0" for numbers. If the JSON cannot be parsed, the stack trace is printed
     * and no PAY_CALLBACK is sent. Unlike login, Payment.pay is called on the caller's thread.
     */
    @Override
    public void pay(String data)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(data);
            String serverId = jsonObject.optString("serverId", "");
            String serverName = jsonObject.optString("serverName", "");
            String roleId = jsonObject.optString("roleId", "");
            String roleName = jsonObject.optString("roleName", "");
            String roleLevel = jsonObject.optString("roleLevel", "0");
            String vipLevel = jsonObject.optString("vipLevel", "0");
            String party = jsonObject.optString("party", "");
            String gold = jsonObject.optString("gold", "0");
            String productName = jsonObject.optString("productName", "0");
            String productId = jsonObject.optString("productId", "0");
            String orderNo = jsonObject.optString("orderNo", "0");
            String attach = jsonObject.optString("attach", "0");
            String price = jsonObject.optString("price", "0");
            String roleCreateTime = jsonObject.optString("roleCreateTime", "0");
            String register_time = jsonObject.optString("register_time", "0");

            // 角色信息
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(serverId); // 角色所在服务器的 ID，例如：1
            roleInfo.setServerName(serverName); // 角色所在服务器的名字，例如：风雨同舟
            roleInfo.setGameRoleName(roleName); // 角色名字，例如：螃蟹将军
            roleInfo.setGameRoleID(roleId); // 角色 ID，例如：1
            roleInfo.setGameUserLevel(roleLevel); // 等级
            roleInfo.setVipLevel(vipLevel); // vip 等级
            roleInfo.setGameBalance(gold); // 游戏币余额，例如：60元宝
            roleInfo.setPartyName(party); // 帮派，例如：莲华弟子
            // The creation time is taken from register_time, not from roleCreateTime.
            roleInfo.setRoleCreateTime(register_time); // 角色创建的时间,例如：1450411440
            // 订单支付信息
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(orderNo); // cp 订单号，例如：201504021620
            orderInfo.setGoodsName(productName); // 商品名字， 例如：1万元宝
            orderInfo.setCount(1); // 购买数量
            // price is read in fen and divided by 100. For example, "600" gives an amount of 6.0;
            // with a count of 1 the unit price set below is also 6.0. An absent price gives 0.0.
            orderInfo.setAmount(Double.parseDouble(price)/100); // 支付总金额，price 以分为单位
            orderInfo.setGoodsID(productId); // 商品 ID
            orderInfo.setGoodsDesc(productName); // 商品描述
            orderInfo.setPrice(Double.parseDouble(price)/100); // 商品的单价，等于 amount/count
            orderInfo.setExtrasParams(attach); // 透传参数
            // The result is reported asynchronously through the PayNotifier, which sends
            // PAY_CALLBACK.
            Payment.getInstance().pay(getSdkActivity(), orderInfo, roleInfo);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    };
    /**
     * Reports the current role to QuickSDK from the same kind of JSON as pay. A JSON parse failure
     * is only printed. The last argument of setGameRoleInfo is true only when event is exactly
     * "createRole".
     */
    @Override
    public void submitGameInfo(String data)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(data);
            String serverId = jsonObject.optString("serverId", "");
            String serverName = jsonObject.optString("serverName", "");
            String roleId = jsonObject.optString("roleId", "");
            String roleName = jsonObject.optString("roleName", "");
            String roleLevel = jsonObject.optString("roleLevel", "0");
            String power = jsonObject.optString("power", "0");
            String vipLevel = jsonObject.optString("vipLevel", "0");
            String party = jsonObject.optString("party", "");
            String partyId = jsonObject.optString("partyId", "0");
            String gold = jsonObject.optString("gold", "0");
            String roleGenTS = jsonObject.optString("roleGenTS", "0");
            String career = jsonObject.optString("career", "0");
            String careerId = jsonObject.optString("careerId", "0");
            String roleSex = jsonObject.optString("roleSex", "0");
            String register_time = jsonObject.optString("register_time", "0");
            String event = jsonObject.optString("event", "");


            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(serverId); //服务器 ID
            roleInfo.setServerName(serverName); // 服务器名称
            roleInfo.setGameRoleName(roleName); // 角色名称
            roleInfo.setGameRoleID(roleId); // 角色 ID
            roleInfo.setGameBalance(gold); // 角色游戏币余额
            roleInfo.setVipLevel(vipLevel); // 角色 VIP 等级
            roleInfo.setGameUserLevel(roleLevel); // 角色等级
            roleInfo.setPartyName(party); // 帮派或者公会名称
            roleInfo.setRoleCreateTime(register_time); // 角色创建的时间,例如：1450411440
            roleInfo.setPartyId(partyId);
            //性别
            roleInfo.setGameRoleGender(roleSex);
            //战斗力
            roleInfo.setGameRolePower(power);
            //帮派内角色 id
            roleInfo.setPartyRoleId(roleId);
            //角色名
            roleInfo.setPartyRoleName(roleName);
            //职业Id;
            roleInfo.setProfessionId(careerId);
            //职业名;
            roleInfo.setProfession(career);
            //好友关系列表
            roleInfo.setFriendlist(jsonObject.optString("friendList", ""));

            // optString never returns null here, so equals is safe to call. An absent event yields
            // "" and takes the false branch.
            if (event.equals("createRole")) {
                User.getInstance().setGameRoleInfo(getSdkActivity(), roleInfo, true);
            }
            else
            {
                User.getInstance().setGameRoleInfo(getSdkActivity(), roleInfo, false);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    };
    @Override
    public void userCenter()
    {

    };
    /**
     * Parses the JSON on the caller's thread; a malformed string is caught by the outer catch and
     * gets no reply. The switch then runs on the UI thread and picks the action by funcName. Every
     * case except the two browser pages replies "INVOKE_CALLBACK|funcName|args|result". For
     * example, getChannelType with args "" and type 3 sends "INVOKE_CALLBACK|getChannelType||3".
     */
    @Override
    public void invoke(String invokeNameJson)
    {
        try
        {
            final JSONObject jsonObject = new JSONObject(invokeNameJson);
            getSdkActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    String funcName = jsonObject.optString("funcName", "");
                    String args = jsonObject.optString("args", "");
                    switch (funcName)
                    {
                        // The two page-opening cases send no INVOKE_CALLBACK.
                        case "showAccountAgreement":
                            showAccountAgreement();
                            break;
                        case "showPrivacyPolicy":
                            showPrivacyPolicy();
                            break;
                        case "getChannelType":
                            int  type = Extend.getInstance().getChannelType();
                            getMessageSender().send(
                                    String.format(
                                            "INVOKE_CALLBACK|%s|%s|%s",
                                            funcName,
                                            args,
                                            type
                                    )
                            );
                            break;

                        case "getDeviceID":
                            String deviceID = Extend.getInstance().getDeviceID(getSdkActivity());
                            getMessageSender().send(
                                    String.format(
                                            "INVOKE_CALLBACK|%s|%s|%s",
                                            funcName,
                                            args,
                                            deviceID
                                    )
                            );
                            break;
                        case "getExtrasConfig":
                            // args is passed through as the config key, and the returned value
                            // becomes the result field.
                            String extrasConfig = Extend.getInstance().getExtrasConfig(args);
                            getMessageSender().send(
                                    String.format(
                                            "INVOKE_CALLBACK|%s|%s|%s",
                                            funcName,
                                            args,
                                            extrasConfig
                                    )
                            );
                            break;
                        // Any other funcName treats args as an integer function ID, e.g. "105". A
                        // non-numeric args, like an unsupported ID, is answered with an empty
                        // result field.
                        default:
                            try
                            {
                                // args is parsed to the same int for both the support check and
                                // the call. An unsupported ID gets the empty-result reply in the
                                // else branch.
                                if (Extend.getInstance().isFunctionSupported(Integer.parseInt(args)))
                                {
                                    String result = Extend.getInstance().callFunction(getSdkActivity(), Integer.parseInt(args));
                                    getMessageSender().send(
                                            String.format(
                                                    "INVOKE_CALLBACK|%s|%s|%s",
                                                    funcName,
                                                    args,
                                                    result
                                            )
                                    );
                                }
                                else
                                {
                                    getMessageSender().send(
                                            String.format(
                                                    "INVOKE_CALLBACK|%s|%s|%s",
                                                    funcName,
                                                    args,
                                                    ""
                                            )
                                    );
                                }
                            }
                            catch (NumberFormatException e)
                            {
                                // A non-numeric args still gets a reply, with an empty result, the
                                // same as an unsupported ID.
                                e.printStackTrace();
                                getMessageSender().send(
                                        String.format(
                                                "INVOKE_CALLBACK|%s|%s|%s",
                                                funcName,
                                                args,
                                                ""
                                        )
                                );
                            }
                            break;
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    };
    @Override
    public void share(String info)
    {

    };
    /**
     * On the UI thread, forwards onCreate first, then sets the init notifier, then starts init. If
     * both permissions are already held, init runs here. Otherwise a request with code 1 is made,
     * and init runs in onRequestPermissionsResult. The init outcome is only logged.
     */
    @Override
    public void onCreate()
    {
        getSdkActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                YeahSdkModuleAgent.log("Quick - onCreate， ");

                Sdk.getInstance().onCreate(getSdkActivity());

                // Registered before any init call, so the init result always finds this notifier
                // in place.
                QuickSDK.getInstance().setInitNotifier(new InitNotifier()
                {
                    @Override
                    public void onSuccess()
                    {
                        YeahSdkModuleAgent.log("Quick - 初始化成功");
                    }

                    @Override
                    public void onFailed(String message, String detail)
                    {
                        YeahSdkModuleAgent.log("Quick - 初始化失败， " + message);
                    }
                });

                try
                {
                    // 判断当前是否已有动态权限
                    int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(
                            getSdkActivity(),
                            Manifest.permission.READ_PHONE_STATE
                    );

                    int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(
                            getSdkActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    );

                    // Both permissions must be granted; if either is missing, both are requested
                    // together.
                    if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED
                            && hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED)
                    {
                        // 初始化SDK
                        Sdk.getInstance().init(
                                getSdkActivity(),
                                "YOUR_PRODUCT_CODE",
                                "YOUR_PRODUCT_KEY"
                        );
                    }
                    else
                    {
                        // 动态申请权限
                        ActivityCompat.requestPermissions(getSdkActivity(),
                                new String[]{
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                },
                                1);
                    }
                }
                catch (Exception e)
                {
                    // If the permission check throws, the request is made anyway, so init still
                    // follows through onRequestPermissionsResult.
                    YeahSdkModuleAgent.log("Quick - 申请权限失败， " + e);
                    ActivityCompat.requestPermissions(getSdkActivity(),
                            new String[]{
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            1);
                }
            }
        });

    };
    /**
     * Lifecycle forwarding: each call is posted to the UI thread and passes the current activity
     * to the matching Sdk method.
     */
    @Override
    public void onStart()
    {
        getSdkActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Sdk.getInstance().onStart(getSdkActivity());
            }
        });

    };
    @Override
    public void onResume()
    {
        getSdkActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Sdk.getInstance().onResume(getSdkActivity());
            }
        });

    };
    @Override
    public void onPause()
    {
        getSdkActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Sdk.getInstance().onPause(getSdkActivity());
            }
        });
    };
    @Override
    public void onStop()
    {
        getSdkActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Sdk.getInstance().onStop(getSdkActivity());
            }
        });

    };
    @Override
    public void onDestroy()
    {
        getSdkActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Sdk.getInstance().onDestroy(getSdkActivity());
            }
        });
    };
    @Override
    public void onNewIntent(final Intent intent)
    {

        getSdkActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // intent is final so the Runnable can capture it; it is passed on without the
                // activity.
                Sdk.getInstance().onNewIntent(intent);
            }
        });
    };
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        getSdkActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onActivityResult(getSdkActivity(), requestCode, resultCode, data);
            }
        });
    };
    /**
     * requestCode is ignored, and only grantResults[0] is checked. Both branches make the same
     * init call, so init runs whether or not the permission was granted, and also when
     * grantResults is empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                              String[] permissions,
                                              int[] grantResults) {

        getSdkActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    //初始化SDK;
                    Sdk.getInstance().init(
                            getSdkActivity(),
                            "YOUR_PRODUCT_CODE",
                            "YOUR_PRODUCT_KEY"
                    );
                }
                else
                {
                    //初始化SDK;
                    Sdk.getInstance().init(
                            getSdkActivity(),
                            "YOUR_PRODUCT_CODE",
                            "YOUR_PRODUCT_KEY"
                    );
                }
            }
        });
    };
    @Override
    public void onRestart() {

        getSdkActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().onRestart(getSdkActivity());
            }
        });
    };
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    };

    @Override
    public void onSaveInstanceState(Bundle outState) {

    };

    @Override
    public void  initSdkToApplication(Application application) {

    };
    //额外接口
    public void showAccountAgreement()
    {
        getSdkActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // startActivity throws ActivityNotFoundException when no app can handle the VIEW
                // intent. That case is caught here, logged and shown as a short toast instead of
                // crashing the UI thread.
                try
                {
                    Uri uri = Uri.parse("https://www.Quick.com/agreement");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getSdkActivity().startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.e("SDK", "跳转浏览器失败！");
                    Toast.makeText(getSdkActivity(), "跳转浏览器失败,请检查您的设备浏览器！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public void showPrivacyPolicy()
    {
        getSdkActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Same browser launch and fallback as the account agreement, for the privacy
                // policy page.
                try
                {
                    Uri uri = Uri.parse("https://www.Quick.com/privacy");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getSdkActivity().startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.e("SDK", "跳转浏览器失败！");
                    Toast.makeText(getSdkActivity(), "跳转浏览器失败,请检查您的设备浏览器！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
