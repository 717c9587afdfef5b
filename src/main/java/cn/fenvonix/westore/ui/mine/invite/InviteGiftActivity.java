/*
 * Shows the invite-friends screen for a signed-in user. The page asks the presenter for invite
 * share data using the user id and access token. The presenter answers through the MessageTypes
 * callbacks, which switch the refresh layout between its content, empty and error states. Good
 * data goes to updateView, which fills the tips, coupon, banners, rules and QR code, then builds
 * the ShareItem that the share button hands to ShareDialog. Pull-down refresh and the reload
 * button send the same request again, and tapping the QR code offers to save it to the album.
 */
package cn.fenvonix.westore.ui.mine.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.network.ImageDownLoader;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.emptyview.EmptyViewController;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.share.ShareButtonListener;
import cn.fenvonix.westore.common.share.ShareItem;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.utils.ImageSaver;
import cn.fenvonix.westore.models.entity.mine.invite.InviteShareEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.message.base.MessageContract;
import cn.fenvonix.westore.ui.message.base.MessageTypes;
import cn.fenvonix.westore.ui.mine.invite.adapter.ShareImageAdapter;
import cn.fenvonix.westore.ui.mine.invite.presenter.InviteSharePresenter;
import cn.fenvonix.westore.ui.mine.invite.widgets.DrawSaveImageView;
import cn.fenvonix.westore.ui.views.FixedListView;
import cn.fenvonix.westore.ui.views.TitleBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;

import java.util.List;

/**
 * 邀请好友页面
 */
