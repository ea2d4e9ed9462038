package com.lf.tools.comm;

import java.util.ArrayList;
import java.util.HashMap;

/** Hands each pushed message to the listeners of its type and counts it for the message view. */
public class MyMsgHandler {
    public interface MsgListener {
        void onMsg(MsgBean msg);
    }

    private static MyMsgHandler sInstance;
    private final HashMap<String, ArrayList<MsgListener>> mListeners = new HashMap<>();
    private int mMsgCount;

    public static synchronized MyMsgHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MyMsgHandler();
        }
        return sInstance;
    }

    public void addListener(String type, MsgListener listener) {
        if (!mListeners.containsKey(type)) {
            mListeners.put(type, new ArrayList<MsgListener>());
        }
        mListeners.get(type).add(listener);
    }

    public int getMsgCount() {
        return mMsgCount;
    }

    /** Called by the push channel with each message it receives. */
    public void handleMsg(MsgBean msg) {
        mMsgCount++;
        if (mListeners.containsKey(msg.getType())) {
            for (MsgListener listener : mListeners.get(msg.getType())) {
                listener.onMsg(msg);
            }
        }
    }
}
