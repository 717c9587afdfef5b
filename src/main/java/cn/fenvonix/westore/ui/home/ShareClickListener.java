/*
 * Turns a share-dialog choice into a share of the FragmentUrl's current page. Each handler first
 * hands the call to a registered replacement change if one exists. Otherwise it reads the url and
 * title through FragmentUrl.getUrl and getTitle at tap time, builds the payload for one service,
 * and sends it from the fragment's activity. Exceptions inside a handler are printed and
 * swallowed, so a failed share leaves the screen as it is.
 */
package cn.fenvonix.westore.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboShareActivity;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

public class ShareClickListener implements ShareDialog.OnClickShareButtons {
    /**
     * Icon decoded by FragmentUrl.shareTo; only the WeChat handlers send it, while the others pass
     * a fixed image address.
     */
    public final Bitmap bitmap;
    /**
     * The fragment being shared. Its url and title are read on each tap, so a title found after
     * the dialog opened is still used.
     */
    public final FragmentUrl url;

    public ShareClickListener(FragmentUrl url, Bitmap bitmap) {
        InstantFixClassMap.get(3419, 26079);
        this.url = url;
        this.bitmap = bitmap;
    }

    @Override
    public void share2QQFriend() {
        IncrementalChange change = InstantFixClassMap.get(3419, 26084);
        if (change != null) {
            change._access$dispatch(26084, this);
            return;
        }

        try {
            String shareUrl = FragmentUrl.getUrl(url);
            Bundle sendBundle = new Bundle();
            // The title fills both title and summary; with no title set, both entries are null.
            sendBundle.putString("title", FragmentUrl.getTitle(url));
            sendBundle.putString("targetUrl", shareUrl);
            sendBundle.putString("summary", FragmentUrl.getTitle(url));
            sendBundle.putString("imageUrl", "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96");
            sendBundle.putString("appName", url.getString(R.string.app_name));
            sendBundle.putInt("req_type", 1);
            sendBundle.putInt("cflag", 0);

            // Any exception thrown while building or sending the share is caught below and only
            // printed.
            QQContext.getInstance(url.getActivity()).doShareToQQ(url.getActivity(), sendBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void share2Qzone() {
        IncrementalChange change = InstantFixClassMap.get(3419, 26083);
        if (change != null) {
            change._access$dispatch(26083, this);
            return;
        }

        try {
            String shareUrl = FragmentUrl.getUrl(url);
            Bundle sendBundle = new Bundle();
            sendBundle.putInt("req_type", 1);
            sendBundle.putString("title", FragmentUrl.getTitle(url));
            sendBundle.putString("summary", FragmentUrl.getTitle(url));
            sendBundle.putString("targetUrl", shareUrl);

            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add("http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96");
            // Qzone takes its image as a list of addresses under imageUrl, unlike the single
            // string that share2QQFriend sends.
            sendBundle.putStringArrayList("imageUrl", imageUrls);

            QQContext.getInstance(url.getActivity()).doShareToQzone(url.getActivity(), sendBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void share2SinaWeibo() {
        IncrementalChange change = InstantFixClassMap.get(3419, 26082);
        if (change != null) {
            change._access$dispatch(26082, this);
            return;
        }

        try {
            String shareUrl = FragmentUrl.getUrl(url);
            String shareTitle = FragmentUrl.getTitle(url);

            // Weibo sharing goes through a separate activity, which receives the text, url and
            // image address as extras.
            Intent shareIntent = new Intent(url.getActivity(), SinaWeiboShareActivity.class);
            shareIntent.putExtra("text", shareTitle);
            shareIntent.putExtra("url", shareUrl);
            shareIntent.putExtra("image_url", "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96");
            url.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void share2WechatFriend() {
        IncrementalChange change = InstantFixClassMap.get(3419, 26081);
        if (change != null) {
            change._access$dispatch(26081, this);
            return;
        }

        try {
            String shareUrl = FragmentUrl.getUrl(url);
            String shareTitle = FragmentUrl.getTitle(url);
            // The title is passed as both message title and description, together with the icon
            // bitmap.
            WeiXinContext.getInstance().sendMsgToFriend(shareTitle, shareTitle, shareUrl, bitmap, url.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void share2WechatFriendZone() {
        IncrementalChange change = InstantFixClassMap.get(3419, 26080);
        if (change != null) {
            change._access$dispatch(26080, this);
            return;
        }

        try {
            String shareUrl = FragmentUrl.getUrl(url);
            String shareTitle = FragmentUrl.getTitle(url);
            // Same arguments as share2WechatFriend, sent through sendMsgToWechatZone instead.
            WeiXinContext.getInstance().sendMsgToWechatZone(shareTitle, shareTitle, shareUrl, bitmap, url.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
