// Stand-in for the channel billing SDK (a billing service is not rebuilt): every order answers
// unpaid, unless a test's own call has set it to pay.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {

    private static final Payment INSTANCE = new Payment();

    private static boolean sPaid = false;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only: whether the next orders are paid.
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.d(Sdk.TAG, "pay " + order + " " + role);
        if (sPaid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(
                    UUID.randomUUID().toString(), order.getCpOrderID(), order.getExtrasParams());
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(
                    order.getCpOrderID(), "unpaid", "billing is not available here");
        }
    }
}
