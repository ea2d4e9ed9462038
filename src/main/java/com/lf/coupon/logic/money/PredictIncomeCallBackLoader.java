/*
 * A loader whose parse fills four predicted-income figures from one JSON object. Callers read them
 * through the getters once their listener gets ok=true.
 */
package com.lf.coupon.logic.money;

import android.content.Context;

import com.lf.controler.tools.download.helper.BaseCallBackLoader;

import org.json.JSONObject;

/** The user's predicted income from /income/predict. */
public class PredictIncomeCallBackLoader extends BaseCallBackLoader {
    private double mAllIncome;
    private double mTodayIncome;
    private double mSevendayIncome;
    private double mThirtydayIncome;

    /**
     * context is not used, and the path is fixed.
     */
    public PredictIncomeCallBackLoader(Context context, LoaderListener listener) {
        super("/income/predict", listener);
    }

    @Override
    protected void parse(String result) throws Exception {
        JSONObject object = new JSONObject(result);
        // getDouble throws on a missing or non-numeric field, which fails the load. Fields set
        // before the throw keep their new values, and the rest keep their old ones.
        mAllIncome = object.getDouble("all");
        mTodayIncome = object.getDouble("today");
        mSevendayIncome = object.getDouble("sevenday");
        mThirtydayIncome = object.getDouble("thirtyday");
    }

    public double getmAllIncome() {
        return mAllIncome;
    }

    public double getmTodayIncome() {
        return mTodayIncome;
    }

    public double getmSevendayIncome() {
        return mSevendayIncome;
    }

    public double getmThirtydayIncome() {
        return mThirtydayIncome;
    }
}
