package com.lf.coupon.logic.money;

/** The user's balance as last loaded. */
public class IncomeSnapshot {
    private final double money;

    public IncomeSnapshot(double money) {
        this.money = money;
    }

    public double getMoney() {
        return money;
    }
}
