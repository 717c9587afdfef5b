package cn.fenvonix.westore.ui.home.goods.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.ui.home.goods.CustomerUrlActivity;

/**
 * Opens the customer-service chat page from a screen: the page address carries the app name, the
 * page the user came from and the signed user info.
 */
public class ContextSignTask extends SignTask {

    public Context context;
    /** The intent of the screen the chat is opened from; its trace number is passed on. */
    public Intent intent;
    public String appName;
    public String sourceUrl;

    public ContextSignTask(Context context, Intent intent, String appName, String sourceUrl) {
        this.context = context;
        this.intent = intent;
        this.appName = appName;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public String getTag() {
        return appName;
    }

    /** The chat page; a subclass may point at another one. */
    public String getUrl() {
        return ApiEndpoints.getChatBoxUrl4bbc();
    }

    /**
     * Returns false when the user info could not be signed; nothing is opened then.
     */
    @Override
    public boolean execute() {
        InfoSigner signer = getInfoSigner();
        if (signer != null && !signer.sign(getEncryptor())) {
            return false;
        }
        String url = getUrl();
        StringBuilder query = new StringBuilder();
        query.append("appName=").append(Uri.encode(appName == null ? "" : appName));
        query.append("&url=").append(Uri.encode(sourceUrl == null ? "" : sourceUrl));
        // The signers' info already starts with "&info=".
        String info = signer == null ? "" : signer.buildInfo();
        if (!TextUtils.isEmpty(info)) {
            query.append(info);
        }
        url = url + (url.contains("?") ? "&" : "?") + query;

        Intent target = new Intent(context, CustomerUrlActivity.class);
        target.putExtra(CustomerUrlActivity.KEY_URL, url);
        if (intent != null && intent.getStringExtra("trace_number") != null) {
            target.putExtra("trace_number", intent.getStringExtra("trace_number"));
        }
        context.startActivity(target);
        return true;
    }
}
