/*
 * Builds the receipt upload call: the constructor wraps the caller's callback in a BaseCallback
 * and adds mall_id and photo_url as parameters, and the overrides give EntityPresenter the method
 * code, the path /ticket/upload and CommitResponse as the class the answer is parsed into.
 */
package cn.fenvonix.westore.ui.receipt.commit;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class TicketUploadRequest extends EntityPresenter<CommitResponse> {

    public TicketUploadRequest(String mallId, String photoUrl, RequestCallback callback) {
        super(new BaseCallback(callback));
        InstantFixClassMap.get(5130, 37473);
        addParam("mall_id", mallId);
        addParam("photo_url", photoUrl);
    }

    @Override public int getMethod() {
        IncrementalChange change = InstantFixClassMap.get(5130, 37474);
        if (change != null) {
            return ((Number) change._access$dispatch(37474, new Object[] { this })).intValue();
        }
        // Returns 0, the same value the help, list and operate requests in this package return.
        return 0;
    }

    @Override public String getPath() {
        IncrementalChange change = InstantFixClassMap.get(5130, 37475);
        if (change != null) {
            return (String) change._access$dispatch(37475, new Object[] { this });
        }
        return "/ticket/upload";
    }

    @Override public Class<CommitResponse> getEntityClass() {
        IncrementalChange change = InstantFixClassMap.get(5130, 37476);
        if (change != null) {
            return (Class<CommitResponse>) change._access$dispatch(37476, new Object[] { this });
        }
        // CommitResponse is the type ResultActivity.start accepts, so a parsed answer can be
        // handed to it as is.
        return CommitResponse.class;
    }
}
