/*
 * Runs an inline company-name search panel that fills in an invoice header. Touching the anchor
 * text view opens the container, copies the anchor's text into the search field and forces the
 * keyboard up. Each non-empty text change sends a search whose reply fills the adapter or empties
 * it. A global-layout listener on the decor view infers keyboard state from jumps of more than 200
 * px in the window height. Enter, or the keyboard closing while the list is empty, reports the
 * typed name; tapping a row reports that row.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.network.RequestManager;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.order.InvoiceSearchEntity;
import cn.fenvonix.westore.models.order.InvoiceSearchRequest;
import cn.fenvonix.westore.ui.mine.order.adapter.InvoiceSearchAdapter;

import com.android.volley.VolleyError;

public class InvoiceSearchHelper {

    private Activity mActivity;
    private TextView anchorView;
    private View container;
    private EditText companyNameEdit;
    private RecyclerView recyclerView;
    /**
     * Baseline visible-frame height, where 0 means not yet sampled; it moves only on jumps of more
     * than 200 px, so smaller changes are compared against the old baseline.
     */
    private int lastWindowHeight;
    private InvoiceSearchAdapter adapter;
    private View decorView;

    private InvoiceSearchAdapter.ItemClickListener callback;
    /**
     * Set by the layout listener and read by the list's touch listener to decide whether a touch
     * should dismiss the keyboard.
     */
    private boolean keyboardShowing = false;
    /**
     * Vertical distance in pixels that a drag on the list must exceed before it counts as a
     * scroll.
     */
    private int touchSlop;

    // 软键盘监听器
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect frame = new Rect();
            decorView.getWindowVisibleDisplayFrame(frame);
            int currentHeight = frame.height();
            // 首次打开时
            if (lastWindowHeight == 0) {
                lastWindowHeight = currentHeight;
            } else {
                // 当前高度变化
                if (lastWindowHeight != currentHeight) {
                    // Example: baseline 1920, keyboard opens and the frame drops to 1100; 820 >
                    // 200, so the keyboard is marked shown and 1100 becomes the baseline.
                    if (lastWindowHeight - currentHeight > 200) {
                        lastWindowHeight = currentHeight;
                        keyboardShowing = true;
                    } else if (currentHeight - lastWindowHeight > 200 && companyNameEdit.getVisibility() == View.VISIBLE) {
                        lastWindowHeight = currentHeight;
                        keyboardShowing = false;
                        // An empty list leaves nothing to pick, so the keyboard closing commits
                        // the typed text through hideSearch.
                        if (adapter.getItemCount() == 0) {
                            hideSearch();
                        }
                    }
                }
            }
        }
    };

    public InvoiceSearchHelper(Activity activity, TextView anchorView, View container, InvoiceSearchAdapter.ItemClickListener callback) {
        this.mActivity = activity;
        this.container = container;
        this.anchorView = anchorView;
        this.callback = callback;
        touchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
        initView();
    }

    public void showSearch() {
        // The anchor's touch listener calls this on every touch event, so removing first keeps
        // repeated calls from stacking duplicate layout listeners.
        decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        container.setVisibility(View.VISIBLE);
        anchorView.clearFocus();
        companyNameEdit.requestFocus();
        String initCompanyName = anchorView.getText().toString();
        // Setting the text fires the text watcher, so a non-empty anchor value starts a search
        // straight away.
        companyNameEdit.setText(initCompanyName);
        if (!TextUtils.isEmpty(initCompanyName)) {
            companyNameEdit.setSelection(companyNameEdit.getText().length());
        }
        showKeyboard(companyNameEdit, mActivity);
    }

    public void hideSearch() {
        // Removed before the keyboard is hidden, so the height growth that follows cannot reach
        // the listener and call hideSearch again.
        decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        container.setVisibility(View.GONE);
        hideKeyboard(mActivity);
        if (callback != null) {
            // Reports free text with an empty taxpayer number, even when the field is empty or
            // nothing matched.
            InvoiceSearchEntity.InvoiceSearchItem selectedItem = new InvoiceSearchEntity.InvoiceSearchItem();
            selectedItem.setCompany_name(companyNameEdit.getText().toString());
            selectedItem.setTaxpayer_no("");
            callback.onItemClick(selectedItem);
        }
    }

    /**
     * Makes the view focusable in touch mode before focusing it, then asks the input method
     * manager to show the soft input with SHOW_FORCED.
     */
    public void showKeyboard(View view, Activity activity) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 搜索公司名，查询抬头信息
     */
    public void searchCompany(String companyName) {
        // Calls the shared request manager's cancel-all before each query, so requests from
        // earlier keystrokes are dropped.
        RequestManager.getInstance().cancelAllRequests();
        InvoiceSearchRequest request = new InvoiceSearchRequest(new ResponseCallback<InvoiceSearchRequest, InvoiceSearchEntity>() {
            @Override
            public void onSuccess(InvoiceSearchRequest request, InvoiceSearchEntity response) {
                // The reply can arrive after the field was cleared; an empty field clears the list
                // so stale results do not reappear.
                if (TextUtils.isEmpty(companyNameEdit.getText().toString())) {
                    adapter.clear();
                } else if (response.isSuccessful()) {
                    adapter.setData(response.getData());
                } else {
                    adapter.clear();
                }
            }

            @Override
            public void onFailure(InvoiceSearchRequest request, VolleyError error) {
                adapter.clear();
            }
        });
        request.addParam("company_name", companyName);
        request.buildRequest();
    }

    /**
     * Must run before showSearch, hideSearch or the layout listener, because it assigns the edit,
     * adapter and decor view they use; the constructor calls it.
     */
    public void initView() {
        anchorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSearch();
                // Returning false leaves the anchor's normal touch handling in place.
                return false;
            }
        });
        companyNameEdit = (EditText) container.findViewById(R.id.etCompanyNameSearch);
        // Caps the search text at 50 characters.
        companyNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        recyclerView = (RecyclerView) container.findViewById(R.id.rcv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InvoiceSearchAdapter(mActivity);
        adapter.setClickListener(new InvoiceSearchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(InvoiceSearchEntity.InvoiceSearchItem searchItem) {
                // Same teardown as hideSearch, but the caller receives the chosen row instead of
                // the typed text.
                container.setVisibility(View.GONE);
                hideKeyboard(mActivity);
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                if (null != callback) {
                    callback.onItemClick(searchItem);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        companyNameEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key down makes one Enter press close the panel once; returning
                // false lets the edit still handle the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        hideSearch();
                    }
                }
                return false;
            }
        });
        ImageView searchIcon = (ImageView) container.findViewById(R.id.ivCompanyNameSearch);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher's empty branch, which also clears the list.
                companyNameEdit.setText("");
            }
        });
        companyNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 检索公司名
                if (!TextUtils.isEmpty(s)) {
                    searchCompany(s.toString());
                } else {
                    adapter.clear();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Assigned last, but every user of decorView runs only after a touch or layout pass, by
        // which time the constructor has finished.
        decorView = mActivity.getWindow().getDecorView();

        // recyclerView触摸监听：键盘弹出时，触摸或滑动列表收起键盘
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Coordinates of the last down event, rounded to the nearest pixel.
            int downX, downY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                boolean intercepted = false;
                // With the keyboard up and no results, any touch hides the keyboard and the
                // gesture is taken by this listener.
                if (keyboardShowing && adapter.getItemCount() == 0) {
                    hideKeyboard(mActivity);
                    intercepted = true;
                } else {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = (int) (e.getX() + 0.5f);
                            downY = (int) (e.getY() + 0.5f);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int y = (int) (e.getY() + 0.5f);
                            // Example: touchSlop 24, down at y=300, move to y=330; 30 > 24, so an
                            // open keyboard is hidden and the gesture is intercepted, which sends
                            // it to this listener's empty onTouchEvent instead of scrolling the
                            // list.
                            if (Math.abs(y - downY) > touchSlop) {
                                if (keyboardShowing) {
                                    hideKeyboard(mActivity);
                                    intercepted = true;
                                }
                            }
                            break;
                    }
                }
                return intercepted;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the edit's window token, then clears its focus so the field no longer holds the
        // cursor.
        imm.hideSoftInputFromWindow(companyNameEdit.getWindowToken(), 0);
        companyNameEdit.clearFocus();
    }

}
