/*
 * Handles "wallet" links in the LinkAction chain. A matching link sends a logged-out user to the
 * login screen; for a logged-in user it starts a CouponRequestBase request whose replies arrive
 * through the EntityCallback methods. A valid card-sign reply reaches bindCard, which passes the
 * account and sign to the TianHongPayMentUtil singleton, installs bind and finish callbacks, and
 * opens the SDK's main screen. The finish callback clears the shared mContext, and later callbacks
 * then skip their UI work.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.entity.mine.CardSignEntity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.home.ShopFragmentNew;
import cn.fenvonix.westore.ui.home.brand.utils.request.CouponRequestBase;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;

import thp.csii.com.TianHongPayMentUtil;
import thp.csii.com.callback.BindCardCallBack;
import thp.csii.com.callback.OnMainActivityFinished;
import thp.csii.com.paysdk.dto.User;

public class WalletHandler extends LinkAction implements MessageTypes.EntityCallback {
    public final String walletType = "wallet";

    /**
     * Registered with this handler as callback, so its replies drive showData, showEmptyData and
     * setLoading.
     */
    public CouponRequestBase accountSyncTask = new CouponRequestBase();

    public LoadingDialog mTHProgressDialog;

    public WalletHandler(Activity context, LinkAction parent) {
        super(parent);
        this.mContext = context;
        accountSyncTask.setCallback(this);
    }

    @Override
    public boolean handleLink() {
        if (linkData != null && !TextUtils.isEmpty(linkData.type)) {
            // The type is matched ignoring case, so "WALLET" is claimed too; any other type is
            // left to the base implementation.
            if (linkData.type.compareToIgnoreCase("wallet") == 0) {
                checkLogin();
                return true;
            }
        }

        return super.handleLink();
    }

    @Override
    public boolean parseParams(String[] params) {
        return super.parseParams(params);
    }

    @Override
    public void recycle() {
        resetChain();
    }

    /**
     * A user id of 0 or a null token counts as logged out, and only a logged-in user starts the
     * request.
     */
    private void checkLogin() {
        UserPreference preference = new UserPreference(null);
        long userid = preference.getLong("user_idv2", 0L);
        String userToken = preference.getString("access_tokenv2", null);

        if (userToken == null || userid == 0) {//未登录先登录
            Intent intent = new Intent(mContext, UserLoginActivity.class);
            mContext.startActivity(intent);
        } else {
            if (accountSyncTask != null) {
                accountSyncTask.setCallback(this);
                accountSyncTask.start();
            }
        }
    }

    /**
     * Returns early once the context has been cleared by the finish callback. The values are
     * non-empty because handleCardSign checks them first.
     */
    private void bindCard(String acc, String userSign) {
        if (mContext == null) {
            return;
        }
        prepareLaunch();
        TianHongPayMentUtil pay = TianHongPayMentUtil.getInstance(mContext);
        User mUser = new User();
        mUser.setAcno(acc);
        // Static SDK state, shared with every other caller of the SDK until overwritten.
        TianHongPayMentUtil.userSign = userSign;
        pay.setUO(mUser, null, null);
        // A successful bind opens the main screen on the shop tab with the link data added by
        // wrapIntent, but only while the context is still set.
        TianHongPayMentUtil.tianHongPayMentUtil.bindCardCallBack = new BindCardCallBack() {
            @Override
            public void onBindSucced() {
                if (mContext != null) {
                    Intent intent = MainActivityNew.createIntent(mContext, ShopFragmentNew.class.getName());
                    wrapIntent(intent);
                    mContext.startActivity(intent);
                }
            }
        };

        TianHongPayMentUtil.tianHongPayMentUtil.onMainActivityFinished = new OnMainActivityFinished() {
            @Override
            public void onFinished(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ThToast.showPrompt(mContext, msg);
                }
                // Clearing the context ends this flow, so a later bind callback starts nothing.
                mContext = null;
            }
        };

        // Runs after both callbacks are installed, so the SDK screen can report back to them.
        pay.JumpTOMainActivity();
    }

    @Override
    public void showError(MessageContract.PresenterView v, int type, String content) {
        if (!TextUtils.isEmpty(content)) {
            ThToast.showPrompt(mContext, content);
        }
    }

    @Override
    public void showMessage(MessageContract.PresenterView v, String message) {
        if (!TextUtils.isEmpty(message)) {
            ThToast.showError(mContext, message);
        }
    }

    @Override
    public void setBusy(MessageContract.PresenterView v, boolean progress) {

    }

    public void showEntityMessage(MessageContract.PresenterView v, CardSignEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.getMessage()) && mContext != null) {
            ThToast.showPrompt(mContext, entity.getMessage());
        }
    }

    @Override
    public void showData(MessageContract.PresenterView v, Object content) {
        handleCardSign(v, (CardSignEntity) content);
    }

    public void handleCardSign(MessageContract.PresenterView v, CardSignEntity content) {
        // A null reply or null data, or an empty account or sign, shows the generic network error
        // toast instead of binding.
        if (content == null || content.getData() == null) {
            if (mContext != null) {
                ThToast.showPrompt(mContext, mContext.getString(R.string.network_other_error));
            }
            return;
        }

        CardSignEntity.Data data = content.getData();
        if (TextUtils.isEmpty(data.getAcno()) || TextUtils.isEmpty(data.getSign())) {
            if (mContext != null) {
                ThToast.showPrompt(mContext, mContext.getString(R.string.network_other_error));
            }
            return;
        }

        bindCard(data.getAcno(), data.getSign());
    }

    @Override
    public void showEmptyData(MessageContract.PresenterView v, Object content) {
        showEntityMessage(v, (CardSignEntity) content);
    }

    @Override
    public void setLoading(MessageContract.PresenterView v, boolean isLoading) {
        showDialog(isLoading);
    }

    @Override
    public String getType() {
        return walletType;
    }

    /**
     * The dialog is created only on a show request and then reused; a hide request before that
     * does nothing.
     */
    public void showDialog(boolean display) {
        if (mTHProgressDialog == null) {
            if (display) {
                mTHProgressDialog = LoadingDialog.create(mContext);
                mTHProgressDialog.setMessage(R.string.loading);
            }
        }
        if (mTHProgressDialog != null) {
            if (display) {
                mTHProgressDialog.show();
            } else {
                mTHProgressDialog.dismiss();
            }
        }
    }
}
