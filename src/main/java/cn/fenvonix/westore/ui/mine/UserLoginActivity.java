/*
 * Shows a login screen with an account-login tab and a quick-login tab, each hosted by a
 * FragmentTabHost and tagged with its fragment's class name. Setup is split across three overrides
 * that depend on each other's order: doInitView finds tabHost, doInitData sets it up and adds the
 * tabs, and doSetListener attaches the tab-change listener. Results from other screens arrive in
 * onActivityResult, which either finishes the activity or passes the result once to the
 * third-party login fragment while a third-party login is pending. Finishing can also reopen the
 * main screen on the mine fragment.
 */
package cn.fenvonix.westore.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;

/**
 * 登录界面，包含帐号登录和快捷登录两个Tab
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener, TabHost.OnTabChangeListener {
    /**
     * Kept in sync by onWindowFocusChanged; while false, onKeyDown swallows the back key.
     */
    public boolean hasWindowFocus = false; // 窗口是否获得焦点
    /**
     * Created lazily by hideSoftKey the first time it finds a decor view.
     */
    public InputMethodManager inputmanger;

    public LayoutInflater inflater; // 当前Activity用到的所有的LayoutInflater
    public TextView titleView;// 标题
    public View backView;// 返回键
    public TextView rightTitleView; // 右标题
    /**
     * onActivityResult finishes the activity when a RESULT_OK arrives with this request code.
     */
    public static final int loginRequestCode = 1; // 登陆的请求
    public FragmentTabHost tabHost;
    /**
     * Array order sets tab order, and each class name becomes a tab tag, so it must match the
     * names checked in createTabIndicator or the indicator gets no text or margin.
     */
    public Class[] tabFragments = new Class[] {
    		NormalLoginFragment.class,
    		QuickLoginFragment.class
    		};
    /**
     * Comes from the boolean extra "10003" and stays false when that extra is absent.
     */
    public boolean openMineOnFinish = false;// 结束时是否打开我的界面

    /**
     * Set through setThirdLoginPending and cleared after a single result is forwarded, so later
     * results do not reach the fragment.
     */
    public boolean thirdLoginPending = false; //第三方登录是否在进行中

    @Override
    public void doInitView() {
        super.doInitView();

        inflater = LayoutInflater.from(this);

        titleView = (TextView) findViewById(R.id.title);// 标题
        backView = findViewById(R.id.back);// 返回键
        rightTitleView = (TextView) findViewById(R.id.titlebar_text_right); // 右标题
        rightTitleView.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.login);

        backView.setOnClickListener(this);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        openMineOnFinish = getIntent().getBooleanExtra("10003", false);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Starts as RESULT_CANCELED, so leaving without a successful login reports a cancel to a
        // caller that asked for a result.
        setResult(RESULT_CANCELED);

        // setup must run before initTabs calls addTab, and R.id.realtabcontent is the container
        // the tab fragments are placed in.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        initTabs();
    }

    @Override
    public void doSetListener() {
        super.doSetListener();

        tabHost.setOnTabChangedListener(this);
    }

    public void setThirdLoginPending(boolean flag) {
        this.thirdLoginPending = flag;
    }

    @Override
    public void finish() {
        // The main screen is started after super.finish() and is given the mine fragment's class
        // name to show.
        super.finish();
        if (openMineOnFinish) {
            MainActivityNew.start(this, MineFragmentNew.class.getName());
        }
    }

    @Override
    public void hideSoftKey() {
        // peekDecorView can return null before the window has a decor view, and in that case the
        // method does nothing.
        View v = getWindow().peekDecorView();

        if (v != null) {
            if (inputmanger == null)
                inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Returning true without calling super consumes the back key while the window lacks focus.
        if (keyCode == KeyEvent.KEYCODE_BACK && !hasWindowFocus) {
            // 窗口未获得焦点时拦截返回键
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hasWindowFocus = hasFocus;
    }

    @Override
    public void onTabChanged(String tabId) {
        hideSoftKey(); // 切换时隐藏
        handleTabSelected(tabId);
    }

    /**
     * 各个Tab选中的时候的处理
     * 
     * @param tabId
     */
    private void handleTabSelected(String tabId) {
        Log.d("jacklam", "tabid:" + tabId);
        // Tab ids are the fragment class names given as tags in initTabs.
        if (tabId.compareTo(QuickLoginFragment.class.getName()) == 0) {

        } else if (tabId.compareTo(NormalLoginFragment.class.getName()) == 0) {

        }
    }

    private void initTabs() {
        for (int i = 0; i < tabFragments.length; i++) {
            // The same class name serves as the tab tag and selects the indicator style.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabFragments[i].getName()).setIndicator(createTabIndicator(tabFragments[i].getName()));
            // 已经使用FragmentTabHost
            tabHost.addTab(tabSpec, tabFragments[i], null);

        }
        // A null drawable removes the divider between the two indicators.
        tabHost.getTabWidget().setDividerDrawable(null); // 去除Tab的分割线
    }


    /**
     * 处理登录结果，并转发给第三方登录的Fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 1220 finishes the activity right away and is not passed to the
        // third-party fragment.
        if (resultCode == RESULT_OK && requestCode == 1220) {
            finish();
        } else {

            // The result is forwarded only when that fragment exists and a third-party login was
            // flagged as pending.
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frag_third_login);
            if (frag != null && this.thirdLoginPending) {
                frag.onActivityResult(requestCode, resultCode, data);
                this.thirdLoginPending = false;
            }
            if (loginRequestCode == requestCode && RESULT_OK == resultCode) {
                finish();
            }

        }
    }

    /**
     * 创建Tab 的标签栏样式
     * 
     * @param tabTag
     *            不同的标签
     */
    private View createTabIndicator(String tabTag) {
        // Because inflation uses a null parent, the view has no layout params, so the null
        // branches below create them.
        View indicatorView = inflater.inflate(R.layout.item_login_indicator, null);
        indicatorView.setTag(tabTag);
        TextView tv = (TextView) indicatorView.findViewById(R.id.tv_fast);
        // Both indicators are width 0 with weight 1, so they split the row evenly; quick login
        // gets a right margin and account login a left margin, which insets only the outer edges
        // by activity_horizontal_margin.
        if (tabTag.compareTo(QuickLoginFragment.class.getName()) == 0) {
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
            if (layoutparams == null) {
                layoutparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutparams.weight = 1;
            }
            layoutparams.setMargins(layoutparams.leftMargin, layoutparams.topMargin,
                    (int) getResources().getDimension(R.dimen.activity_horizontal_margin), layoutparams.bottomMargin);
            indicatorView.setLayoutParams(layoutparams);
            tv.setText("快捷登录");
        } else if (tabTag.compareTo(NormalLoginFragment.class.getName()) == 0){
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) indicatorView
                    .getLayoutParams();
            if (layoutparams == null) {
                layoutparams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutparams.weight = 1;
            }
            layoutparams
                    .setMargins((int) getResources().getDimension(
                            R.dimen.activity_horizontal_margin),
                            layoutparams.topMargin, layoutparams.rightMargin,
                            layoutparams.bottomMargin);
            indicatorView.setLayoutParams(layoutparams);
            tv.setText("帐号登录");
        }
        return indicatorView;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login_ex;
    }

    /**
     * 启动登录界面，并传递来源界面的trace_number
     * 
     * @param context
     */
    public static void start(Context context){
        // trace_number is copied only when the caller is an Activity whose intent carries a
        // non-empty value.
        Intent mIntent = new Intent(context,UserLoginActivity.class);
        if (context instanceof Activity && ((Activity)context).getIntent()!=null){
            String trace_number = ((Activity)context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trace_number))
                mIntent.putExtra("trace_number",trace_number);
        }
        context.startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        // The back view is the only view this activity registers as a click listener.
        if (backView == v) {
            finish();
        }
    }
}
