/*
 * A search bar view that inflates a layout into itself, hides its history and filter sections, and
 * prompts for a sales-order number or product name. Pressing Enter with non-blank text searches:
 * an attached SearchListener receives the trimmed key, otherwise SearchReceiptsActivity is started
 * with it. Typing toggles a clear button, and the cancel view hides the keyboard and the bar.
 * setVisibility is overridden so that showing focuses the field and raises the keyboard while
 * hiding clears text and focus. onClick reports each click to an analytics click aspect in a
 * finally block.
 */
package cn.fenvonix.westore.ui.mine.receipts.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.mine.receipts.SearchReceiptsActivity;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchReceiptsLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Static join-point description for onClick, assigned by ajc$preClinit from the static
     * initializer before any instance exists.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    public EditText searchEdit;

    public ImageView clearButton;

    public TextView cancelView;

    public SearchListener searchListener;

    public SearchReceiptsLayout(Context context) {
        this(context, null);
    }

    public SearchReceiptsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated children to this view; initView must run
        // before setListener because the listeners use searchEdit and clearButton.
        View view = inflate(context, R.layout.search_coupon_layout, this);
        initView(view);
        setListener();
    }

    private void initView(View view) {
        searchEdit = (EditText) findViewById(R.id.title_search_edit);
        // 隐藏搜索历史
        view.findViewById(R.id.search_history_view).setVisibility(View.GONE);
        // 隐藏过滤器
        findViewById(R.id.ll_my_filter).setVisibility(View.GONE);
        cancelView = (TextView) view.findViewById(R.id.title_search_cancel);
        cancelView.setOnClickListener(this);
        clearButton = (ImageView) view.findViewById(R.id.clear_edt_btn);
        searchEdit.setHint("搜索销售单号或商品名称");
    }

    private void setListener() {
        searchEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter is consumed; with blank text it returns false so default key handling
                // proceeds.
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }

                String key = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    return false;
                }
                // Enter returns true for both its down and up events, but searching only on
                // ACTION_DOWN makes one press trigger one search.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    doSearch(key);
                }
                return true;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button shown exactly while the field holds text.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        clearButton.setOnClickListener(this);
    }

    private void doSearch(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (searchListener != null) {
                searchListener.onSearch(key);
            } else {
                SearchReceiptsActivity.start(getContext(), key);
            }
        }
    }

    public void showWithText(int visibility, CharSequence text) {
        // text must be non-null since its length is read; any visibility other than VISIBLE makes
        // the overridden setVisibility clear the text just set.
        searchEdit.setText(text);
        searchEdit.setSelection(text.length());
        setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point is built before handling and reported in finally, so the click is
            // reported even if handling throws; any Throwable is then rethrown unchanged through
            // sneakyThrow.
            JoinPoint aspectj_jp_0 = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                switch (v.getId()) {
                    case R.id.title_search_cancel:
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                        // Through the overridden setVisibility this also empties the field and
                        // drops focus.
                        setVisibility(View.GONE);
                        break;

                    case R.id.clear_edt_btn:
                        // Emptying the field fires afterTextChanged, which hides the clear button.
                        searchEdit.setText("");
                        break;

                    default:
                        break;
                }
            } finally {
                // 通过切面上报点击事件
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(aspectj_jp_0);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static {
        // Runs once at class load so ajc$tjp_0 is set before the first onClick.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SearchReceiptsLayout.java", SearchReceiptsLayout.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.receipts.widgets.SearchReceiptsLayout", "android.view.View", "v", "", "void"), 120);
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // VISIBLE focuses the field and forces the soft keyboard open; INVISIBLE or GONE clears
        // the text, which also hides the clear button, and releases focus.
        if (visibility == View.VISIBLE) {
            searchEdit.requestFocus();
            searchEdit.setFocusable(true);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {
            searchEdit.setText("");
            searchEdit.clearFocus();
        }
    }

    // 不经声明地重新抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site and the cast is unchecked, so the original throwable,
        // checked or not, is thrown without being declared; this method never returns normally.
        throw (T) thrown;
    }

    /**
     * Receives the trimmed, non-empty key; when none is set, doSearch starts
     * SearchReceiptsActivity instead.
     */
    public interface SearchListener {

        void onSearch(String key);
    }
}
