/*
 * Hosts a game page in a WebView and connects it to the OkCommonSdk singleton. onCreate sets up
 * the WebView, then init starts SDK initialization; init success calls login, and login success
 * stores uid, vsign and time and loads the game URL built from them. The page calls back into Java
 * through the "android" JavaScript object for payment, role reporting and a forced logout dialog.
 * mOkRoleEntity is shared: init fills it with sample values, login sets its user id, the button
 * handlers send it unchanged, and a JavaScript upload call replaces it with a new object.
 * Lifecycle, intent, activity-result and permission callbacks are forwarded to the SDK, and Back
 * opens the SDK exit dialog instead of closing.
 */
package com.selnelix.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obmetro.common.OkCommonSdk;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkInitEntity;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.utils.OkLogger;

public class MainActivity extends Activity {
    /**
     * Both activity and mActivity refer to this same instance; they are used in different SDK
     * calls.
     */
    private Activity activity = this;
    private static String TAG = "MainActivity";
    private Activity mActivity;
    /**
     * These stay null until login succeeds. loadGame and the JavaScript pay bridge read them.
     */
    private String uid, vsign, time;
    private ImageView gameBgImageView;

    private OkRoleEntity mOkRoleEntity;
    private WebView webView;
    private String gameurl;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_main);
        mActivity = this;

        initView();

        init();

        // The SDK's onCreate runs after init() has already started SDK initialization.
        OkCommonSdk.getInstance().onCreate(this);

    }

    private void initView() {
        gameBgImageView = findViewById(R.id.gameBg);
        webView = findViewById(R.id.root_web_view);
        WebSettings webSettings = webView.getSettings();
        // The static debugging switch exists from KitKat on, so the call is guarded by that
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //允许加载https资源及http图片、媒体等资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http sub-resources, such as images
            // and media.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The page reaches this object as window.android, and only the @JavascriptInterface
        // methods are callable from it. Those calls arrive off the UI thread, so pay and upload
        // move their work onto it with runOnUiThread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void pay(String goodsName, String price, String ext, String playerId, String playerName, String serverId, String roleLevel) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // price must be an integer string; for example "6" gives productId
                        // "qysg_600". A non-numeric value throws NumberFormatException on the UI
                        // thread.
                        int mprice = Integer.parseInt(price);
                        String productId = "qysg_" + mprice * 100;
                        OkPayEntity data = new OkPayEntity();
                        data.setProductId(productId);
                        data.setUid(uid);
                        data.setServerId(serverId);
                        // The server id is also used as the server name, because the page supplies
                        // no separate name.
                        data.setServerName(serverId);
                        data.setRoleId(playerId);
                        data.setRoleName(playerName);
                        data.setRoleLevel(roleLevel);
                        // ext is sent both as the game order number and as the extra data.
                        data.setGamecno(ext);
                        data.setChannel("1");
                        data.setExtraData(ext);

                        // Both result callbacks are empty, so the outcome of payment is not acted
                        // on here.
                        OkCommonSdk.getInstance().pay(mActivity, data, new OkCallBackEcho<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                            }

                            @Override
                            public void onFail() {
                            }

                        });
                    }
                });
            }

            @JavascriptInterface
            public void upload(String type, String level, String roleID, String roleName, String serverId) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh entity is stored in the field each time, so later button
                        // handlers send the page's latest role values.
                        mOkRoleEntity = new OkRoleEntity();
                        mOkRoleEntity.setRoleId(roleID);
                        mOkRoleEntity.setRoleName(roleName);
                        mOkRoleEntity.setServerId(serverId);
                        mOkRoleEntity.setServerName(serverId);
                        mOkRoleEntity.setRoleLevel(level);
                        mOkRoleEntity.setVipLevel("1");
                        mOkRoleEntity.setPower("100");
                        mOkRoleEntity.setCurrency("100");
                        mOkRoleEntity.setBalance("1000");
                        mOkRoleEntity.setRoleCreateTime("" + System.currentTimeMillis());


                        // 角色创建
                        if (type.equals("0")) {
                            OkCommonSdk.getInstance().sendRoleCreateData(activity, mOkRoleEntity);
                        }
                        // 角色登录
                        else if (type.equals("1")) {
                            OkCommonSdk.getInstance().sendRoleLoginData(activity, mOkRoleEntity);
                        }
                        // 角色升级
                        else if (type.equals("3")) {
                            OkCommonSdk.getInstance().sendRoleLevelUpdateData(activity, mOkRoleEntity);
                        }


                    }
                });

            }


            // 退出登录
            @JavascriptInterface
            public void logout() {
                // The dialog cannot be cancelled, so its only way out is the confirm button, which
                // finishes the activity and ends the process.
                new AlertDialog.Builder(MainActivity.this)
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage("您的账号在其他设备上登录,点击确定退出游戏")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                System.exit(0);
                            }
                        })
                        .show();

            }

        }, "android");

        // Keeps the screen on. The layout listener reapplies the fullscreen flags after every
        // layout change, for example after the system shows its bars again.
        View mDecorView = getWindow().getDecorView();
        mDecorView.setKeepScreenOn(true);
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setSystemUiVisibility();
            }
        });
    }

    private void setSystemUiVisibility() {
        View mDecorView = getWindow().getDecorView();
        // From API 12 to 18 the immersive-sticky flag does not exist, so only hide-navigation and
        // fullscreen are set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            //for new api versions.
            mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void init() {
        // Debug mode is turned on in the init entity passed to the SDK.
        final OkInitEntity mOkInitEntity = new OkInitEntity();
        mOkInitEntity.setDebug(true);
        OkLogger.d("开始初始化");
        OkCommonSdk.getInstance().init(mActivity, mOkInitEntity, new OkCallBackEcho<Void>() {
            @Override
            public void onSuccess(Void data) {
                OkLogger.d("初始化成功");
                // login ignores its View argument, so it can be called with null from here as well
                // as from a button.
                login(null);
            }

            @Override
            public void onFail() {

            }
        });
        // 设置注销事件//
        OkCommonSdk.getInstance().setLogoutListener(this, new OkCallBackEcho<Void>() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(Void data) {
            }
        });

        // Fixed sample role data used by the createRole, loginRole, levelUpRole and pay buttons;
        // login adds the user id later.
        mOkRoleEntity = new OkRoleEntity();
        mOkRoleEntity.setRoleId("475453914754318602");
        mOkRoleEntity.setRoleName("会稽诸纪寺");
        mOkRoleEntity.setServerId("110700241");
        mOkRoleEntity.setServerName("川浪狂潮");
        mOkRoleEntity.setRoleLevel("16");
        mOkRoleEntity.setVipLevel("1");
        mOkRoleEntity.setPower("100");
        mOkRoleEntity.setCurrency("100");
        mOkRoleEntity.setBalance("1000");
    }


    public void login(View view) {
        OkCommonSdk.getInstance().login(mActivity, new OkCallBackEcho<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData data) {
                OkLogger.d("登录成功");

                // These credentials feed both the game URL in loadGame and the uid in JavaScript
                // payments.
                uid = data.getUid();
                vsign = data.getVsign();
                time = data.getTime();
                mOkRoleEntity.setUserId(uid);

                OkLogger.d(data.toString());
                loadGame();
            }

            @Override
            public void onFail() {

            }
        });

    }

    private void loadGame() {
        gameBgImageView.setVisibility(View.GONE);
        String siteurl = getString(R.string.zy_app_url);
        // This assumes siteurl has no query string of its own. For example, a uid of "42" gives
        // siteurl?uid=42&time=<time>&vsign=<vsign>.
        String url = siteurl + "?uid=" + uid + "&time=" + time + "&vsign=" + vsign;
        // the login signature is kept out of the log
        Log.e("GTA", siteurl + "?uid=" + uid + "&time=" + time);
        webView.loadUrl(url);
    }

    public void logout(View view) {
        OkCommonSdk.getInstance().logOut(mActivity, new OkCallBackEcho<Void>() {
            @Override
            public void onSuccess(Void data) {
                OkLogger.d("退出登录成功");
            }

            @Override
            public void onFail() {

            }
        });
    }

    public void createRole(View view) {
        OkCommonSdk.getInstance().sendRoleCreateData(mActivity, mOkRoleEntity);
        OkLogger.d("创角成功: " + mOkRoleEntity);
    }

    public void loginRole(View view) {
        OkCommonSdk.getInstance().sendRoleLoginData(mActivity, mOkRoleEntity);
        OkLogger.d("登录成功: " + mOkRoleEntity);
    }

    public void levelUpRole(View view) {
        OkCommonSdk.getInstance().sendRoleLevelUpdateData(mActivity, mOkRoleEntity);
        OkLogger.d("角色升级: " + mOkRoleEntity);
    }

    public void pay(View view) {
        // The current millisecond time serves as the game order number, so separate presses get
        // different numbers unless they fall in the same millisecond.
        String gamecno = "" + System.currentTimeMillis();

        OkPayEntity data = new OkPayEntity();
        data.setProductId("fhsg_101");
        // The uid comes from the role entity's user id, which stays null until login succeeds.
        data.setUid(mOkRoleEntity.getUserId());
        data.setServerId(mOkRoleEntity.getServerId());
        data.setServerName(mOkRoleEntity.getServerName());
        data.setRoleId(mOkRoleEntity.getRoleId());
        data.setRoleName(mOkRoleEntity.getRoleName());
        data.setRoleLevel(mOkRoleEntity.getRoleLevel());
        data.setGamecno(gamecno);
        data.setChannel("1");
        data.setExtraData("extradata");

        OkCommonSdk.getInstance().pay(mActivity, data, new OkCallBackEcho<Void>() {
            @Override
            public void onSuccess(Void data) {
            }

            @Override
            public void onFail() {
            }

        });
    }

    public void exitGame(View view) {
        OkCommonSdk.getInstance().showExitGameDialog(this);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        OkCommonSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OkCommonSdk.getInstance().onResume(this);
        // The null check guards against lifecycle calls that arrive before initView has set the
        // WebView. Pausing and resuming it tracks the activity's state.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        OkCommonSdk.getInstance().onPause(this);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        OkCommonSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkCommonSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OkCommonSdk.getInstance().handleIntent(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OkCommonSdk.getInstance().onActivityResult(requestCode, resultCode, data, this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OkCommonSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the default finish never runs and the SDK exit dialog
        // decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OkCommonSdk.getInstance().showExitGameDialog(this);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    public void showad(View view){


    }
}
