/*
 * Loads the message-category list and decorates it before it reaches the view. handleSuccess gives
 * each category a drawable chosen by its type, then defers to the inherited success handling.
 * handleError follows the inherited error handling with an empty-state call on the callback. start
 * calls initData, which hands mModel to startRequest, and reset only clears requestInProgress.
 */
package cn.fenvonix.westore.ui.message.presenter;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.message.MsgCategoryEntity;
import cn.fenvonix.westore.models.entity.message.MsgCategoryListEntity;
import cn.fenvonix.westore.ui.message.base.MessageContract.PresenterCallback;
import cn.fenvonix.westore.ui.message.base.MessageTypes.InitializablePresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 文件说明 : 消息中心—列表
 */
public class MsgCategoryPresenter<M extends SecureModel<MsgCategoryListEntity>>
        extends InitializablePresenter<MsgCategoryListEntity, M> {

    static {
        // the native method bodies are bound by fixHelper
        fixHelper.fixfunc(new int[]{1603, 1604, 1605, 1606, 1607, 1608});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public MsgCategoryPresenter(PresenterCallback callback) {
        super();
        InstantFixClassMap.get(4179, 31484);
        setCallback(callback);
    }

    /**
     * The server names each category by its type; its icon is the app's own drawable for that type.
     */
    @Override
    public void handleSuccess(MsgCategoryListEntity data) {
        // A null list skips the decoration but is still passed on to super.handleSuccess below.
        if (data.getDataList() != null) {
            for (MsgCategoryEntity category : data.getDataList()) {
                // String.valueOf lets the type be matched against the string constants; an unknown
                // type keeps whatever img_res it already had.
                switch (String.valueOf(category.getType())) {
                    case MsgCategoryEntity.TYPE_ORDER:
                        category.setImg_res(R.drawable.msg_category_order);
                        break;
                    case MsgCategoryEntity.TYPE_COUPON:
                        category.setImg_res(R.drawable.msg_category_coupon);
                        break;
                    case MsgCategoryEntity.TYPE_ACTIVITY:
                        category.setImg_res(R.drawable.msg_category_activity);
                        break;
                    case MsgCategoryEntity.TYPE_VIPCARD:
                        category.setImg_res(R.drawable.msg_category_vipcard);
                        break;
                    default:
                        break;
                }
            }
        }
        // Called after the icons are set, so whatever super passes on already carries them.
        super.handleSuccess(data);
    }

    @Override
    public void setCallback(PresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleError(BaseEntity entity) {
        super.handleError(entity);
        // Runs after the inherited error handling, so the view also shows its empty state for the
        // failed request, with the error entity passed along.
        callback.showEmptyData(this, entity);
    }

    @Override
    public void initData() {
        startRequest(mModel);
    }

    @Override
    public void reset() {
        requestInProgress = false;
    }

    @Override
    public void start() {
        initData();
    }
}
