/*
 * Builds the call to /ticket/help for one mall: the constructor wraps the caller's callback in a
 * BaseCallback and adds mall_id as the only parameter, and the overrides give EntityPresenter
 * method code 0, that path and HelpResponse as the class the answer is parsed into.
 */
package cn.fenvonix.westore.ui.receipt.help;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class TicketHelpRequest extends EntityPresenter<HelpResponse> {

    public TicketHelpRequest(String mallId, RequestCallback callback) {
        super(new BaseCallback(callback));
        InstantFixClassMap.get(5137, 37513);
        addParam("mall_id", mallId);
    }

    @Override public int getMethod() {
        // When InstantFixClassMap returns a change for this method, its result replaces the value
        // below; the other two overrides follow the same pattern.
        IncrementalChange change = InstantFixClassMap.get(5137, 37514);
        if (change != null) {
            return ((Number) change._access$dispatch(37514, new Object[] { this })).intValue();
        }
        return 0;
    }

    @Override public String getPath() {
        IncrementalChange change = InstantFixClassMap.get(5137, 37515);
        if (change != null) {
            return (String) change._access$dispatch(37515, new Object[] { this });
        }
        return "/ticket/help";
    }

    @Override public Class<HelpResponse> getEntityClass() {
        IncrementalChange change = InstantFixClassMap.get(5137, 37516);
        if (change != null) {
            return (Class<HelpResponse>) change._access$dispatch(37516, new Object[] { this });
        }
        return HelpResponse.class;
    }
}
