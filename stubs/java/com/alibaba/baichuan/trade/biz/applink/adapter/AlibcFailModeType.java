package com.alibaba.baichuan.trade.biz.applink.adapter;

/** Stand-in for Alibaba trade's fail modes. */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpDOWNLOAD
}
