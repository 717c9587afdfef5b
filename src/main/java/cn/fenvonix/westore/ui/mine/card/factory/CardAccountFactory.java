/*
 * Builds an AccountListModel for a member id by constructing it with a null argument and setting
 * the id, unless InstantFixClassMap returns an IncrementalChange, whose dispatch result is
 * returned instead.
 */
package cn.fenvonix.westore.ui.mine.card.factory;

import cn.fenvonix.westore.models.api.AccountListModel;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CardAccountFactory {
    public CardAccountFactory() {
        InstantFixClassMap.get(4197, 31592);
    }

    public static AccountListModel createAccountModel(String memberId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4197, 31593);
        AccountListModel model;
        if (incrementalChange != null) {
            model = (AccountListModel) incrementalChange._access$dispatch(31593, memberId);
        } else {
            // The id is not checked, so a null memberId is stored as is.
            model = new AccountListModel(null);
            model.setMemberId(memberId);
        }
        return model;
    }
}
