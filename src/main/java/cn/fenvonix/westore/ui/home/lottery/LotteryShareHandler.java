/*
 * Each share callback builds a link to the lottery's share page from the current host and the
 * activity's lottery entity. It reads the title and summary from the activity and hands them to
 * the target's wrapper or, for Weibo, to a separate activity. The handler keeps only the activity
 * and a bitmap, both fixed at construction, so every click reads the activity's state as it is at
 * that moment. Every method first asks InstantFixClassMap for a replacement; when one is returned,
 * the call is dispatched to it and the method's own body is skipped.
 */
package cn.fenvonix.westore.ui.home.lottery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboShareActivity;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

/**
 * Share callbacks. Every target links to the same share page with the lottery id appended. Any
 * exception, a null lottery entity for example, is printed and the share is dropped without
 * telling the user.
 */
public class LotteryShareHandler implements ShareDialog.OnClickShareButtons {
    /**
     * Supplies the share title, summary and lottery entity, and is the context used to start
     * activities and obtain the QQ wrapper.
     */
    public final LotteryActivity activity;
    /**
     * Only the two WeChat targets use this image, and nothing here checks it for null.
     */
    public final Bitmap bitmap;

    public LotteryShareHandler(LotteryActivity activity, Bitmap bitmap) {
        // The constructor only looks the entry up and, unlike the methods, never dispatches to it.
        InstantFixClassMap.get(3563, 27299);
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void share2WechatFriendZone() {
        IncrementalChange change = InstantFixClassMap.get(3563, 27300);
        if (change != null) {
            change._access$dispatch(27300, this);
        } else {
            try {
                String nowUrl = "";
                // debugFlag selects the snapshot host. For example, host H and lottery id "7" give
                // "H/lottery/share?lottery_id=7".
                if (ApiEndpoints.debugFlag) {
                    nowUrl = ApiEndpoints.apiHostSnapshot + "/lottery/share?lottery_id=";
                } else {
                    nowUrl = ApiEndpoints.apiHost + "/lottery/share?lottery_id=";
                }
                // Title and summary are read from the activity on each click, so a change made
                // between clicks shows in the next share.
                String sharetitle = LotteryActivity.getShareTitle(this.activity);
                String description = LotteryActivity.getShareSummary(this.activity);
                // The id is appended as it is, with no URL encoding.
                String url = nowUrl + LotteryActivity.getLotteryEntity(this.activity).getLottery_id();
                // The bitmap given at construction is passed to WeChat. The QQ and Weibo targets
                // use a fixed image URL instead.
                WeiXinContext.getInstance().sendMsgToWechatZone(sharetitle, description, url, this.bitmap, this.activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void share2WechatFriend() {
        IncrementalChange change = InstantFixClassMap.get(3563, 27301);
        if (change != null) {
            change._access$dispatch(27301, this);
        } else {
            try {
                String nowUrl = "";
                if (ApiEndpoints.debugFlag) {
                    nowUrl = ApiEndpoints.apiHostSnapshot + "/lottery/share?lottery_id=";
                } else {
                    nowUrl = ApiEndpoints.apiHost + "/lottery/share?lottery_id=";
                }

                String sharetitle = LotteryActivity.getShareTitle(this.activity);
                String description = LotteryActivity.getShareSummary(this.activity);
                String url = nowUrl + LotteryActivity.getLotteryEntity(this.activity).getLottery_id();
                // Same title, summary, link and bitmap as the friend-zone share; only the WeChat
                // entry point differs.
                WeiXinContext.getInstance().sendMsgToFriend(sharetitle, description, url, this.bitmap, this.activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void share2SinaWeibo() {
        IncrementalChange change = InstantFixClassMap.get(3563, 27302);
        if (change != null) {
            change._access$dispatch(27302, this);
        } else {
            try {
                String nowUrl = "";
                // Weibo uses the same host switch as the other targets, and it is read at click
                // time, so changing debugFlag affects later links.
                if (ApiEndpoints.debugFlag) {
                    nowUrl = ApiEndpoints.apiHostSnapshot + "/lottery/share?lottery_id=";
                } else {
                    nowUrl = ApiEndpoints.apiHost + "/lottery/share?lottery_id=";
                }

                // Weibo gets no title. Only the summary, the link and the fixed image URL travel
                // as intent extras.
                String description = LotteryActivity.getShareSummary(this.activity);
                String url = nowUrl + LotteryActivity.getLotteryEntity(this.activity).getLottery_id();
                // Shares through a separate activity, so the result arrives there and not in this
                // callback.
                Intent intent = new Intent(this.activity, SinaWeiboShareActivity.class);
                intent.putExtra("text", description);
                intent.putExtra("url", url);
                intent.putExtra("image_url", "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96");
                // startActivity returns at once, so a failure inside the Weibo activity never
                // reaches this catch.
                this.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares to a QQ friend through QQContext directly, without a separate activity.
     */
    @Override
    public void share2QQFriend() {
        IncrementalChange change = InstantFixClassMap.get(3563, 27304);
        if (change != null) {
            change._access$dispatch(27304, this);
        } else {
            try {
                String nowUrl = "";
                if (ApiEndpoints.debugFlag) {
                    nowUrl = ApiEndpoints.apiHostSnapshot + "/lottery/share?lottery_id=";
                } else {
                    nowUrl = ApiEndpoints.apiHost + "/lottery/share?lottery_id=";
                }

                // This bundle is passed as-is to QQContext, so the key names must stay as written.
                Bundle bundle = new Bundle();
                bundle.putString("title", LotteryActivity.getShareTitle(this.activity));
                String url = nowUrl + LotteryActivity.getLotteryEntity(this.activity).getLottery_id();
                bundle.putString("targetUrl", url);
                bundle.putString("summary", LotteryActivity.getShareSummary(this.activity));
                bundle.putString("imageUrl", "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96");
                bundle.putString("appName", this.activity.getString(R.string.app_name));
                bundle.putInt("req_type", 1);
                bundle.putInt("cflag", 0);
                // The QQ wrapper is fetched with the activity on each share, and the share runs on
                // that same activity.
                QQContext.getInstance(this.activity).doShareToQQ(this.activity, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares to Qzone through the same QQContext as the friend share.
     */
    @Override
    public void share2Qzone() {
        IncrementalChange change = InstantFixClassMap.get(3563, 27303);
        if (change != null) {
            change._access$dispatch(27303, this);
        } else {
            try {
                String nowUrl = "";
                if (ApiEndpoints.debugFlag) {
                    nowUrl = ApiEndpoints.apiHostSnapshot + "/lottery/share?lottery_id=";
                } else {
                    nowUrl = ApiEndpoints.apiHost + "/lottery/share?lottery_id=";
                }

                Bundle bundle = new Bundle();
                // Qzone gets the same title, summary and link as the QQ friend share, but no
                // appName and no cflag.
                bundle.putInt("req_type", 1);
                bundle.putString("title", LotteryActivity.getShareTitle(this.activity));
                bundle.putString("summary", LotteryActivity.getShareSummary(this.activity));
                String url = nowUrl + LotteryActivity.getLotteryEntity(this.activity).getLottery_id();
                bundle.putString("targetUrl", url);
                // Qzone takes a list of image URLs, whereas the QQ friend share takes a single
                // string.
                ArrayList<String> imageUrl = new ArrayList<>();
                imageUrl.add("http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96");
                if (imageUrl.size() > 0) {
                    bundle.putStringArrayList("imageUrl", imageUrl);
                } else {
                    ThToast.makeText(this.activity.getApplicationContext(), "没有图片", 0).show();
                }

                QQContext.getInstance(this.activity).doShareToQzone(this.activity, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
