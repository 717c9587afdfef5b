/*
 * Shows a logged-in user's invitation page: it requests the invitation data, fills in the text and
 * a QR code for the invite link, and opens a share dialog for the same link. onCreate builds the
 * views and the loading dialog, sends the InvitationModel request and shows the dialog, which
 * onSuccess or onFailure later dismisses. A non-OK answer or a network failure closes the
 * activity, while an OK answer to shareRequest is kept in shareEntity and drawn by showShareInfo.
 * The invite link is the entity's URL plus a key query parameter built from the inherited mUserId,
 * and shareTo builds it the same way, so the QR code and the shared link agree.
 */
package cn.fenvonix.westore.ui.mine;

import a.does.not.Exists2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.utils.QrCodeGenerator;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboShareActivity;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;
import cn.fenvonix.westore.common.utils.Base64Util;
import cn.fenvonix.westore.models.api.InvitationModel;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.mine.ShareAppEntity;
import cn.fenvonix.westore.ui.base.UserAuthenticationActivity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.android.volley.VolleyError;
import com.google.zxing.WriterException;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Relies on mUserId, isGoToLogin and mTHProgressDialog inherited from UserAuthenticationActivity.
 */
public class ShareAppActivity extends UserAuthenticationActivity {
    /**
     * Kept so onSuccess can recognise its answer by identity.
     */
    public InvitationModel shareRequest;

    public ImageView qrCodeImage;
    public TextView shareDetailText;
    public Button shareButton;

    /**
     * Container of the invitation content; made visible only once a usable entity arrives.
     */
    public View shareContentLayout;

    /**
     * Created on the first shareTo call that has an entity with a URL, and reused afterwards.
     */
    public ShareDialog mShareDialog;

    /**
     * Null until an OK invitation answer arrives; while it is null or has no URL, shareTo only
     * returns true.
     */
    public ShareAppEntity shareEntity;

    public ShareAppActivity() {
        InstantFixClassMap.get(4919, 36160);
    }

