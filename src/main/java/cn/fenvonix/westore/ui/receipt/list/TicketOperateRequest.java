/*
 * Sends one action on a ticket to /ticket/operate_ticket, naming the ticket by verify_id and the
 * action by operate_type; both strings are passed on unchecked. The answer is parsed only as
 * BaseEntity, so the callback gets back no ticket list or item, only what BaseEntity holds.
 */
package cn.fenvonix.westore.ui.receipt.list;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class TicketOperateRequest extends EntityPresenter<BaseEntity> {

    public TicketOperateRequest(String verifyId, String operateType, RequestCallback callback) {
        super(new BaseCallback(callback));
        InstantFixClassMap.get(5139, 37523);
        addParam("verify_id", verifyId);
        addParam("operate_type", operateType);
    }

    @Override public int getMethod() {
        IncrementalChange change = InstantFixClassMap.get(5139, 37524);
        if (change != null) {
            return ((Number) change._access$dispatch(37524, new Object[] { this })).intValue();
        }
        // Returns 0, like the upload, help and list requests.
        return 0;
    }

    @Override public String getPath() {
        IncrementalChange change = InstantFixClassMap.get(5139, 37525);
        if (change != null) {
            return (String) change._access$dispatch(37525, new Object[] { this });
        }
        return "/ticket/operate_ticket";
    }

    @Override public Class<BaseEntity> getEntityClass() {
        IncrementalChange change = InstantFixClassMap.get(5139, 37526);
        if (change != null) {
            return (Class<BaseEntity>) change._access$dispatch(37526, new Object[] { this });
        }
        // Only what BaseEntity declares is read from the answer.
        return BaseEntity.class;
    }
}
