/*
 * Hosts the queue screen: a two-page ViewPager (a queue-list page and a mine page), tab buttons
 * under it, and a title bar with a read-only search box, a city label and a back button. The
 * overrides getContentView, doInitView and doInitData supply the layout, bind the views and then
 * wire the listeners. Tab taps and page swipes both end in showQueueTab or showMineTab, which
 * restyle the tabs. The mine page stays open only when preferences hold a non-null access_tokenv2
 * and a nonzero user_idv2; otherwise the pager goes back to page 0 and UserLoginActivity starts. A
 * city picked in QueueSelectCityActivity comes back through onActivityResult, which reloads the
 * list fragment for that city.
 */
package cn.fenvonix.westore.life.queue.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.life.queue.adapter.QueuePagerAdapter;
import cn.fenvonix.westore.life.queue.fragment.QueueListFragment;
import cn.fenvonix.westore.life.queue.fragment.QueueMineFragment;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 排队主界面
 */
public class QueueActivity extends FloatOverlayerActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Request code for the city picker; onActivityResult reloads the list only when this code
     * comes back together with RESULT_OK.
     */
    public static final int REQUEST_CODE_CITY = 0x01;

    /**
     * Intent extra key for an optional title; a non-empty value replaces the layout's title text
     * and stops showQueueTab from writing its default.
     */
    public static final String TITLE = "TITLE";

    /**
     * Bound in doInitView and used by doInitData and the tab methods without null checks, so
     * doInitView has to run before them.
     */
    public ViewPager pager;
    public ViewGroup queueTab;
    public ViewGroup mineTab;
    public ImageView queueIcon;
    public ImageView mineIcon;
    public TextView queueLabel;
    public TextView mineLabel;
    /**
     * Preference store read for the login keys user_idv2 and access_tokenv2 and for the chosen
     * city under queue_city.
     */
    public UserPreference prefs = new UserPreference(null);
    public ViewGroup titlebar_back;
    public EditText searchEdit;
    public ViewGroup rightContainer;
    public TextView areaText;
    public TextView titleText;

    public QueueActivity() {
        super();
        InstantFixClassMap.get(2021, 14935);
    }

    /**
     * Builds the launch intent and carries the title under TITLE. When the caller is an Activity
     * whose own intent has a non-empty trace_number extra, that value is copied so it follows the
     * user into this screen. Other contexts, a null source intent, or a missing or empty value add
     * no trace_number.
     */
    @NonNull
    public static Intent createIntent(Context context, String title) {
        // When InstantFixClassMap yields an IncrementalChange here, that object gets the same
        // arguments and its Intent is returned instead of running the body; the other methods
        // repeat this check with their own ids.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14937);
        if (incrementalChange != null) {
            return (Intent) incrementalChange._access$dispatch(14937, context,
                    title);
        }
        Intent intent = new Intent(context, QueueActivity.class);
        if (context instanceof Activity) {
            Intent sourceIntent = ((Activity) context).getIntent();
            if (sourceIntent != null) {
                String traceNumber = sourceIntent.getStringExtra("trace_number");
                if (!TextUtils.isEmpty(traceNumber)) {
                    intent.putExtra("trace_number", traceNumber);
                }
            }
        }
        intent.putExtra(TITLE, title);
        return intent;
    }

    /**
     * 启动
     *
     * @param context context
     */
    static public void start(Context context, String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14936);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14936, context,
                    title);
            return;
        }
        // Goes through createIntent, so a non-Activity context starts the screen without any
        // trace_number.
        context.startActivity(createIntent(context, title));
    }

    @Override
    public void onUpScrollViewClick() {
        // Nothing runs here unless an IncrementalChange handles the call.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14939);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14939, this);
        }
    }

    @Override
    public int getContentView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14940);
        // The layout is activity_queue unless an IncrementalChange returns another id.
        return (incrementalChange != null) ? ((Number) incrementalChange._access$dispatch(14940, this)).intValue() : R.layout.activity_queue;
    }

    @Override
    public void doInitView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14941);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14941, this);
            return;
        }
        // doInitData and the tab methods dereference each of these fields directly, so every id
        // must exist in activity_queue.
        pager = (ViewPager) findViewById(R.id.vp_pager);
        queueTab = (ViewGroup) findViewById(R.id.ll_queue);
        mineTab = (ViewGroup) findViewById(R.id.ll_mine);
        queueIcon = (ImageView) findViewById(R.id.iv_queue);
        mineIcon = (ImageView) findViewById(R.id.iv_mine);
        queueLabel = (TextView) findViewById(R.id.tv_queue);
        mineLabel = (TextView) findViewById(R.id.tv_mine);
        titlebar_back = (ViewGroup) findViewById(R.id.titlebar_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightContainer = (ViewGroup) findViewById(R.id.ll_right);
        areaText = (TextView) findViewById(R.id.tv_area);
        // A non-empty TITLE extra overrides the layout's title; showQueueTab tests the same extra,
        // so this title is kept.
        if (getIntent() != null) {
            String title = getIntent().getStringExtra(TITLE);
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }
    }

    @Override
    public void doInitData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14942);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14942, this);
            return;
        }
        // Swipes reach onPageSelected, which restyles the tabs the same way a tab tap does.
        pager.setOnPageChangeListener(this);
        pager.setAdapter(new QueuePagerAdapter(this));
        queueTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        rightContainer.setOnClickListener(this);
        // The search box gets focus, but its key listener is removed so it cannot be typed into; a
        // tap on it reaches onClick and opens QueueResultActivity.
        searchEdit.setOnClickListener(this);
        setEditFocus(searchEdit, true);
        searchEdit.setKeyListener(null);
        // The back area finishes the activity; the click-tracking aspect is told of the click in a
        // finally block, so it runs even if finish throws.
        titlebar_back.setOnClickListener(new View.OnClickListener() {
            // Static join-point description for this listener's onClick, built once by
            // ajc$preClinit when the class initialises and used by each click.
            public static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                ajc$preClinit();
            }

            {
                InstantFixClassMap.get(2020, 14931);
            }

            private static void ajc$preClinit() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(2020, 14934);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(14934);
                    return;
                }
                // Describes the public onClick(View v) of this anonymous listener,
                // QueueActivity$1, for the click aspect.
                Factory factory = new Factory("QueueActivity.java", QueueActivity.class);
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.life.queue.ui.QueueActivity$1", "android.view.View", "v", "", "void"), 130);
            }

            @Override
            public void onClick(View v) {
                try {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2020, 14932);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(14932, this, v);
                        return;
                    }
                    // The join point ties this listener and the clicked view; it is handed to
                    // ViewOnClickListenerAspectj after the click body.
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        finish();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf()
                                .onViewClickAOP(joinPoint);
                    }
                } catch (Throwable undeclared$) {
                    // Any Throwable from the body or the aspect leaves unchanged through rethrow$.
                    throw rethrow$(undeclared$);
                }
            }

            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // Setup always starts on page 0 with the queue tab styled. The city label shows queue_city
        // as stored, defaulting to 深圳, without the trailing 市 removal that refreshCity applies.
        pager.setCurrentItem(0);
        showQueueTab();
        String queueCity = prefs.getString("queue_city", "深圳");
        areaText.setText(queueCity);
    }


    /**
     * Styles the queue page: the search box and city area are shown, the queue icon is selected,
     * and the queue label gets 0xffff0000 while the mine label gets 0xff7a7a7a.
     */
    private void showQueueTab() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14949);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14949, this);
            return;
        }
        searchEdit.setVisibility(View.VISIBLE);
        rightContainer.setVisibility(View.VISIBLE);
        queueIcon.setImageResource(R.drawable.icon_queuing_selected);
        mineIcon.setImageResource(R.drawable.icon_queuing_my_default);
        queueLabel.setTextColor(0xffff0000);
        mineLabel.setTextColor(0xff7a7a7a);
        // The default title is written only when there is no TITLE extra; on this page the title
        // view is hidden anyway and only showMineTab makes it visible.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(TITLE))) {
            titleText.setText("美味不用等");
        }
        titleText.setVisibility(View.GONE);
    }

    /**
     * Styles the tabs for the mine page, then checks login. When the check fails, it undoes the
     * switch: the pager goes back to page 0, the tabs are restyled for the queue page and
     * UserLoginActivity opens. When it passes, the mine fragment found under frag_queue_mine is
     * cleared and asked for fresh data.
     */
    private void showMineTab() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14950);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14950, this);
            return;
        }
        searchEdit.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        rightContainer.setVisibility(View.GONE);
        queueIcon.setImageResource(R.drawable.icon_queuing_default);
        mineIcon.setImageResource(R.drawable.icon_queuing_my_selected);
        queueLabel.setTextColor(0xff7a7a7a);
        mineLabel.setTextColor(0xffff0000);
        long user_id = prefs.getLong("user_idv2", 0L);
        String token = prefs.getString("access_tokenv2", null);
        boolean ok = true;
        // Example: user_idv2 42 with a null token fails, and so does any token with user_idv2 0;
        // only a non-null token together with a nonzero id passes.
        if (token == null || user_id == 0) {
            ok = false;
        }
        if (!ok) {
            // showQueueTab is also called directly, so the tabs are restyled without waiting for a
            // page-change callback.
            pager.setCurrentItem(0, true);
            showQueueTab();
            startActivity(new Intent(this, UserLoginActivity.class));
        } else {
            FragmentManager manager = getSupportFragmentManager();
            QueueMineFragment mineFragment = (QueueMineFragment) manager.findFragmentById(R.id.frag_queue_mine);
            // When no fragment is found under that id, nothing is reloaded.
            if (mineFragment != null) {
                mineFragment.resetData();
                mineFragment.requestData(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14938);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14938, this,
                    savedInstanceState);
            return;
        }
        // Only the base onCreate runs here; views are set up in doInitView and doInitData.
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        try {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14948);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(14948, this, view
                );
                return;
            }
            // Uses the activity's own static ajc$tjp_0, set in its static block, not the back
            // listener's.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // The queue tab moves to page 0 and restyles. The search box opens
                // QueueResultActivity and the city area opens the city picker; any other id is
                // ignored.
                switch (view.getId()) {
                    case R.id.ll_queue:
                        pager.setCurrentItem(0);
                        showQueueTab();
                        break;
                    case R.id.ll_mine:
                        // Same login test as showMineTab: a null access_tokenv2 or a user_idv2 of
                        // 0 keeps the pager from moving to page 1.
                        long user_id = prefs.getLong("user_idv2", 0L);
                        String token = prefs.getString("access_tokenv2", null);
                        boolean ok = true;
                        if (token == null || user_id == 0) {
                            ok = false;
                        }
                        if (ok) {
                            pager.setCurrentItem(1);
                        }
                        // Called whether or not the user is logged in; when logged out, its own
                        // check sends the user to the login screen and back to page 0.
                        showMineTab();
                        break;
                    case R.id.et_search:
                        openSearchResult();
                        break;
                    case R.id.ll_right:
                        openCitySelect();
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf()
                        .onViewClickAOP(joinPoint);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Opens QueueSelectCityActivity for a result; refreshCity then reads the city from preferences
     * and never looks at the result intent's data.
     */
    private void openCitySelect() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14952);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14952, this);
            return;
        }
        Intent intent = new Intent(this, QueueSelectCityActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CITY);
    }

    /**
     * Opens QueueResultActivity with no extras.
     */
    private void openSearchResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14951);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14951, this);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, QueueResultActivity.class);
        startActivity(intent);
    }

    /**
     * With true, the edit becomes focusable in touch mode and takes focus; with false, it loses
     * both.
     */
    private void setEditFocus(EditText edit, boolean hasFocus) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14943);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14943, this, edit,
                    new Boolean(hasFocus));
            return;
        }
        if (hasFocus) {
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
        } else {
            edit.setFocusableInTouchMode(false);
            edit.clearFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14944);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14944, this, requestCode,
                    resultCode, data);
            return;
        }
        // Any other request, or a pick that does not end in RESULT_OK, skips the refresh; the base
        // handler runs in every case afterwards.
        if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_OK) {
            refreshCity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads queue_city (default 深圳) and removes one trailing 市, so 广州市 shows as 广州 and 深圳 stays
     * the same. It then puts the name in the area label. If the list fragment under
     * frag_queue_list exists, it clears the fragment's data, sets the new city name and requests
     * fresh data.
     */
    public void refreshCity() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14953);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14953, this);
            return;
        }
        String queueCity = prefs.getString("queue_city", "深圳");
        if (queueCity.endsWith("市")) {
            queueCity = queueCity.substring(0, queueCity.length() - 1);
        }
        areaText.setText(queueCity);
        FragmentManager manager = getSupportFragmentManager();
        QueueListFragment queueFragment = (QueueListFragment) manager.findFragmentById(R.id.frag_queue_list);
        if (queueFragment != null) {
            queueFragment.resetData();
            queueFragment.setCityName(queueCity);
            queueFragment.requestData(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress is ignored; only page selection drives the tab styling.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14945);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14945, this, position,
                    new Float(positionOffset), positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14946);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14946, this, position);
            return;
        }
        // Page 0 styles the queue tab and page 1 the mine tab, with the mine tab's login check
        // included. So swiping to page 1 while logged out returns to page 0 and opens the login
        // screen. Other positions change nothing.
        switch (position) {
            case 0:
                showQueueTab();
                break;
            case 1:
                showMineTab();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state changes are ignored.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14947);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14947, this, state);
        }
    }

    /**
     * Join-point description for the activity's onClick, filled in by the static block below
     * before any click can happen.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2021, 14955);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(14955);
            return;
        }
        Factory factory = new Factory("QueueActivity.java", QueueActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.life.queue.ui.QueueActivity", "android.view.View", "v", "", "void"), 194);
    }

    /**
     * Throws its argument as an unchecked exception: the cast to the type parameter is unchecked,
     * so a checked Throwable passes through onClick without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
