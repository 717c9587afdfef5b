/*
 * Adapts the share dialog's QR listener to one goods: the QR option opens a poster dialog for the
 * goods' poster, and each of the five share targets is passed straight to the given
 * ShareButtonsListener. DistributionShareHelper.share creates one of these per dialog and
 * registers it both for the share buttons and for the QR option.
 */
package cn.fenvonix.westore.ui.mine.distribution;

import android.support.v4.app.FragmentActivity;

import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.ui.dialog.FragmentShareGoodsDialog;
import cn.fenvonix.westore.models.entity.distribution.DistributionGoodsEntity;

public class QRShareListener implements ShareDialog.ShareQRcodeListener {

    public final DistributionGoodsEntity goods;
    public final FragmentActivity activity;
    public final DistributionShareHelper.ShareButtonsListener buttonsListener;
    public final DistributionShareHelper shareHelper;

    public QRShareListener(DistributionShareHelper distributionShareHelper,
        FragmentActivity fragmentActivity, DistributionGoodsEntity entity,
        DistributionShareHelper.ShareButtonsListener shareButtonsListener) {
        shareHelper = distributionShareHelper;
        activity = fragmentActivity;
        goods = entity;
        buttonsListener = shareButtonsListener;
    }

    @Override
    public void shareQRcode() {
        // The poster is read from the goods at click time and passed on as it is, null included,
        // to a dialog shown through the activity's support fragment manager.
        FragmentShareGoodsDialog.showPoster(activity.getSupportFragmentManager(),
            goods.getPoster());
    }

    @Override
    public void share2WechatFriend() {
        buttonsListener.share2WechatFriend();
    }

    @Override
    public void share2WechatFriendZone() {
        buttonsListener.share2WechatFriendZone();
    }

    @Override
    public void share2QQFriend() {
        buttonsListener.share2QQFriend();
    }

    @Override
    public void share2Qzone() {
        buttonsListener.share2Qzone();
    }

    @Override
    public void share2SinaWeibo() {
        buttonsListener.share2SinaWeibo();
    }
}
