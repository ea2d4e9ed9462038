/*
 * Shows the account page: the user's name, avatar, withdrawable balance, invitation code,
 * predicted income and a column of tappable rows and image entries. onCreateView inflates the
 * layout and wires every row to one shared click listener. onActivityCreated registers a broadcast
 * receiver and does the first refreshView. onResume refreshes again, and the receiver rewrites
 * parts of the page when income, entry or user broadcasts arrive. The view fields found in
 * onCreateView are shared state read later by refreshView, refreshPredict and the click listener,
 * so those methods need the view to exist.
 */
package com.my.coupon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import cn.com.chinatelecom.account.api.CtAuth;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.bumptech.glide.Glide;
import com.lf.activity.view.tools.SettingsView;
import com.lf.app.App;
import com.lf.chat.view.MessageView;
import com.lf.controler.tools.Config;
import com.lf.controler.tools.download.helper.BaseCallBackLoader;
import com.lf.coupon.CouponManager;
import com.lf.coupon.R;
import com.lf.coupon.activity.BindInviteCodeActivity;
import com.lf.coupon.activity.CollActivity;
import com.lf.coupon.activity.CouponExchangeActivity;
import com.lf.coupon.activity.FootprintActivity;
import com.lf.coupon.activity.MyAgentActivity;
import com.lf.coupon.activity.RebateActivity;
import com.lf.coupon.activity.ShareRebateActivity;
import com.lf.coupon.activity.SuperLinkActivity;
import com.lf.coupon.logic.money.IncomeLoader;
import com.lf.coupon.logic.money.IncomeSnapshot;
import com.lf.coupon.logic.money.PredictIncomeCallBackLoader;
import com.lf.entry.Entry;
import com.lf.entry.EntryManager;
import com.lf.entry.helper.EntryItemView;
import com.lf.tools.datacollect.DataCollect;
import com.lf.view.tools.ScreenParameter;
import com.lf.view.tools.UnitConvert;
import com.lf.view.tools.Utils;
import com.lf.view.tools.WaitDialog;
import com.lf.view.tools.activity.WebActivity;
import com.lf.view.tools.imagecache.CircleImageView;
import com.lf.view.tools.update.UpdateManager;
import com.my.m.im.ImManager;
import com.my.m.user.UserManager;
import com.my.ui.BaseMainActivity;
import com.my.ui.UserAccountActivity;
import com.my.ui.m.IncomeListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A fragment whose display is driven by UserManager login state. Most actions open another
 * activity only for a logged-in user and otherwise show the login-first toast.
 */
public class MBAccountFragment2 extends Fragment {
    private RelativeLayout mUpdateLayout;//更新
    private RelativeLayout mFeedBackLayout;//反馈
    private TextView mNameText;//nickname
    private ImageView mLoginImage;//头像
    private RelativeLayout mLoginLayout;

    /**
     * Built in onActivityCreated and used only by the update row's click branch.
     */
    private UpdateManager mUpdateManager;
    private WaitDialog mWaitDialog;

