package com.lf.chat.view;

import android.content.Context;
import android.widget.TextView;

import com.lf.tools.comm.MyMsgHandler;

/** A message icon with the count of messages handed to MyMsgHandler. */
public class MessageView extends TextView {
    public MessageView(Context context) {
        super(context);
        setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.sym_action_email, 0, 0, 0);
        refreshMsg();
    }

    public void refreshMsg() {
        setText(String.valueOf(MyMsgHandler.getInstance().getMsgCount()));
    }
}
