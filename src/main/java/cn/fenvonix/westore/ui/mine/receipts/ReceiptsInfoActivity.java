/*
 * Receipt-info screen that keeps a keyword list placed below the company name field as the soft
 * keyboard opens and closes. A global layout listener records the scroll view's height and its
 * first child's bottom on the first pass. Later passes treat a smaller height as the keyboard
 * showing and reposition the list; otherwise they post a ScrollToTopRunnable 180 ms later. Typing
 * non-empty text also repositions the list. The listener is added in doSetListener and removed in
 * onDestroy.
 */
package cn.fenvonix.westore.ui.mine.receipts;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

/**
 * <p>
 * 功能描述：
 * 发票信息界面
 */
public class ReceiptsInfoActivity extends UserAuthenticationActivity {
    public EditText companyNameEdit;
    public ScrollView scrollView;
    public LinearLayout companyNameLayout;
    public ListView keywordListView;
    /**
     * height and top stay -1 until the first global layout pass; top is in pixels and serves both
     * as an extra list margin and as the scroll target.
     */
    public int height = -1;
    public int top = -1;

    /**
     * Built during field initialization with this activity as its context, before any view exists.
     */
    public BaseAdapter adapter = new KeywordAdapter(this);

    public static void start(final Context context) {
        final Intent intent = new Intent(context, ReceiptsInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_receipts_info;
    }

    @Override
    public void doInitView() {
        super.doInitView();

        companyNameEdit = (EditText) findViewById(R.id.company_name_edt);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        companyNameLayout = (LinearLayout) findViewById(R.id.company_name_layout);
        ((TextView) findViewById(R.id.titlebar_center_title)).
                setText(R.string.detail_receipts_info);
        keywordListView = (ListView) findViewById(R.id.keyword_listView);
        keywordListView.setAdapter(adapter);
    }

    @Override
    public void doInitData() {
        super.doInitData();
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        // Registered after doInitView, since the listener reads scrollView on every pass.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        companyNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                    final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Clearing the field does not move or hide the list; it keeps its last margin and
                // visibility.
                if (s.length() > 0) {
                    positionKeywordList(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same instance that was added is removed, so the observer stops calling back into
        // this activity's views.
        scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The first pass sets the baseline; getChildAt(0) requires the scroll view to
                    // hold a child, or getBottom throws.
                    if (height == -1) {
                        height = scrollView.getHeight();
                        top = scrollView.getChildAt(0).getBottom();
                    }
                    // 输入法弹出时滚动视图高度变小
                    boolean visible = scrollView.getHeight() < height;
                    // Example: with a baseline of 1600 px, a pass at 900 px repositions the list;
                    // a pass back at 1600 px is not smaller and schedules the scroll. Equal
                    // heights take the else branch, so the first pass also schedules one.
                    if (visible) {
                        positionKeywordList(false);
                    } else {
                        // Each non-shrunk pass posts a fresh runnable, so several can be queued at
                        // once.
                        scrollView.postDelayed(new ScrollToTopRunnable(ReceiptsInfoActivity.this), 180);
                    }
                }
            };

    /**
     * Shows the list and sets its top margin to 50dp plus the company layout's height, adding top
     * when base is false; at density 3.0, height 120 and top 400, that is 150 + 120 + 400 = 670
     * px.
     */
    private void positionKeywordList(final boolean base) {
        keywordListView.setVisibility(View.VISIBLE);
        // The cast requires the list's parent to be a RelativeLayout, otherwise a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                keywordListView.getLayoutParams();
        int oldTopMargin = params.topMargin;
        int dimen = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50,
                getResources().getDisplayMetrics());

        if (base) {
            params.topMargin = dimen + companyNameLayout.getHeight();
        } else {
            params.topMargin = dimen + companyNameLayout.getHeight() + top;
        }
        // Params are reapplied only on change, since setLayoutParams requests a new layout, which
        // would fire onGlobalLayout and call back here on every pass.
        if (params.topMargin != oldTopMargin) {
            keywordListView.setLayoutParams(params);
        }
    }

}
