package com.alibaba.baichuan.trade.biz.context;

/** Stand-in for Alibaba trade's result. */
public class AlibcTradeResult {
}