    private PopupWindow mSharePop;//分享app
    private String mDialog_Logout = "Dialog_Logout";//退出app对话框
    /**
     * These three predicted-income fields are looked up again on every refreshPredict call and
     * written only from the Runnable posted by its loader listener.
     */
    private TextView mTvToday;
    private TextView mTv7Day;
    private TextView mTvMounth;
    /**
     * Created in onCreateView and placed as the action view of the toolbar's second menu item.
     * onResume asks it to refresh its messages each time.
     */
    private MessageView mMessageView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Inflates the page, fills the toolbar menu and routes each clickable row to mOnClickListener.
     * Profile views are only located here; their content is filled later by refreshView once the
     * activity exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qq_fragment_myaccount2, null);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.me_fragment);

        mMessageView = new MessageView(getContext());

        // Assumes R.menu.me_fragment declares at least two items: index 0 gets the settings view
        // and index 1 gets the message view, so reordering the menu swaps them.
        toolbar.getMenu().getItem(0).setActionView(new SettingsView(getContext()));
        toolbar.getMenu().getItem(1).setActionView( mMessageView);

        // Adds 26 dp, converted by UnitConvert.DpToPx, of top padding above the toolbar contents.
        toolbar.setPadding(0, UnitConvert.DpToPx(getContext(), 26), 0, 0);

        mUpdateLayout = view.findViewById(R.id.fragment_more_update_layout);
        mUpdateLayout.setOnClickListener(mOnClickListener);

        mFeedBackLayout = view.findViewById(R.id.fragment_more_feedback_layout);
        mFeedBackLayout.setOnClickListener(mOnClickListener);

        mNameText = view.findViewById(R.id.fragment_myaccount_taobaoname);
        mLoginImage = view.findViewById(R.id.fragment_myaccount_login_image);
        mLoginLayout = view.findViewById(R.id.fragment_myaccount_login_layout);
        mLoginLayout.setOnClickListener(mOnClickListener);

        // The exchange row is matched in onClick through App.id("layout_exchange") instead of
        // R.id, unlike the other rows below.
        view.findViewById(R.id.layout_exchange).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.fragment_myaccount_profit_layout).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.fragment_more_kefu_layout).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.income_rebate_buy).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.tv_all_rebate).setOnClickListener(mOnClickListener);

        view.findViewById(R.id.income_rebate_share).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.fragment_myaccount_invite_layout).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.fragment_myaccount_bindinvite_layout).setOnClickListener(mOnClickListener);

        view.findViewById(R.id.fragment_myaccount_superlink).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.fragment_myaccount_coll).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.fragment_myaccount_history).setOnClickListener(mOnClickListener);

        // Only the exact value "0" hides both invite rows; any other value of the agent_switch
        // resource keeps them visible. Their click listeners stay attached either way.
        if(getString(R.string.agent_switch).equals("0")){
            view.findViewById(R.id.fragment_myaccount_invite_layout).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_myaccount_bindinvite_layout).setVisibility(View.GONE);
        }

        // Starts loading the entries for the me-list id. The result is not returned here; it comes
        // back through EntryManager's broadcast action, which mAccountBr handles by checking that
        // the broadcast's id extra equals this same id.
        EntryManager.getInstance(App.mContext).load(getString(R.string.entry_me_list_id));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // UpdateManager takes the activity, so it is created here rather than in onCreateView.
        mUpdateManager = new UpdateManager(getActivity());
        // Each action added here has a matching branch in mAccountBr.onReceive: income refresh,
        // entry loads, user updates, login and register-and-login. Adding an action without a
        // branch means it is received and ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lf.income.refresh");
        intentFilter.addAction(IncomeLoader.getInstance(getActivity()).getAction());
        intentFilter.addAction(EntryManager.getInstance(App.mContext).getAction());
        intentFilter.addAction(UserManager.getInstance(App.mContext).getUpdateUserAction());
        intentFilter.addAction(UserManager.getInstance(getActivity()).getLoginAction());
        intentFilter.addAction(UserManager.getInstance(getActivity()).getRegistAndLoginAction());
        intentFilter.addAction(UserManager.getInstance(App.mContext).getUpdateUserAction());
        // Registered on the host activity and unregistered in onDestroy. The two calls must stay
        // paired, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        getActivity().registerReceiver(mAccountBr, intentFilter);
        // The first fill of name, avatar, balance and invitation code. It runs only after the
        // receiver is in place and the view exists.
        refreshView();
    }

    /**
     * 初始化预估收益
     */
    private void refreshPredict(){
        // Uses getView(), so it only works while the view exists. It is reached only from the
        // logged-in branch of refreshView.
        mTvToday = getView().findViewById(R.id.tv_predie_today);
        mTv7Day = getView().findViewById(R.id.tv_predie_7day);
        mTvMounth = getView().findViewById(R.id.tv_predie_mounth);

        // The listener reads the figures from the loader object passed back to it, cast to
        // PredictIncomeCallBackLoader, not from the result string or the map.
        PredictIncomeCallBackLoader loader = new PredictIncomeCallBackLoader(getContext(), new BaseCallBackLoader.LoaderListener() {
            @Override
            public void onloadOver(boolean ok, final String result, final HashMap<String, String> map, final BaseCallBackLoader baseCallBackLoader) {
                if (ok) {
                    // The TextViews are set inside a Runnable posted to CtAuth.mHandler, not in
                    // the listener itself; keep view updates inside the posted Runnable. When ok is
                    // false nothing is posted, so the three fields keep whatever they showed
                    // before.
                    CtAuth.mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            PredictIncomeCallBackLoader loader = (PredictIncomeCallBackLoader) baseCallBackLoader;
                            // The total decides the branch. When it is above zero, the three
                            // period values are shown via string concatenation. When it is zero or
                            // negative, all three show "0", whatever the period getters hold.
                            if (loader.getmAllIncome() > 0) {
                                mTvToday.setText(loader.getmTodayIncome() + "");
                                mTv7Day.setText(loader.getmSevendayIncome() + "");
                                mTvMounth.setText(loader.getmThirtydayIncome()+ "");
                            } else {
                                mTvToday.setText(0 + "");
                                mTv7Day.setText(0 + "");
                                mTvMounth.setText(0 + "");
                            }

                        }

                    });
                }
            }
        });
        // The request carries only user_id. UserManager's current user is read here, which the
        // logged-in guard in refreshView makes available.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserManager.getInstance().getUser().getUser_id());
        loader.loadWithParams(map);
    }

    /**
     * 在淘宝中打开页面
     * @param mURL
     */
    private void openPage(String mURL) {
        String mTpid = getString(R.string.ali_pid_tb);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams(mTpid, "", null);
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        HashMap<String, String> map = new HashMap<String, String>();
        AlibcTrade.openByUrl(getActivity(), "", mURL, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, map, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) { }
            @Override
            public void onFailure(int code, String msg) {
                if (code == -1) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show(); }
            }
        });
    }

    /**
     * One listener serves every row. Branches are tested in order: the App.id lookup first, then
     * object identity for the update, feedback and login rows, then R.id comparisons. The exchange
     * and profit rows treat a user as logged in when the user id is non-null and non-empty. The
     * other gated rows call isLogin() instead.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == App.id("layout_exchange")) {
                // A null or zero-length user id falls to the toast branch, so
                // CouponExchangeActivity opens only for a user with a non-empty id.
                if (UserManager.getInstance(getContext()).getUser().getUser_id()!=null&& UserManager.getInstance(getContext()).getUser().getUser_id().length()>0) {
                    Intent intent = new Intent(getContext(), CouponExchangeActivity.class);
                    getContext().startActivity(intent);
                }else{
                    Toast.makeText(getContext(), MBAccountFragment2.this.getString(R.string.fragment_myaccount_loginfirst), Toast.LENGTH_SHORT).show();
                }
            }else if(v==mUpdateLayout){
                // Passes the download task held by BaseMainActivity to the update check.
                mUpdateManager.checkUpdate(BaseMainActivity.getUpdateDownloadTask(),false);
            } else if (v == mFeedBackLayout) {
                // Feedback and the login row are the only branches that start the login flow when
                // logged out; the others just show a toast.
                if (!UserManager.getInstance(getActivity()).isLogin()) {
                    UserManager.login(getActivity());

                } else {
                    // Opens the help page whose address comes from the url_kf_web string resource.
                    CouponManager.openHelp(getContext(),getContext().getString(R.string.url_kf_web));
                }

            } else if (v == mLoginLayout) {
                if (!UserManager.getInstance(getActivity()).isLogin()) {
                    UserManager.login(getActivity());
                } else {
                    // A logged-in tap on the avatar area opens UserAccountActivity; onResume then
                    // refreshes the page on return.
                    Intent intent = new Intent(getActivity(), UserAccountActivity.class);
                    startActivity(intent);
                }
            } else if (R.id.fragment_myaccount_profit_layout == v.getId()) {
                if (UserManager.getInstance(getActivity()).getUser().getUser_id()!=null&& UserManager.getInstance(getActivity()).getUser().getUser_id().length()>0) {
                    Intent intent = new Intent(getActivity(), IncomeListActivity.class);
                    getActivity().startActivity(intent);
                }else{
                    Toast.makeText(getActivity(), MBAccountFragment2.this.getString(R.string.fragment_myaccount_loginfirst), Toast.LENGTH_SHORT).show();
                }
            } else if (R.id.layout_share_app_tofriend_cancel == v.getId()) {
                mSharePop.dismiss();

            }
            else if (R.id.fragment_more_kefu_layout == v.getId()) {
                if(UserManager.getInstance(getActivity()).isLogin()){
                    // The conversation intent comes from the IM kit held by ImManager, and it is
                    // only requested for a logged-in user.
                    Intent intent = ImManager.getInstance().getIMKit().getConversationActivityIntent();
                    getActivity().startActivity(intent);
                }else{
                    Toast.makeText(getActivity(), MBAccountFragment2.this.getString(R.string.fragment_myaccount_loginfirst), Toast.LENGTH_SHORT).show();
                }

            }  else if (R.id.fragment_myaccount_bindinvite_layout == v.getId()) {
                //绑定邀请人
                if (UserManager.getInstance(getActivity()).isLogin()) {
                    // If a friend code is already stored, the toast shows it after the "already
                    // bound" text and the return skips the MobclickAgent event below. Opening
                    // BindInviteCodeActivity and the logged-out toast both fall through and record
                    // the event.
                    String mInviteCode = UserManager.getInstance(getActivity()).getUser().getFriend_code();
                    if (mInviteCode!=null&&mInviteCode.length()>0){
                        Toast.makeText(getActivity(), getString(R.string.activity_bindphone_havebind)+":"+mInviteCode, Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        Intent intent = new Intent(getContext(), BindInviteCodeActivity.class);
                        startActivity(intent);
                    }

                } else {
                    Toast.makeText(getActivity(), MBAccountFragment2.this.getString(R.string.fragment_myaccount_loginfirst), Toast.LENGTH_SHORT).show();
                }
                MobclickAgent.onEvent(getActivity(), getString(R.string.statistics_invite),
                        getString(R.string.statistics_click_invite));
            }
            else if (R.id.income_rebate_buy == v.getId()||R.id.tv_all_rebate==v.getId()) {
                if (UserManager.getInstance(getActivity()).isLogin()) {
                        Intent intent = new Intent(getActivity(), RebateActivity.class);
                        getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), MBAccountFragment2.this.getString(R.string.fragment_myaccount_loginfirst), Toast.LENGTH_SHORT).show();
                }
            }
            else if (R.id.income_rebate_share == v.getId()) {
                //分享赚
                if (UserManager.getInstance(getActivity()).isLogin()) {
                    Intent intent = new Intent(getActivity(), ShareRebateActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), MBAccountFragment2.this.getString(R.string.fragment_myaccount_loginfirst), Toast.LENGTH_SHORT).show();
                }
            }
            else if (R.id.fragment_myaccount_superlink == v.getId()) {
                //超级链接
                if (UserManager.getInstance(getActivity()).isLogin()) {
                    Intent intent = new Intent(getActivity(), SuperLinkActivity.class);
                    getActivity().startActivity(intent);
                        // The open event is recorded, tagged "me", only after the activity start
                        // is issued and only for logged-in users; the collection and footprint
                        // branches follow the same pattern.
                        DataCollect.getInstance(getContext()).addEvent(getContext(), getString(R.string.super_link_open),"me");

                } else {
                    Toast.makeText(getActivity(), MBAccountFragment2.this.getString(R.string.fragment_myaccount_loginfirst), Toast.LENGTH_SHORT).show();
                }
            }
            else if (R.id.fragment_myaccount_coll == v.getId()) {
                //收藏
                if (UserManager.getInstance(getActivity()).isLogin()) {
                    Intent intent = new Intent(getActivity(), CollActivity.class);
                    getActivity().startActivity(intent);
                    DataCollect.getInstance(getContext()).addEvent(getContext(), getString(R.string.coll_open_me),"me");
                } else {
                    Toast.makeText(getActivity(), MBAccountFragment2.this.getString(R.string.fragment_myaccount_loginfirst), Toast.LENGTH_SHORT).show();
                }
            }
            else if (R.id.fragment_myaccount_history == v.getId()) {
                //足迹
                if (UserManager.getInstance(getActivity()).isLogin()) {
                    Intent intent = new Intent(getActivity(), FootprintActivity.class);
                    getActivity().startActivity(intent);
                    DataCollect.getInstance(getContext()).addEvent(getContext(), getString(R.string.history_open_me),"me");
                } else {
                    Toast.makeText(getActivity(), MBAccountFragment2.this.getString(R.string.fragment_myaccount_loginfirst), Toast.LENGTH_SHORT).show();
                }
            }
            else if (R.id.fragment_myaccount_invite_layout == v.getId()) {
                //代理赚
                if (UserManager.getInstance(getActivity()).isLogin()) {
                    String mInvitationCode = UserManager.getInstance(getActivity()).getUser().getInvitation_code();
                    // A non-empty invitation code opens MyAgentActivity. Otherwise a WebActivity
                    // shows the apply page, and each path records its own statistics event.
                    if (mInvitationCode!=null&&mInvitationCode.length()>0){
                        Intent intent = new Intent(getActivity(), MyAgentActivity.class);
                        getActivity().startActivity(intent);
                        DataCollect.getInstance(App.mContext).addEvent(App.mContext, App.string("statistics_my_agent"),"agent");
                    }else{
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "申请代理");
                        // The page address is the Config value "agent_url". When that key is
                        // absent, the default is the app_host string resource followed by
                        // /activity/partner/index.html.
                        bundle.putString("showUri",Config.getConfig().getString("agent_url",getString(R.string.app_host)+"/activity/partner/index.html"));
                        intent.putExtras(bundle);
                        intent.setClass(getContext(), WebActivity.class);
                        startActivity(intent);
                        DataCollect.getInstance(App.mContext).addEvent(App.mContext, App.string("statistics_apply_agent"),"open_apply");
                    }
                } else {
                    Toast.makeText(getActivity(), MBAccountFragment2.this.getString(R.string.fragment_myaccount_loginfirst), Toast.LENGTH_SHORT).show();
                }
                // Recorded on every tap of this row, logged in or not, in addition to any
                // branch-specific event above.
                DataCollect.getInstance(App.mContext).addEvent(App.mContext, App.string("statistics_agent"),"click");

            }
        }
    };


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        refreshView();
        // Guarded because mMessageView only exists after onCreateView has run.
        if (mMessageView != null) mMessageView.refreshMsg();

    }

    /**
     * Builds one row for an entry: a full-width image stretched to fit, added with MATCH_PARENT
     * width and WRAP_CONTENT height. The image is loaded with the display width, display[0], as
     * its size argument.
     */
    public EntryItemView getEntryView(Entry itemEntry) {
        EntryItemView view = new EntryItemView(this.getContext());
        ImageView imageview = new ImageView(this.getContext());
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview.setAdjustViewBounds(true);
        // The image view gets id 1, the same number passed as setEntry's first int argument below.
        imageview.setId(1);

        int[] display = ScreenParameter.getDisplayWidthAndHeight(App.mContext);
        Utils.refreshImageWithUrl(imageview, itemEntry.getImage(), display[0]);

        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.addView(imageview, layoutparams);
        view.setEntry(itemEntry, 1, 2);
        return view;
    }

    /**
     * Dispatches on the broadcast action in a fixed order. Income actions rewrite the balance
     * text, the entry action appends entry rows, and user actions call refreshView.
     */
    BroadcastReceiver mAccountBr =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver stays registered until onDestroy, so it can run after onDestroyView;
            // without a view there is nothing to refresh.
            if (getView()==null) return;
            if(intent.getAction().equals("com.lf.income.refresh") || intent.getAction().equals(IncomeLoader.getInstance(getActivity()).getAction())){
                // The balance is taken from IncomeLoader's in-memory snapshot, not from the
                // intent. It is shown as "可提现" + money + "元", so a money value of 12.5 shows as
                // 可提现12.5元.
                IncomeSnapshot snap = IncomeLoader.getInstance(getActivity()).getMemorySnapshot();
                ((TextView)getView().findViewById(R.id.fragment_myaccount_balance)).setText("可提现"+(snap.getMoney())+"元");

            }
            else if(intent.getAction().equals(EntryManager.getInstance(App.mContext).getAction())){
                try{
                    // Rows are added only when the load reports success through the
                    // baseloader_status extra and the id extra matches the me-list id. Other entry
                    // loads sharing the action are ignored.
                    if (intent.getBooleanExtra("baseloader_status", false)) {
                        String id = intent.getStringExtra("id");
                        if(getString(R.string.entry_me_list_id).equals(id)){
                            ArrayList<Entry> list = EntryManager.getInstance(App.mContext).get(getString(R.string.entry_me_list_id));
                            LinearLayout entryList = getView().findViewById(R.id.entry_list);
                            entryList.setVisibility(View.VISIBLE);
                            // Adds one EntryItemView per loaded entry to entry_list, which is made
                            // visible first.
                            for (Entry entry:list) {
                                EntryItemView view = getEntryView(entry);
                                entryList.addView(view);
                            }
                        }
                    }
                }catch (Exception e){

                }
            }
            else if(intent.getAction().equals(UserManager.getInstance(App.mContext).getUpdateUserAction())){
                try{
                    // A user update refreshes the page only when its baseloader_status extra is
                    // true.
                    if (intent.getBooleanExtra("baseloader_status", false)) {
                        refreshView();
                    }
                }catch (Exception e){

                }
            }else if(intent.getAction().equals(UserManager.getInstance(App.mContext).getLoginAction())
                      || intent.getAction().equals(UserManager.getInstance(App.mContext).getRegistAndLoginAction())){
                // Login and register-and-login refresh unconditionally; they carry no status
                // check.
                refreshView();
            }

        }
    };

    /**
     * Reads through getView(), so it may only run once the view exists. It is called from
     * onActivityCreated, onResume and the user broadcasts. The logged-out path resets name,
     * balance, avatar and invitation-code views.
     */
    private void refreshView() {
        // The login state picks the branch. The logged-in branch fills name, circular avatar,
        // balance and invitation code, then starts the predicted-income load.
        if (UserManager.getInstance(getActivity()).isLogin()) {
            mNameText.setText(UserManager.getInstance(getActivity()).getUser().getName());
            // The avatar is loaded through Glide with a circle transform into mLoginImage; the
            // logged-out branch clears it again.
            Glide.with(getContext()).load(UserManager.getInstance(getActivity()).getUser().getIcon_url()).transform(new CircleImageView.GlideCircleTransform(getContext())).into(mLoginImage);

            IncomeSnapshot snap = IncomeLoader.getInstance(getActivity()).getMemorySnapshot();
            ((TextView)getView().findViewById(R.id.fragment_myaccount_balance)).setText("可提现"+(snap.getMoney())+"元");

            String mInvitationCode = UserManager.getInstance(getActivity()).getUser().getInvitation_code();
            // With a non-empty code, the label reads "邀请码 " followed by the code, and the copy
            // view becomes visible. A null or empty code hides both views.
            if (mInvitationCode != null && mInvitationCode.length() > 0) {
                final TextView mTvInviter = getView().findViewById(R.id.fragment_myaccount_rebate);
                mTvInviter.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.tv_account_invite_copy).setVisibility(View.VISIBLE);
                mTvInviter.setText("邀请码" + " "+ UserManager.getInstance(getContext()).getUser().getInvitation_code());
            } else {
                getView().findViewById(R.id.fragment_myaccount_rebate).setVisibility(View.GONE);
                getView().findViewById(R.id.tv_account_invite_copy).setVisibility(View.GONE);
            }

            // Predicted income is requested only for logged-in users; the logged-out branch leaves
            // the three fields untouched.
            refreshPredict();
        }else{
            // Logged-out defaults: the placeholder name resource and a plain "0.0" balance,
            // without the prefix and suffix used when logged in.
            mNameText.setText(getResources().getString(R.string.fragment_myaccount_taobaoname));
            ((TextView) getView().findViewById(R.id.fragment_myaccount_balance)).setText("0.0");
            Glide.with(getContext()).clear(mLoginImage);
            getView().findViewById(R.id.fragment_myaccount_rebate).setVisibility(View.GONE);
            getView().findViewById(R.id.tv_account_invite_copy).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Pairs with the MobclickAgent.onResume call in onResume and runs before super.onPause.
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Removes the receiver registered in onActivityCreated. It stays active until this point,
        // which is why onReceive checks getView().
        getActivity().unregisterReceiver(mAccountBr);
        super.onDestroy();
    }
}
