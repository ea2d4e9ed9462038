/*
 * An immutable pushed message: its type picks the MyMsgHandler listeners it reaches, and content
 * carries its payload.
 */
package com.lf.tools.comm;

public class MsgBean {
    private final String type;
    private final String content;

    public MsgBean(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
