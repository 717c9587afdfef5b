package cn.fenvonix.westore.ui.home.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboShareActivity;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

/**
 * Share-dialog handlers. Each reads url and title from the launching intent and uses the
 * activity's desc and imageUrl. Exceptions are printed and swallowed, so a failed share never
 * reaches the dialog.
 */
public class CustomerUrlActivity$2 implements ShareDialog.OnClickShareButtons {

    public final CustomerUrlActivity activity;
    public final Bitmap shareIcon;

    public CustomerUrlActivity$2(CustomerUrlActivity activity, Bitmap shareIcon) {
        this.activity = activity;
        this.shareIcon = shareIcon;
    }

    @Override
    public void share2QQFriend() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3430, 26163);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26163, new Object[] { this });
            return;
        }
        // A missing intent extra puts a null title or url into the bundle.
        try {
            String url = this.activity.getIntent().getStringExtra("url");
            Bundle localBundle = new Bundle();
            localBundle.putString("title", this.activity.getIntent().getStringExtra("title"));
            localBundle.putString("targetUrl", url);
            // An empty desc falls back to the title. desc itself is left unchanged here, unlike in
            // the WeChat handlers.
            String summary = TextUtils.isEmpty(this.activity.desc) ? this.activity.getIntent().getStringExtra("title") : this.activity.desc;
            localBundle.putString("summary", summary);
            localBundle.putString("imageUrl", this.activity.imageUrl);
            localBundle.putString("appName", this.activity.getString(R.string.app_name));
            localBundle.putInt("req_type", 1);
            localBundle.putInt("cflag", 0);
            QQContext.getInstance(this.activity).doShareToQQ(this.activity, localBundle);
            return;
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void share2Qzone() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3430, 26162);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26162, new Object[] { this });
            return;
        }
        try {
            String url = this.activity.getIntent().getStringExtra("url");
            Bundle localBundle = new Bundle();
            localBundle.putInt("req_type", 1);
            localBundle.putString("title", this.activity.getIntent().getStringExtra("title"));
            String summary = TextUtils.isEmpty(this.activity.desc) ? this.activity.getIntent().getStringExtra("title") : this.activity.desc;
            localBundle.putString("summary", summary);
            localBundle.putString("targetUrl", url);
            // Qzone takes a list of image URLs, so the single imageUrl is wrapped. A QQ friend
            // share takes a plain string.
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(this.activity.imageUrl);
            localBundle.putStringArrayList("imageUrl", imageUrls);
            QQContext.getInstance(this.activity).doShareToQzone(this.activity, localBundle);
            return;
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void share2SinaWeibo() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3430, 26161);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26161, new Object[] { this });
            return;
        }
        try {
            String url = this.activity.getIntent().getStringExtra("url");
            String shareContent = this.activity.desc;
            shareContent = TextUtils.isEmpty(shareContent) ? this.activity.getIntent().getStringExtra("title") : shareContent;
            // Weibo sharing goes through its own activity, with text, url and image_url extras.
            Intent intent = new Intent(this.activity, SinaWeiboShareActivity.class);
            intent.putExtra("text", shareContent);
            intent.putExtra("url", url);
            intent.putExtra("image_url", this.activity.imageUrl);
            this.activity.startActivity(intent);
            return;
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void share2WechatFriend() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3430, 26160);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26160, new Object[] { this });
            return;
        }
        try {
            String url = this.activity.getIntent().getStringExtra("url");
            String title = this.activity.getIntent().getStringExtra("title");
            // Writes the title into activity.desc, so that every later share, of any kind, sees it
            // as the description.
            if (TextUtils.isEmpty(this.activity.desc)) {
                this.activity.desc = title;
            }

            // If no bitmap comes back for imageUrl, the icon given at construction is sent
            // instead.
            Bitmap bitmap = ImageEngine.getInstance().getBitmap(this.activity.imageUrl);
            if (bitmap == null) {
                bitmap = this.shareIcon;
            }
            WeiXinContext.getInstance().sendMsgToFriend(title, this.activity.desc, url, bitmap, this.activity);
            return;
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void share2WechatFriendZone() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3430, 26159);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(26159, new Object[] { this });
            return;
        }
        try {
            String url = this.activity.getIntent().getStringExtra("url");
            String title = this.activity.getIntent().getStringExtra("title");
            // Same write-back of the title as in share2WechatFriend, with the same lasting effect
            // on desc.
            if (TextUtils.isEmpty(this.activity.desc)) {
                this.activity.desc = title;
            }
            // Falls back to the constructor's icon when imageUrl yields no bitmap.
            Bitmap bitmap = ImageEngine.getInstance().getBitmap(this.activity.imageUrl);
            if (bitmap == null) {
                bitmap = this.shareIcon;
            }
            WeiXinContext.getInstance().sendMsgToWechatZone(title, this.activity.desc, url, bitmap, this.activity);
            return;
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
    }
}
