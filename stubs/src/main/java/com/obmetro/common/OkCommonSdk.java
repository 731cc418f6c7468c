/*
 * Stand-in for the platform SDK OkCommonSdk: the platform's login, payment and servers are not
 * part of this project. It signs in a local guest, answers every order unpaid, and logs the role
 * reports that the platform would receive.
 */
package com.obmetro.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkInitEntity;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.helper.Holder;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class OkCommonSdk {
    private static final OkCommonSdk INSTANCE = new OkCommonSdk();
    private String guestUid;
    private OkCallBackEcho<Void> logoutListener;

    public static OkCommonSdk getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        Holder.getInstance().setActivity(activity);
    }

    // answers after the caller's turn on the main thread, as the platform's reply would
    public void init(Activity activity, OkInitEntity entity, final OkCallBackEcho<Void> callback) {
        OkLogger.setDebug(entity.isDebug());
        DataCacheHandler.getInstance().setAgeTips(true, "file:///android_asset/ok_age_icon.png");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    public void login(Activity activity, OkCallBackEcho<ResponseLoginData> callback) {
        if (guestUid == null) {
            guestUid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        callback.onSuccess(new ResponseLoginData(guestUid, sign(guestUid + time), time));
    }

    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setLogoutListener(Activity activity, OkCallBackEcho<Void> listener) {
        logoutListener = listener;
    }

    public void logOut(Activity activity, OkCallBackEcho<Void> callback) {
        callback.onSuccess(null);
        if (logoutListener != null) {
            logoutListener.onSuccess(null);
        }
    }

    public void sendRoleCreateData(Activity activity, OkRoleEntity role) {
        OkLogger.d("sendRoleCreateData: " + role);
    }

    public void sendRoleLoginData(Activity activity, OkRoleEntity role) {
        OkLogger.d("sendRoleLoginData: " + role);
    }

    public void sendRoleLevelUpdateData(Activity activity, OkRoleEntity role) {
        OkLogger.d("sendRoleLevelUpdateData: " + role);
    }

    // no billing here: every order stays unpaid
    public void pay(Activity activity, OkPayEntity entity, OkCallBackEcho<Void> callback) {
        OkLogger.d("pay: " + entity.getProductId() + " unpaid");
        callback.onFail();
    }

    public void showExitGameDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    // nothing for a stand-in to do
    public void onRestart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void handleIntent(Intent intent, Activity activity) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {}
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {}
}
