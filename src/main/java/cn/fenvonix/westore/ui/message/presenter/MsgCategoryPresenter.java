package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.message.MsgCategoryListEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 文件说明 : 消息中心—列表
 */
public class MsgCategoryPresenter<M extends SecureModel<MsgCategoryListEntity>>
        extends InitializablePresenter {

    static {
        // the native method bodies are bound by fixHelper
        fixHelper.fixfunc(new int[]{1603, 1604, 1605, 1606, 1607, 1608});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * a(callback) resolves to the PresenterCallback overload. The a(MsgCategoryListEntity)
     * overload is picked only for an entity argument.
     */
    public MsgCategoryPresenter(PresenterCallback callback) {
        super();
        InstantFixClassMap.get(4179, 31484);
        setCallback(callback);
    }

    /**
     * This is an overload of a, chosen by the static argument type. A null argument would be
     * ambiguous without a cast.
     */
    public native void a(MsgCategoryListEntity data);

    @Override
    public native void setCallback(PresenterCallback callback);

    @Override
    public native void handleError(BaseEntity entity);

    @Override
    public native void initData();

    @Override
    public native void reset();

    @Override
    public native void start();
}
