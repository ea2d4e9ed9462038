/*
 * An Android Application subclass that sets up app-wide services when the process starts, with
 * third-party SDK setup held back until the user has accepted the current privacy policy. onCreate
 * first sets up App and EntryManager, then compares the stored consent version with the policy
 * version resource. If consent is current, it calls initThirdSdk. It then pre-initialises
 * analytics, registers an invite-code message listener, and calls super.onCreate last.
 * initThirdSdk starts the device id and three SDKs only in the main process, then defers to the
 * parent. appStatus is a flag that callers read and write through the accessor pair.
 */
package com.lf.coupon;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.lf.app.App;
import com.lf.controler.tools.DeviceData;
import com.lf.controler.tools.SoftwareData;
import com.lf.entry.EntryManager;
import com.lf.tools.comm.MsgBean;
import com.lf.tools.comm.MyMsgHandler;
import com.my.m.user.UserManager;
import com.my.ui.MyApplication;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

public class CouponApplication extends MyApplication {

    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_RECYCLE = -1;

    /**
     * Starts as STATUS_RECYCLE and changes only through setAppStatus, so a new process reports
     * recycled until some caller marks it normal.
     */
    private int appStatus = STATUS_RECYCLE;

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    @Override
    public void onCreate() {
        App.onCreate(this);
        EntryManager.getInstance(this).init(this.getString(R.string.entry_key));

        //检测用户是否同意
        final SharedPreferences preferences = this.getSharedPreferences("app_info", Context.MODE_PRIVATE);
        // parseInt throws if the resource is not an integer, which aborts onCreate.
        int version = Integer.parseInt(this.getString(R.string.privacy_policy_version));
        // The stored value is the accepted policy version and defaults to 0. For example, a stored
        // 2 against a resource value of 3 skips SDK setup.
        if (preferences.getInt("user_agreement", 0) >= version) {
            initThirdSdk();
        }

        // Runs whether or not consent was given, unlike the SDKs in initThirdSdk.
        UMConfigure.preInit(this, SoftwareData.getMetaData("UMENG_APPKEY", this),
                SoftwareData.getMetaData("UMENG_CHANNEL", this));

        MyMsgHandler.getInstance().addListener("need_show_success", new MyMsgHandler.MsgListener() {
            @Override
            public void onMsg(MsgBean msg) {
                try {
                    // Non-JSON content, a missing invite_code or any other failure is swallowed,
                    // so the flag below is then left unwritten.
                    JSONObject object = new JSONObject(msg.getContent());
                    UserManager.getInstance(getApplicationContext()).getUser().setInvitation_code(object.getString("invite_code"));
                    SharedPreferences spf = getApplicationContext().getSharedPreferences("app_info", Context.MODE_PRIVATE);
                    // commit writes synchronously before the listener returns.
                    spf.edit().putInt("need_show_success", 1).commit();
                } catch (Exception e) {
                }
            }
        });
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here lets classes from secondary dex files load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void initThirdSdk() {
        String procName = getCurProcessName(this);
        // 仅在主进程中初始化第三方sdk
        if (procName.equals(getPackageName())) {

            DeviceData.initDid(this);

            initAli();
            initJD();
            initJGuang();
        }
        // The parent's setup runs in every process, not only the main one.
        super.initThirdSdk();
    }

    private void initAli(){
        final String TAG = "CouponApplication";
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "初始化失败onSuccess");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d(TAG, "初始化失败,错误码=" + code + " / 错误消息=" + msg);
            }
        });
    }

    private void initJD(){
        KeplerApiManager.asyncInitSdk(this,
                getString(R.string.jd_appkey),
                getString(R.string.jd_secretkey),
                new AsyncInitListener() {

                    @Override
                    public void onSuccess() {
                        Log.i("kepler", "Kepler asyncInitSdk onSuccess ");
                    }

                    @Override
                    public void onFailure() {
                        Log.i("kepler","Kepler asyncInitSdk 授权失败，请检查 lib 工程资源引用;包名,签名证书是否和注册一致 ");
                    }
                });
    }

    private void initJGuang(){// 同意隐私政策后调用
        // 信息收集授权
        JCollectionAuth.setAuth(this,true);

        // 设置是否开启debug模式
        JVerificationInterface.setDebugMode(true);
        // 5000 is passed as the timeout; the callback only logs the result code and message.
        JVerificationInterface.init(this, 5000, (code, msg) -> Log.i("verification", "JVerificationInterface " + code + "   " + msg));
    }
}
