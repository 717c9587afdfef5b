/*
 * Link handler in the LinkAction chain for links of type link. It decodes title and content pairs,
 * and content holds the target address. openWebLink then picks a screen from that address: a
 * page-view address with a query opens a module screen built from the parsed query. A
 * download-page address that the router accepts is handled by the router. Every other address
 * opens in a web view.
 */
package cn.fenvonix.westore.ui.home.brand.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.banner.BannerUrlActivity;
import cn.fenvonix.westore.ui.hometype.ACommonModules;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.net.URLDecoder;
import java.util.HashMap;

public class WebLinkAction extends LinkAction {
    public final String contentKey = "content";
    public final String linkKey = "link";
    public final String titleKey = "title";

    public WebLinkAction(Activity activity, LinkAction linkAction) {
        super(linkAction);
        InstantFixClassMap.get(3112, 23867);
        this.mContext = activity;
    }

    @Override
    public boolean parseParams(String[] kv) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3112, 23868);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23868, this, kv)).booleanValue();
        }
        // title and content are URL-decoded, and a failed decode keeps the raw value; other keys,
        // or pairs without a value, get only the base parsing.
        if (kv[0].compareTo("title") != 0 || 1 >= kv.length) {
            if (kv[0].compareTo("content") != 0 || 1 >= kv.length) {
                if (super.parseParams(kv)) {
                    return true;
                }
                return false;
            }
            try {
                this.linkData.content = URLDecoder.decode(kv[1]);
            } catch (Exception e) {
                this.linkData.content = kv[1];
            }
            if (super.parseParams(kv)) {
                return true;
            }
            return false;
        }
        try {
            this.linkData.title = URLDecoder.decode(kv[1]);
        } catch (Exception e) {
            this.linkData.title = kv[1];
        }
        if (super.parseParams(kv)) {
            return true;
        }
        return false;
    }

    private void openWebLink(String title, String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3112, 23870);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23870, this, title, url);
            return;
        }
        int indexOf;
        String substring;
        // An address that is empty or lacks "/wap/page/view" is checked only for the download-page
        // case.
        if (TextUtils.isEmpty(url) || !url.contains("/wap/page/view")) {
            // When the router parses a download-page address, nothing else opens; otherwise it
            // falls through to the web view below.
            if (!TextUtils.isEmpty(url) && url.contains("downloadPage/view/download.html") && UrlRouter.getInstance(this.mContext).parse(url)) {
                return;
            }
        } else if ((indexOf = url.indexOf("?")) >= 0) {
            substring = url.substring(indexOf + 1, url.length());
            if (!TextUtils.isEmpty(substring)) {
                // "…/wap/page/view?a=1&b" gives the map {a: "1", b: ""}, which the module screen
                // receives with the title and full address.
                HashMap parseQuery = parseQuery(substring);
                prepareLaunch();
                Intent createIntent = ACommonModules.createIntent(this.mContext, parseQuery, title, url);
                wrapIntent(createIntent);
                this.mContext.startActivity(createIntent);
                return;
            }
        }
        // Reached for an empty address, other addresses, a download page the router does not take,
        // and page-view addresses without a query.
        prepareLaunch();
        Intent createIntent2 = BannerUrlActivity.createIntent(this.mContext, url, title);
        wrapIntent(createIntent2);
        this.mContext.startActivity(createIntent2);
    }

    @Override
    public boolean handleLink() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3112, 23869);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(23869, this)).booleanValue();
        }
        if (this.linkData != null && !TextUtils.isEmpty(this.linkData.type) && this.linkData.type.compareToIgnoreCase("link") == 0) {
            // An empty title is replaced by the app's name before the page opens.
            if (TextUtils.isEmpty(this.linkData.title)) {
                this.linkData.title = this.mContext.getString(R.string.app_name);
            }
            openWebLink(this.linkData.title, this.linkData.content);
            return true;
        } else if (super.handleLink()) {
            return true;
        } else {
            return false;
        }
    }

    public HashMap<String, String> parseQuery(String query) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3112, 23871);
        if (incrementalChange != null) {
            return (HashMap) incrementalChange._access$dispatch(23871, this, query);
        }
        HashMap<String, String> hashMap = new HashMap();
        // Pairs are split on '&' and then on '='; in "a=1=2" only "1" is kept for a, and duplicate
        // keys keep the later value.
        String[] split = query.split("[&]");
        for (String pair : split) {
            String[] keyValue = pair.split("[=]");
            // "a=" also lands in the second branch, because split drops the trailing empty part,
            // so a maps to "".
            if (keyValue.length > 1) {
                hashMap.put(keyValue[0], keyValue[1]);
            } else if (!"".equals(keyValue[0])) {
                hashMap.put(keyValue[0], "");
            }
        }
        return hashMap;
    }

    @Override
    public String getType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3112, 23872);
        // Returns the type constant, or the result of a registered replacement.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(23872, this) : "link";
    }
}
