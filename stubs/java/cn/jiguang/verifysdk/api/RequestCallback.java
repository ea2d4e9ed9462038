package cn.jiguang.verifysdk.api;

/** Stand-in for JiGuang verification's result callback. */
public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
