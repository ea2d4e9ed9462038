/*
 * A value object for the signed-in user, filled from a login or info JSON reply. The no-argument
 * constructor leaves every field null, which is how the logged-out state looks.
 */
package com.my.m.user;

import org.json.JSONObject;

/** The signed-in user; every field is null when logged out. */
public class User {
    private String user_id;
    private String name;
    private String icon_url;
    private String invitation_code;
    private String friend_code;

    User() {
    }

    User(JSONObject object) {
        // optString turns missing fields into empty strings, so a parsed user has no null fields
        // and isLogin must also treat an empty id as logged out.
        user_id = object.optString("user_id");
        name = object.optString("name");
        icon_url = object.optString("icon_url");
        invitation_code = object.optString("invitation_code");
        friend_code = object.optString("friend_code");
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getFriend_code() {
        return friend_code;
    }
}
