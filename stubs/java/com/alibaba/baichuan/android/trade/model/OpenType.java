package com.alibaba.baichuan.android.trade.model;

/** Stand-in for Alibaba trade's open types. */
public enum OpenType {
    Native
}
