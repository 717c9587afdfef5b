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
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.fenvonix.westore.models.entity.brand.MerchantListEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;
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
 * Merchant search list screen. The search keyword arrives in the "keyWord" extra. The bodies of
 * the native methods are bound by the static block when the class loads.
 */
public class MerchantSearchActivity extends BaseListActivity<MerchantListEntity, ListView> implements MessageTypes.EntityCallback, TitleBarFragment.SearchListener {

    // 方法实现由 fixHelper 在类加载时绑定到本地代码
    static {
        // Runs on class initialization, so the binding is in place before any native method of
        // this class can be called.
        fixHelper.fixfunc(new int[]{1799, 1800, 1801, 1802, 1803, 1804, 1805, 1806, 1807, 1808, 1809, 1810, 1811, 1812,
                1813, 1814, 1815, 1816, 1817, 1818});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Copies "trace_number" in the same way as the street screens. keyWord is put into the intent
     * even when it is null or empty.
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
     * Created during field initialization with this activity as its callback, which is before
     * onCreate runs.
     */
    public MessageTypes.InitializablePresenter<MerchantListEntity, MerchantSearchRequest> presenter = new MerchantListPresenter<>(this);
    public String keyWord;
    public List<Merchant> mDataList = new ArrayList<Merchant>();
    public Rect visibleRect = new Rect();

    private native void KS();

    private native boolean ec(View view);

    /**
     * Static entry point that returns ec(view) for the given activity. It lets code outside this
     * class reach the private native method.
     */
    public static boolean handleLayout(MerchantSearchActivity activity, View view) {
        return activity.ec(view);
    }

    @Override
    public native BaseAdapter createAdapter();

    @Override
    public native void showError(MessageContract.PresenterView target, int code, String message);

    public native void showData(MessageContract.PresenterView target, MerchantListEntity data);

    @Override
    public native void showData(MessageContract.PresenterView target, Object data);

    @Override
    public native void showMessage(MessageContract.PresenterView target, String message);

    @Override
    public native void setBusy(MessageContract.PresenterView target, boolean show);

    public native void showEmptyData(MessageContract.PresenterView target, MerchantListEntity data);

    @Override
    public native void showEmptyData(MessageContract.PresenterView target, Object data);

    @Override
    public native void setLoading(MessageContract.PresenterView target, boolean show);

    @Override
    public native void doInitData();

    @Override
    public native void doInitView();

    @Override
    public native void doSetListener();

    @Override
    public native int getContentView();

    @Override
    public native List getDataList();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onResume();

    @Override
    public native void onSearch(String keyWord);

    @Override
    public native void sendRequest(int page);
}
