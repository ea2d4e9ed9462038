/*
 * Owns the signed-in user. The constructor restores the last saved reply from the "user"
 * preferences, and load() replaces both the in-memory User and that saved copy whenever
 * /user/login or /user/info answers. login() trades a one-click sign-in token for a user and
 * reload() refreshes the current one. reload always broadcasts its action, while login broadcasts
 * only on success, so screens know when to re-read getUser().
 */
package com.my.m.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.lf.app.App;
import com.lf.controler.tools.download.helper.BaseCallBackLoader;

import org.json.JSONObject;

import java.util.HashMap;

/** The signed-in user, kept in the "user" preferences across restarts. */
public class UserManager {
    private static UserManager sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;
    private volatile User mUser = new User();
    /**
     * Set by each parse from is_new. login's listener reads it afterwards on the same loader
     * thread.
     */
    private boolean mNew;

    private UserManager(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        try {
            // When nothing readable is saved this throws, and the catch keeps the empty User, so
            // the app starts logged out.
            mUser = new User(new JSONObject(mPreferences.getString("user", "")));
        } catch (Exception e) {
        }
    }

    public static synchronized UserManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public static UserManager getInstance() {
        return getInstance(App.mContext);
    }

    /** Never null: an empty user when logged out. */
    public User getUser() {
        return mUser;
    }

    public boolean isLogin() {
        // An empty id also counts as logged out, since a parsed User holds empty strings for
        // missing fields.
        return mUser.getUser_id() != null && mUser.getUser_id().length() > 0;
    }

    public String getLoginAction() {
        return mContext.getPackageName() + ".user.login";
    }

    public String getRegistAndLoginAction() {
        return mContext.getPackageName() + ".user.regist_login";
    }

    public String getUpdateUserAction() {
        return mContext.getPackageName() + ".user.update";
    }

    /**
     * One-click sign-in: its token gets the user from /user/login; then the login action is
     * broadcast, or the register-and-login action for a new account.
     */
    public static void login(Activity activity) {
        final UserManager manager = getInstance(activity);
        JVerificationInterface.loginAuth(activity, (code, token) -> {
            // Any other code ends the attempt with no broadcast.
            if (code == JVerificationInterface.LOGIN_SUCCESS) {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", token);
                manager.load("/user/login", params, (ok, result, map, loader) -> {
                    if (ok) {
                        // A reply with is_new true, such as a first-time account, gets the
                        // register-and-login action.
                        manager.mContext.sendBroadcast(new Intent(manager.mNew
                                ? manager.getRegistAndLoginAction() : manager.getLoginAction()));
                    }
                });
            }
        });
    }

    /** Reloads the logged-in user from /user/info and broadcasts getUpdateUserAction(). */
    public void reload() {
        HashMap<String, String> params = new HashMap<>();
        // When logged out the id is null and is sent as the text "null".
        params.put("user_id", mUser.getUser_id());
        load("/user/info", params, (ok, result, map, loader) ->
                mContext.sendBroadcast(new Intent(getUpdateUserAction()).putExtra("baseloader_status", ok)));
    }

    private void load(String path, HashMap<String, String> params, BaseCallBackLoader.LoaderListener listener) {
        new BaseCallBackLoader(path, listener) {
            @Override
            protected void parse(String result) throws Exception {
                JSONObject object = new JSONObject(result);
                mNew = object.optBoolean("is_new");
                mUser = new User(object);
                // The raw reply is saved after the in-memory swap, so the next process start
                // restores the same user.
                mPreferences.edit().putString("user", result).commit();
            }
        }.loadWithParams(params);
    }
}