    private void showShareInfo(ShareAppEntity shareAppEntity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4919, 36166);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36166, this, shareAppEntity);
        } else {
            // Any of these leaves the content hidden: no entity, a non-OK code, or a null or empty
            // URL. onSuccess calls this only for OK codes, so on that path the code test always
            // passes.
            if (shareAppEntity == null || shareAppEntity.getCode() != BaseEntity.SC_OK || TextUtils.isEmpty(shareAppEntity.getUrl())) {
                return;
            }
            shareContentLayout.setVisibility(View.VISIBLE);
            String msg = shareAppEntity.getContent();

            shareDetailText.setText(msg);
            // base64 encode userid
            String key = Base64Util.encodeBytes((mUserId + "51538z").getBytes());
            // Example: a URL U and a key K give U?key=K as the QR payload.
            String url = shareAppEntity.getUrl() + "?key=" + key;

            QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();
            Bitmap qrcode = null;
            try {
                // On a WriterException the bitmap stays null and the image view keeps whatever it
                // showed before; the text is still filled in.
                qrcode = qrCodeGenerator.createQrCode(url);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (qrcode != null) {
                qrCodeImage.setImageBitmap(qrcode);
            }
        }
    }

    private void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4919, 36165);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36165, this);
        } else {
            // The back button in the title bar closes the activity and then reports the click to
            // the analytics aspect.
            findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {

                public static JoinPoint.StaticPart ajc$tjp_0 = null;

                @Override
                public void onClick(final View v) {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    try {
                        // finish runs first and the report follows in finally, so the click is
                        // reported even if finish throws.
                        finish();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }

                static {
                    fixHelper.fixfunc(new int[]{803, 1});
                    __clinit__();
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                {
                    InstantFixClassMap.get(4916, 36146);
                }

                public static void __clinit__() {
                    ajc$preClinit();
                }

                private static void ajc$preClinit() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4916, 36149);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(36149);
                    } else {
                        Factory factory;
                        // the anonymous class is resolved by its binary name
                        try {
                            // The binary names $1 and $2 follow the order in which anonymous
                            // classes appear in this file, so moving this listener below another
                            // anonymous class would change the class name this lookup needs.
                            factory = new Factory("ShareAppActivity.java", Class.forName("cn.fenvonix.westore.ui.mine.ShareAppActivity$1"));
                        } catch (ClassNotFoundException e) {
                            // A missing class becomes NoClassDefFoundError, which fails this
                            // class's static initialization.
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.ShareAppActivity$1", "android.view.View", "v", "", "void"), 100);
                    }
                }
            });

            TextView titleText = (TextView) findViewById(R.id.titlebar_center_title);
            titleText.setText(R.string.share_tile);

            shareContentLayout = findViewById(R.id.share_app_content_lin);

            qrCodeImage = (ImageView) findViewById(R.id.code_image);

            shareDetailText = (TextView) findViewById(R.id.share_app_detail);

            shareButton = (Button) findViewById(R.id.signin_bu);
            // Share button; shareTo shows nothing until the invitation has loaded.
            shareButton.setOnClickListener(new View.OnClickListener() {

                public static JoinPoint.StaticPart ajc$tjp_0 = null;

                /** The share button opens the share dialog for the loaded invitation. */
                @Override
                public void onClick(final View view) {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                    try {
                        shareTo();
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                    }
                }

                static {
                    fixHelper.fixfunc(new int[]{771, 1});
                    __clinit__();
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                {
                    InstantFixClassMap.get(4917, 36150);
                }

                public static void __clinit__() {
                    ajc$preClinit();
                }

                private static void ajc$preClinit() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(4917, 36153);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(36153);
                    } else {
                        Factory factory;
                        // the anonymous class is resolved by its binary name
                        try {
                            factory = new Factory("ShareAppActivity.java", Class.forName("cn.fenvonix.westore.ui.mine.ShareAppActivity$2"));
                        } catch (ClassNotFoundException e) {
                            throw new NoClassDefFoundError(e.getMessage());
                        }
                        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.ShareAppActivity$2", "android.view.View", "v", "", "void"), 115);
                    }
                }
            });

            // Created here, so initView must run before onCreate shows the dialog and before any
            // callback dismisses it.
            mTHProgressDialog = LoadingDialog.create(this);
        }
    }

    private void sendRequest() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4919, 36168);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36168, this);
        } else {
            // A new request object replaces any earlier one, so only the latest answer passes the
            // identity check in onSuccess.
            shareRequest = new InvitationModel(this);
            shareRequest.buildRequest();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4919, 36161);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36161, this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);

            // Order matters: the layout must be set before initView finds views, and initView
            // creates the loading dialog shown below.
            setContentView(R.layout.activity_share);

            initView();

            sendRequest();

            // onSuccess and onFailure dismiss the dialog even when it was not shown here.
            if (!isGoToLogin) {
                mTHProgressDialog.show();
            }
        }
    }

    @Override
    public void onPause() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4919, 36164);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36164, this);
        } else {
            // These lifecycle overrides only call super when no IncrementalChange takes over.
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4919, 36163);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36163, this);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onStart() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4919, 36162);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36162, this);
        } else {
            super.onStart();
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4919, 36169);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36169, this, request, result);
        } else {
            // Dismissed first on every answer, whichever branch follows.
            mTHProgressDialog.dismiss();
            // A non-OK code from any request closes the screen; the toast is left out when
            // isGoToLogin is true, and finish runs either way.
            if (((BaseEntity) result).getCode() != BaseEntity.SC_OK) {
                if (!isGoToLogin) {
                    ThToast.showError(this, ((BaseEntity) result).getMessage());
                }
                finish();
            } else if (shareRequest == request) {
                shareEntity = (ShareAppEntity) result;
                showShareInfo(shareEntity);
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4919, 36170);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36170, this, request, error);
        } else {
            // The superclass handles the failure first; then the dialog is closed, the Volley
            // message is logged and the screen is finished, so a failed load does not leave an
            // empty page open.
            super.onFailure(request, error);
            mTHProgressDialog.dismiss();
            RainbowLogger.e(error.getMessage());
            finish();
        }
    }

    @Override
    public boolean shareTo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4919, 36167);
        if (incrementalChange != null) {
            return (Boolean) incrementalChange._access$dispatch(36167, this);
        } else {
            // The method returns true below whether or not a dialog was shown.
            if (shareEntity != null && shareEntity.getUrl() != null) {
                // A missing title or content falls back to fixed text; only null is replaced, so
                // an empty string from the entity is kept as it is.
                String share_title = shareEntity.getShare_title() == null ? "豪礼相送" : shareEntity.getShare_title();
                String share_content = shareEntity.getShare_content() == null ? "我想邀请你加入示例商城哦" : shareEntity.getShare_content();
                // base64 encode userid
                String key = Base64Util.encodeBytes((mUserId + "51538z").getBytes());
                String url = shareEntity.getUrl() + "?key=" + key;
                // The icon is decoded on every call, but only the bitmap from the first call
                // reaches the dialog's callbacks.
                Bitmap bitmap = BitmapFactory.decodeResource(ShareAppActivity.this.getResources(), R.drawable.share_app_icon100);
                // The dialog and its callbacks are built once and keep the title, content, link
                // and icon captured on that first call; later calls only show it again.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(this, new ShareDialog.OnClickShareButtons() {
                        static {
                                    fixHelper.fixfunc(new int[]{871, 872, 873, 874, 875});
                            if (Build.VERSION.SDK_INT <= 0) {
                                Exists2.class.toString();
                            }
                        }

                        {
                            InstantFixClassMap.get(4918, 36154);
                        }

                        @Override
                        public void share2WechatFriend() {
                            // Each button hands the same title, content, link and icon to the
                            // matching share helper.
                            WeiXinContext.getInstance().sendMsgToFriend(share_title, share_content, url, bitmap, ShareAppActivity.this);
                        }

                        @Override
                        public void share2WechatFriendZone() {
                            WeiXinContext.getInstance().sendMsgToWechatZone(share_title, share_content, url, bitmap, ShareAppActivity.this);
                        }

                        @Override
                        public void share2QQFriend() {
                            // Bundle for QQContext.doShareToQQ holding title, link, summary and
                            // the app name; the numeric req_type and cflag values are passed
                            // through as written.
                            Bundle params = new Bundle();
                            params.putString("title", share_title);
                            params.putString("targetUrl", url);
                            params.putString("summary", share_content);
                            params.putString("appName", getString(R.string.app_name));
                            params.putInt("req_type", 1);
                            params.putInt("cflag", 0);
                            QQContext.getInstance(ShareAppActivity.this).doShareToQQ(ShareAppActivity.this, params);
                        }

                        @Override
                        public void share2Qzone() {
                            Bundle params = new Bundle();
                            params.putInt("req_type", 1);
                            params.putString("title", share_title);
                            params.putString("summary", share_content);
                            params.putString("targetUrl", url);
                            // The Qzone bundle carries an empty image URL list and no app name.
                            params.putStringArrayList("imageUrl", new ArrayList<String>());
                            QQContext.getInstance(ShareAppActivity.this).doShareToQzone(ShareAppActivity.this, params);
                        }

                        @Override
                        public void share2SinaWeibo() {
                            Intent intent = new Intent(ShareAppActivity.this, SinaWeiboShareActivity.class);
                            // Title and content are joined with one space into a single text
                            // extra, and the link is sent separately.
                            intent.putExtra("text", share_title + " " + share_content);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });
                }
                // Shown on every call that has a loaded entity, including repeat calls.
                mShareDialog.show();
            }
            return true;
        }
    }
}
