/*
 * Link handler in the LinkAction chain for links of type lottery. It reads the lottery_id pair
 * into the shared id field of the link data, then opens the lottery screen with that id. Any other
 * type goes to the next handler.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.ui.home.lottery.LotteryActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class LotteryLinkAction extends LinkAction {
    public final String lotteryIdKey = "lottery_id";
    public final String lotteryType = "lottery";

    public LotteryLinkAction(Activity activity, LinkAction linkAction) {
        super(linkAction);
        InstantFixClassMap.get(3113, 23873);
        this.mContext = activity;
    }

    @Override
    public boolean parseParams(String[] kv) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3113, 23874);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23874, this, kv)).booleanValue();
        }
        // Pairs with another key, or with no value, get only the base parsing.
        if (kv[0].compareTo("lottery_id") != 0 || 1 >= kv.length) {
            if (super.parseParams(kv)) {
                return true;
            }
            return false;
        }
        // Shares the id field with the base "id" key, so whichever of "id" and "lottery_id" comes
        // later in the link wins.
        this.linkData.id = kv[1];
        if (super.parseParams(kv)) {
            return true;
        }
        return false;
    }

    private void openLottery(String lotteryId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3113, 23876);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23876, this, lotteryId);
            return;
        }
        prepareLaunch();
        Intent createIntent = LotteryActivity.createIntent(this.mContext, lotteryId);
        wrapIntent(createIntent);
        this.mContext.startActivity(createIntent);
    }

    @Override
    public boolean handleLink() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3113, 23875);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23875, this)).booleanValue();
        }
        if (this.linkData != null && !TextUtils.isEmpty(this.linkData.type) && this.linkData.type.compareToIgnoreCase("lottery") == 0) {
            // The id may be null if the link carried neither key.
            openLottery(this.linkData.id);
            return true;
        } else if (super.handleLink()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3113, 23877);
        // Returns the type constant, or the result of a registered replacement.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(23877, this) : "lottery";
    }
}
