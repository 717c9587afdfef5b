package cn.fenvonix.westore.ui.message;

import a.does.not.Exists2;

import android.os.Build;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.fenvonix.westore.models.entity.message.MsgCategoryEntity;
import cn.fenvonix.westore.models.entity.message.MsgCategoryListEntity;
import cn.fenvonix.westore.models.message.MsgCategoryListRequest;
import cn.fenvonix.westore.ui.message.base.BaseListActivity;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.presenter.MsgCategoryPresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

/**
 * List screen for message categories that also takes entity callbacks from the presenter. Except
 * for the constructor, every method is native and has no Java body.
 */
public class MsgCategoryActivity extends BaseListActivity<MsgCategoryListEntity, ListView> implements
        MessageTypes.EntityCallback {
    /**
     * Field initializers run after super() returns, so the presenter gets this activity before the
     * constructor body runs.
     */
    public MessageTypes.InitializablePresenter<MsgCategoryListEntity, MsgCategoryListRequest> presenter = new MsgCategoryPresenter<>(this);

    /**
     * Starts as an empty list, so anything that reads it before the first load sees zero items,
     * not null.
     */
    public List<MsgCategoryEntity> mDataList = new ArrayList<>();

    // Method bodies are registered at runtime by the hotfix helper
    static {
        // Runs once when the class loads, before any instance is created or any native method is
        // called.
        fixHelper.fixfunc(new int[]{2986, 2987, 2988, 2989, 2990, 2991, 2992, 2993, 2994, 2995, 2996, 2997, 2998, 2999,
                3000, 3001, 3002});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MsgCategoryActivity() {
        super();
        InstantFixClassMap.get(4170, 31394);
    }

    @Override
    public native boolean isNeedAuth();

    @Override
    public native void doInitData();

    @Override
    public native void doInitView();

    @Override
    public native void doSetListener();

    @Override
    public native BaseAdapter createAdapter();

    @Override
    public native void onItemPositionClick(int position);

    @Override
    public native List getDataList();

    @Override
    public native void sendRequest(int requestIndex);

    public native void onEntityLoaded(MessageContract.PresenterView view, MsgCategoryListEntity entity);

    @Override
    public native void showData(MessageContract.PresenterView view, Object entity);

    @Override
    public native void showMessage(MessageContract.PresenterView view, String errorMsg);

    @Override
    public native void setLoading(MessageContract.PresenterView view, boolean noMoreData);

    @Override
    public native void showError(MessageContract.PresenterView view, int code, String message);

    public native void onDeleteResult(MessageContract.PresenterView view, MsgCategoryListEntity entity);

    @Override
    public native void showEmptyData(MessageContract.PresenterView view, Object entity);

    @Override
    public native void setBusy(MessageContract.PresenterView view, boolean isShow);

    @Override
    public native void onRestart();
}