public class InviteGiftActivity extends UserAuthenticationActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<PullScrollView>,
        MessageTypes.EntityCallback, FixedListView.OnItemClickListener {

    /**
     * 请求Entity
     */
    public InviteSharePresenter presenter = new InviteSharePresenter(this);
    /**
     * Holds the drawn QR bitmap, and saveImage reads the bitmap back from this view.
     */
    public DrawSaveImageView qrCodeView;
    public Button shareButton;
    public PullToRefreshScrollView refreshLayout;
    /**
     * Created lazily by showMsgDialog and reused for every prompt; onDestroy dismisses it if it
     * exists.
     */
    public CommonDialog mThDialog;

    public TextView tipsView;
    public ViewGroup couponLayout;
    public SimpleDraweeView couponImage;
    public TextView couponExplain;
    public FixedListView bannerList;
    /**
     * Created on the first share tap and reused afterwards.
     */
    public ShareDialog mShareDialog;

    public TextView ruleTitle;
    public TextView ruleText;

    /**
     * Stays null until the first successful updateView, so sendInvite does nothing before data has
     * loaded.
     */
    public ShareItem mShareItem;
    /**
     * Banner entries from the last response; onItemClick checks taps against it, and it is null
     * between a cleared refresh and data with at least one banner.
     */
    public List<InviteShareEntity.Data.AD_PIC> adPics;

    /**
     * Renders the share URL as a QR code with the launcher icon as its logo. If encoding throws
     * WriterException, the view keeps whatever bitmap it already had.
     */
    private void drawQrCode(DrawSaveImageView imageView, String url) {
        Bitmap bitmap = null;
        try {
            // The dp sizes are converted to pixels by screen density, and the cast truncates: at
            // density 2.75, 121dp gives 332.75, which becomes 332px, and 18dp gives 49.5, which
            // becomes 49px.
            int qr_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 121, getResources().getDisplayMetrics());
            int icon_size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            bitmap = new QrCodeGenerator().createLogoQrCode(this, url, qr_size, qr_size, R.drawable.icon_launcher, icon_size, icon_size);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            imageView.setQRCodeBitmap(bitmap);
        }
    }

    @Override
    public void doInitView() {
        super.doInitView();
        ((TitleBar) findViewById(R.id.title_bar)).setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar action button opens the user's own invite list.
                MyInviteActivity.start(InviteGiftActivity.this);
            }
        });

        refreshLayout = ((PullToRefreshScrollView) findViewById(R.id.sv_list));
        // Only pull-down refresh is used; onPullUpToRefresh is left empty.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        View errorView = findViewById(R.id.common_list_error);
        View emptyView = findViewById(R.id.common_list_empty);
        refreshLayout.setEmptyView(emptyView);
        refreshLayout.setErrorView(errorView);
        // The reload button inside the error and empty views is routed to this activity's onClick.
        refreshLayout.setChildClickListener(R.id.reload_bu, this);

        shareButton = (Button) findViewById(R.id.bt_share);
        // The content layout is inflated without a parent and added to the scroll view, so the
        // widgets below must be looked up in inviteView.
        View inviteView = LayoutInflater.from(this).inflate(R.layout.scroll_invite, null, false);
        ((PullScrollView) refreshLayout.getRefreshableView()).addView(inviteView);
        qrCodeView = (DrawSaveImageView) inviteView.findViewById(R.id.iv_qrcode);
        tipsView = (TextView) inviteView.findViewById(R.id.tv_tips);
        couponLayout = (ViewGroup) inviteView.findViewById(R.id.vg_coupon);
        couponImage = (SimpleDraweeView) inviteView.findViewById(R.id.sdv_coupon);
        couponExplain = (TextView) inviteView.findViewById(R.id.tv_coupon);
        bannerList = (FixedListView) inviteView.findViewById(R.id.lv_banner);
        ruleTitle = (TextView) inviteView.findViewById(R.id.tv_rule_title);
        ruleText = (TextView) inviteView.findViewById(R.id.tv_activity_rule);
        bannerList.setItemClickListener(this);
    }

    @Override
    public void doSetListener() {
        super.doSetListener();
        shareButton.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Clearing the banners first makes banner taps ignored until fresh data arrives.
        adPics = null;
        // The user id and token come from the authenticated base activity; the id is turned into a
        // string by concatenation.
        presenter.startRequest(InviteApi.createEntity(mUserId + "", mAccessToken));
    }

    /**
     * 获取布局ID
     *
     * @return 布局文件的资源ID
     */
    @Override
    public int getContentView() {
        return R.layout.activity_invite_gift;
    }

    @Override
    public void onClick(View v) {
        if (R.id.bt_share == v.getId()) {
            // The share button passes null, and sendInvite does not use its argument.
            sendInvite(null);
        } else if (R.id.reload_bu == v.getId()) {
            // Unlike the initial load and pull-down refresh, reload does not clear adPics before
            // requesting.
            presenter.startRequest(InviteApi.createEntity(mUserId + "", mAccessToken));
        } else if (v.getId() == R.id.iv_qrcode) {
            // Asks for confirmation first; OK saves the QR image and then closes the shared
            // dialog.
            showMsgDialog("保存二维码", "是否要把二维码保存到相册中", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImage(v);
                    mThDialog.dismiss();
                }
            });
        }
    }

    /**
     * 描述：保存二维码到系统相册.
     */
    private void saveImage(View view) {
        // If no QR bitmap has been drawn yet, a failure toast is shown instead of saving.
        Bitmap bitmap = qrCodeView.getBitmap();
        if (bitmap != null) {
            ImageSaver saver = new ImageSaver(this);
            saver.saveImage(bitmap, "二维码", "二维码");
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call replaces the title, content and OK listener on the single shared dialog; cancel
     * only dismisses it.
     */
    private void showMsgDialog(String title, String msg, View.OnClickListener click) {
        if (mThDialog == null) {
            mThDialog = new CommonDialog(this);
        }
        mThDialog.setTitle(title);
        mThDialog.setContent(msg);
        mThDialog.setOkClickListener(click);
        mThDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mThDialog.dismiss();
            }
        });
        mThDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps it from outliving the activity's window.
        if (mThDialog != null) {
            mThDialog.dismiss();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
        adPics = null;
        presenter.startRequest(InviteApi.createEntity(mUserId + "", mAccessToken));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
    }

    @Override
    public void showData(MessageContract.PresenterView view, Object data) {
        // Assumes the presenter always delivers an InviteShareEntity; any other type fails the
        // cast.
        onDataReceived(view, (InviteShareEntity) data);
    }

    @Override
    public void showError(MessageContract.PresenterView view, int code, String msg) {
        // Code 400 is treated as "no data" and shows the empty view. Any other code only shows a
        // toast and leaves the layout state as it was, while the share button is hidden in both
        // cases.
        if (code == 400) {
            refreshLayout.setState(EmptyViewController.STATE_EMPTY);
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.GONE);
            ThToast.showError(this, msg);
        }
    }

    public void onDataReceived(MessageContract.PresenterView view, InviteShareEntity entity) {
        updateView(entity);
    }

    @Override
    public void showEmptyData(MessageContract.PresenterView view, Object data) {
        // Empty data is handled like an error entity, and the entity's content is ignored.
        onEntityError(view, (InviteShareEntity) data);
    }

    public void onEntityError(MessageContract.PresenterView view, InviteShareEntity data) {
        refreshLayout.setState(EmptyViewController.STATE_EMPTY);
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public void setBusy(MessageContract.PresenterView view, boolean isShow) {
        // Shows or hides the base activity's busy dialog.
        showDialog(isShow);
    }

    @Override
    public void showMessage(MessageContract.PresenterView view, String msg) {
        // The message text is ignored; the error view with its reload button is shown instead.
        refreshLayout.setState(EmptyViewController.STATE_ERROR);
    }

    @Override
    public void setLoading(MessageContract.PresenterView view, boolean isOk) {
        // Ends both refresh states and scrolls back to the top whatever isOk says.
        refreshLayout.onPullDownRefreshComplete();
        refreshLayout.onPullUpRefreshComplete();
        ((PullScrollView) refreshLayout.getRefreshableView()).smoothScrollTo(0, 0);
    }

    private void updateView(InviteShareEntity entity) {
        // A missing entity or missing data shows the empty view and hides sharing.
        if (entity == null || entity.getData() == null) {
            refreshLayout.setState(EmptyViewController.STATE_EMPTY);
            shareButton.setVisibility(View.GONE);
            return;
        } else {
            refreshLayout.setState(EmptyViewController.STATE_CONTENT);
            shareButton.setVisibility(View.VISIBLE);
        }

        InviteShareEntity.Data data = entity.getData();
        // 预先下载分享图标，供分享时取用
        ImageDownLoader.ImageDownloaderFactory.getInstance().download(data.getShare_icon());
        // Empty tips leave the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(data.getCoupon_tips())) {
            tipsView.setText(data.getCoupon_tips());
        }
        // The coupon block appears only when both its picture and its explanation are present.
        if (!TextUtils.isEmpty(data.getCoupon_pic()) && !TextUtils.isEmpty(data.getCoupon_explain())) {
            couponLayout.setVisibility(View.VISIBLE);
            ImageEngine.getInstance().displayImage(data.getCoupon_pic(), couponImage);
            couponExplain.setText(data.getCoupon_explain());
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        // Only a non-empty banner list replaces adPics; otherwise adPics keeps its old value,
        // which is null after initial load or pull-down.
        if (data.getAd_pic() != null && data.getAd_pic().size() > 0) {
            bannerList.setVisibility(View.VISIBLE);
            adPics = data.getAd_pic();
            ShareImageAdapter adapter = new ShareImageAdapter(this, adPics);
            bannerList.setAdapter(adapter);
        } else {
            bannerList.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getRules())) {
            ruleTitle.setVisibility(View.VISIBLE);
            ruleText.setVisibility(View.VISIBLE);
            ruleText.setText(data.getRules());
        } else {
            ruleTitle.setVisibility(View.GONE);
            ruleText.setVisibility(View.GONE);
        }

        // The QR code encodes the same URL that is shared.
        drawQrCode(qrCodeView, data.getShare_url());

        updateShareInfo(data);
    }

    private void updateShareInfo(InviteShareEntity.Data data) {
        // The ShareItem is built once. Its icon URL and bitmap come from the first response only,
        // while later refreshes update the URL, title, description and moments text.
        if (mShareItem == null) {
            mShareItem = new ShareItem();
            String icon_url = data.getShare_icon();
            Bitmap bitmap = ImageDownLoader.ImageDownloaderFactory.getInstance().getBitmap(data.getShare_icon());
            mShareItem.setImageUrl(icon_url);
            mShareItem.setBitmap(bitmap);
        }
        mShareItem.setShareUrl(data.getShare_url());
        mShareItem.setTitle(data.getShare_title());
        mShareItem.setDesc(data.getShare_content());
        mShareItem.setPyqContent(data.getShare_pyq_content());
    }

    public void sendInvite(View v) {
        if (mShareItem != null) {
            if (mShareDialog == null) {
                // The listener is bound to the ShareItem that exists when the dialog is first
                // created.
                mShareDialog = new ShareDialog(this, new ShareButtonListener(this, mShareItem));
            }
            mShareDialog.show();
        }
    }

    /**
     * 启动入口
     *
     * @param context 上下文
     * @return 启动本页面的Intent
     */
    @NonNull
    public static Intent buildIntent(Context context) {
        // Forwards a non-empty trace_number extra from the calling activity's intent, so tracking
        // carries over to this page.
        Intent intent = new Intent(context, InviteGiftActivity.class);
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String trace_number = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(trace_number)) {
                intent.putExtra("trace_number", trace_number);
            }
        }
        return intent;
    }

    public static void start(Context context) {
        context.startActivity(buildIntent(context));
    }

    @Override
    public void onItemClick(View item, int position) {
        // Ignores positions outside the current banners: with 3 banners, position 3 returns here.
        if (position < 0 || adPics == null || position >= adPics.size())
            return;
        // Banners without a link do nothing; otherwise the link is handed to UrlRouter to open.
        if (position < 0 || TextUtils.isEmpty(adPics.get(position).getLink_url())) {
            return;
        }
        UrlRouter.getInstance(this).parse(adPics.get(position).getLink_url());
    }
}
