/*
 * Searches merchants by keyword and shows the results page by page through a presenter. The
 * keyword comes from the "keyWord" extra and can be replaced from the search box in the title bar.
 * The base list activity drives the setup: doInitView reads the keyword and configures the title
 * bar, and doInitData requests page 0. The presenter reports back through showData, showEmptyData,
 * showError, setBusy and setLoading, which forward to the base class's state methods. mDataList is
 * the list the adapter renders and getDataList returns, and a global layout listener added in
 * onResume runs a keyboard check on each layout.
 */
package cn.fenvonix.westore.ui.home.brand;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.models.entity.brand.MerchantListEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.ui.home.brand.adapter.MerchantViewHolder;
import cn.fenvonix.westore.ui.home.brand.presenter.MerchantListPresenter;
import cn.fenvonix.westore.ui.home.brand.request.MerchantSearchRequest;
import cn.fenvonix.westore.ui.message.base.BaseListActivity;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Merchant search list screen: the merchants whose name holds the keyword of the "keyWord" extra,
 * page by page; the title bar searches again.
 */
public class MerchantSearchActivity extends BaseListActivity<MerchantListEntity, ListView> implements MessageTypes.EntityCallback, TitleBarFragment.SearchListener {

    // 方法实现由 fixHelper 在类加载时绑定到本地代码
    static {
        fixHelper.fixfunc(new int[]{1799, 1800, 1801, 1802, 1803, 1804, 1805, 1806, 1807, 1808, 1809, 1810, 1811, 1812,
                1813, 1814, 1815, 1816, 1817, 1818});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * keyWord is always put, even when null or empty, while trace_number is copied only from an
     * Activity caller with a non-empty value.
     */
    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, MerchantSearchActivity.class);
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trace_number)) {
                intent.putExtra("trace_number", trace_number);
            }
        }
        intent.putExtra("keyWord", keyWord);
        context.startActivity(intent);
    }

    public TitleBarFragment.SearchState titleBar;
    /**
     * Built during field initialisation with this activity as its view, so it exists before any
     * lifecycle callback sends a request.
     */
    public MessageTypes.InitializablePresenter<MerchantListEntity, MerchantSearchRequest> presenter = new MerchantListPresenter<>(this);
    public String keyWord;
    public List<Merchant> mDataList = new ArrayList<Merchant>();
    /**
     * Reused by isKeyboardShown on every layout pass instead of allocating a new Rect each time.
     */
    public Rect visibleRect = new Rect();

    /** The title bar is a search box holding the keyword; a new search runs on this screen. */
    private void initTitleBar() {
        titleBar = new TitleBarFragment.SearchState();
        titleBar.searchBoxState = 0;
        titleBar.searchModeFlag = false;
        titleBar.enterKeyEnabled = true;
        titleBar.searchText = keyWord;
        if (getTitleBarFragment() != null) {
            getTitleBarFragment().setData(titleBar);
            ((TitleBarFragment) getTitleBarFragment()).setSearchListener(this);
        }
    }

    /** Whether the soft keyboard covers part of the screen (the visible frame is clearly shorter than the view). */
    private boolean isKeyboardShown(View view) {
        view.getWindowVisibleDisplayFrame(visibleRect);
        // Example: root height 2000 and visible frame height 1200 give hidden 800, which is above
        // 2000 / 4 = 500, so the result is true; a visible height of 1900 gives 100, so it is
        // false.
        int hidden = view.getRootView().getHeight() - visibleRect.height();
        return hidden > view.getRootView().getHeight() / 4;
    }

    /**
     * Static entry point that returns isKeyboardShown(view) for the given activity. It lets code outside this
     * class reach the private native method.
     */
    public static boolean handleLayout(MerchantSearchActivity activity, View view) {
        return activity.isKeyboardShown(view);
    }

    @Override
    public BaseAdapter createAdapter() {
        return new ListDataAdapter(this, mDataList, new MerchantRowCreator(this));
    }

    @Override
    public void showError(MessageContract.PresenterView target, int code, String message) {
        // The message is both logged through the base class and shown to the user as an error
        // toast.
        error(message);
        ThToast.showError(this, message);
    }

    public void showData(MessageContract.PresenterView target, MerchantListEntity data) {
        onDataLoaded(data);
    }

    @Override
    public void showData(MessageContract.PresenterView target, Object data) {
        showData(target, (MerchantListEntity) data);
    }

    @Override
    public void showMessage(MessageContract.PresenterView target, String message) {
        error(message);
    }

    @Override
    public void setBusy(MessageContract.PresenterView target, boolean show) {
        // Busy maps to the base class's dialog, while setLoading maps to the list's refresh
        // indicator.
        showDialog(show);
    }

    /** No merchant holds the keyword: the list's empty state. */
    public void showEmptyData(MessageContract.PresenterView target, MerchantListEntity data) {
        setStateNoData(data);
    }

    @Override
    public void showEmptyData(MessageContract.PresenterView target, Object data) {
        showEmptyData(target, (MerchantListEntity) data);
    }

    @Override
    public void setLoading(MessageContract.PresenterView target, boolean show) {
        refreshList(show);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        sendRequest(0);
    }

    @Override
    public void doInitView() {
        // The keyword is read before the base view setup and before initTitleBar, which copies it
        // into the search box.
        keyWord = getIntent().getStringExtra("keyWord");
        super.doInitView();
        initTitleBar();
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
    }

    @Override
    public int getContentView() {
        return super.getContentView();
    }

    @Override
    public List getDataList() {
        return mDataList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        addTitleBar();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached to the decor view's tree, so handleLayout runs on every global
        // layout of the window.
        View root = getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, root));
    }

    @Override
    /** A keyword typed in the title bar starts a new search from its first page. */
    public void onSearch(String keyWord) {
        // An empty search is ignored and the current results stay on screen.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        this.keyWord = keyWord;
        // Old results are cleared and the list is redrawn before the request, so they don't stay
        // visible while the new keyword loads.
        mDataList.clear();
        notifyDataSetChanged();
        sendRequest(0);
    }

    @Override
    public void sendRequest(int page) {
        // The page is stored in mPageIndex for the base class and sent as text, so page 2 is sent
        // as "2", together with the current keyWord.
        mPageIndex = page;
        presenter.startRequest(new MerchantSearchRequest(keyWord, String.valueOf(page)));
    }

    /**
     * Row view creator for merchant items: MerchantViewHolder rows bound to the activity.
     */
    public static class MerchantRowCreator implements ListDataAdapter.ViewCreator {
        /**
         * The activity passed to every row holder and bind call.
         */
        public final MerchantSearchActivity val$activity;

        static {
            fixHelper.fixfunc(new int[]{2631, 2632, 2633, 2634});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public MerchantRowCreator(MerchantSearchActivity activity) {
            val$activity = activity;
        }

        /**
         * Casts the holder to the MerchantViewHolder created by getViewHolder and binds the
         * merchant with its position and the activity.
         */
        public void bindRow(int position, Merchant item, Object holder) {
            ((MerchantViewHolder) holder).bind(val$activity, position, item);
        }

        @Override
        public int getContentView(int style) {
            // The row layout for a style is chosen by MerchantViewHolder, not here.
            return MerchantViewHolder.getContentView(style);
        }

        @Override
        public Object getViewHolder(View root, int viewType) {
            // One holder is created for each new row root view.
            return new MerchantViewHolder(val$activity, root);
        }

        @Override
        public void updateViewAndData(int position, Object viewHolder, Object data) {
            // ListDataAdapter hands the row's merchant second and the holder third.
            bindRow(position, (Merchant) viewHolder, data);
        }
    }

    /**
     * Built in onResume with the activity and its decor view; each layout pass forwards both to
     * handleLayout.
     */
    public static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final MerchantSearchActivity val$activity;
        public final View val$view;

        static {
            fixHelper.fixfunc(new int[]{2657, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public KeyboardLayoutListener(MerchantSearchActivity activity, View view) {
            val$activity = activity;
            val$view = view;
        }

        @Override
        public void onGlobalLayout() {
            MerchantSearchActivity.handleLayout(val$activity, val$view);
        }
    }
}
