package com.alibaba.baichuan.trade.biz.core.taoke;

/** Stand-in for Alibaba trade's Taoke parameters. */
public class AlibcTaokeParams {
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
