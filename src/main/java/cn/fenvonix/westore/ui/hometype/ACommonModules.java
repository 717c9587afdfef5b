/*
 * Hosts a page of modules built from a string map passed in the launching intent, with a title bar
 * whose share action opens a share dialog. createIntent packs the map, the title, the share link
 * and any trace_number of the caller. onCreate hands the map to a ModulesGroup and registers two
 * callbacks. The cart callback shows the cart or applies cartBarStyle. The page-type callback
 * stores mType and builds mShareItem, whose link depends on that type, and a share request does
 * nothing until that callback has run once.
 */
package cn.fenvonix.westore.ui.hometype;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.share.ShareButtonListener;
import cn.fenvonix.westore.common.share.ShareItem;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.utils.TrolleyNumManager;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.ui.base.ModulesGroup;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;

import java.util.HashMap;

public class ACommonModules extends THDaojiaFrameActivity {

    public static final String PARAMS_KEY = "params";
    public ModulesGroup modulesGroup;
    /**
     * Cleared on the first onResume, so the cart count is pushed and modulesGroup.onResume runs
     * only once per instance.
     */
    public boolean isFirst = true;
    public TitleBarFragment.SearchState titleBarStyle;
    public TitleBarFragment.CartState cartBarStyle;
    /**
     * Null until the page-type callback first runs; after that the same item is kept and only its
     * link and texts are reset.
     */
    public ShareItem mShareItem;
    /**
     * Created on the first share request and reused for every later one.
     */
    public ShareDialog mShareDialog;
    /**
     * Page type reported by ModulesGroup; null or empty means the share link comes from the
     * shareUrl extra instead.
     */
    public String mType;

    /**
     * Applied to the title bar only by the cart callback, when the application is not running in
     * the foreground.
     */
    private void initCartBarStyle() {
        cartBarStyle = new TitleBarFragment.CartState();
        cartBarStyle.cartShown = true;
        cartBarStyle.cartVisibility = 2;
    }

    /**
     * Applied to the title bar at the end of onCreate.
     */
    private void initTitleBarStyle() {
        titleBarStyle = new TitleBarFragment.SearchState();
        titleBarStyle.shareItemState = 1;
        titleBarStyle.searchItemState = 1;
        titleBarStyle.scanItemState = 1;
        titleBarStyle.topItemState = 1;
    }

    public static void start(Context context, HashMap<String, String> intentData, String title, String shareUrl) {
        context.startActivity(createIntent(context, intentData, title, shareUrl));
    }

    @NonNull
    public static Intent createIntent(Context context, HashMap<String, String> intentData, String title, String shareUrl) {
        Intent intent = new Intent(context, ACommonModules.class);

        // Carries the caller's trace_number forward only when the caller is an activity whose own
        // intent holds a non-empty one.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String tranceNum = ((Activity) context).getIntent().getStringExtra("trace_number");
            if (!TextUtils.isEmpty(tranceNum)) {
                intent.putExtra("trace_number", tranceNum);
            }
        }
        // The map travels as a Serializable extra and is read back under the same key in onCreate
        // and in buildShareItem.
        intent.putExtra(PARAMS_KEY, intentData);

        intent.putExtra("title", title);
        intent.putExtra("shareUrl", shareUrl);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        addTitleBar();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_common);
        modulesGroup = new ModulesGroup();
        initTitleBarStyle();
        initCartBarStyle();
        // Unchecked cast; the extra is expected to be the HashMap<String, String> that
        // createIntent put in.
        @SuppressWarnings("unchecked") HashMap<String, String> body = (HashMap<String, String>) getIntent().getSerializableExtra(PARAMS_KEY);
        if (body == null || body.size() == 0) {
            finish();
        }
        modulesGroup.initActivity(this, 0, body);
        // In the foreground the cart is shown at once; otherwise only cartBarStyle is handed to
        // the title bar fragment.
        modulesGroup.setShowShopCart(new ModulesGroup.ShowShopCart() {
            @Override
            public void onShopCartVisible() {
                if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
                    setCartVisible(View.VISIBLE);
                } else {
                    getTitleBarFragment().setData(cartBarStyle);
                }
            }
        });
        // Each page-type report stores the type and rebuilds the share link from it.
        modulesGroup.setmPageTypeCallBack(new ModulesGroup.PageTypeCallBack() {
            @Override
            public void pageType(String pagetype) {
                mType = pagetype;
                buildShareItem();
            }
        });
        // Only a non-empty title replaces the bar title; the same extra also becomes the share
        // title, description and text.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitleBarTitle(title);
        }
        getTitleBarFragment().setData(titleBarStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The trolley count notification and modulesGroup.onResume happen on the first resume
        // only; later resumes just call super.
        if (isFirst) {
            TrolleyNumManager.getInstance().notifyTrolleyNumChanged(ApiEndpoints.CounterState.mallCartCount, ApiEndpoints.CounterState.storeCartCount);
            isFirst = false;
            if (modulesGroup != null) {
                modulesGroup.onResume();
            }
        }
    }

    @Override
    public boolean shareTo() {
        // Opens the share dialog through sendInvite, which does nothing while mShareItem is still
        // null.
        sendInvite(null);
        return false;
    }

    public void sendInvite(View view) {
        if (mShareItem != null) {
            // The dialog and its listener are made with the current mShareItem on the first share
            // and shown again on later ones.
            if (mShareDialog == null) {
                mShareDialog = new ShareDialog(this, new ShareButtonListener(this, mShareItem));
            }
            mShareDialog.show();
        }
    }

    private void buildShareItem() {
        // First call only: sets the bundled app icon as the thumbnail and a fixed image link.
        if (mShareItem == null) {
            mShareItem = new ShareItem();
            Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_app_icon100);
            mShareItem.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96");
            mShareItem.setThumbBitmap(defaultBitmap);
        }
        // With no page type the link is taken from the shareUrl extra as given.
        if (TextUtils.isEmpty(mType)) {
            if (getIntent() != null) {
                mShareItem.setShareUrl(getIntent().getStringExtra("shareUrl"));
            }
        } else {
            String pageid = "";
            String mallid = "";
            // page_id and mall_id stay empty strings when the map or the key is missing.
            @SuppressWarnings("unchecked") HashMap<String, String> body = (HashMap<String, String>) getIntent().getSerializableExtra(PARAMS_KEY);
            if (body != null) {
                if (body.containsKey("page_id")) {
                    pageid = body.get("page_id");
                }
                if (body.containsKey("mall_id")) {
                    mallid = body.get("mall_id");
                }
            }
            String shareUrl = "";
            // The do/while(false) body runs once. Each continue jumps to the false test and leaves
            // the block, so the first matching type wins. Types are compared ignoring case, and an
            // unknown type leaves the link empty.
            do {
                if (mType.equalsIgnoreCase("APP_INDEX")) {
                    shareUrl = "https://m.mall.example";
                    continue;
                }
                if (mType.equalsIgnoreCase("APP_JF")) {
                    shareUrl = "https://m.mall.example/integral.html";
                    continue;
                }
                if (mType.equalsIgnoreCase("APP_JF_NORMAL")) {
                    shareUrl = "http://api.mall.example/v2.1/wap/page/view?position=APP_JF_NORMAL&page_id=" + pageid + "&platform=app";
                    continue;
                }
                if (mType.equalsIgnoreCase("APP_DJ")) {
                    shareUrl = "https://m.mall.example/daojia/" + mallid + "_0.html";
                    continue;
                }
                if (mType.equalsIgnoreCase("APP_NORMAL")) {
                    // With page_id "12" and mall_id "3" the path becomes page/12.html with the
                    // query mall_id=3.
                    shareUrl = "https://m.mall.example/page/" + pageid + ".html?mall_id=" + mallid;
                    continue;
                }
                if (mType.equalsIgnoreCase("APP_HWG")) {
                    shareUrl = "http://api.mall.example/v2.1/wap/page/view?position=APP_HWG&page_id=" + pageid + "&platform=app";
                    continue;
                }
            } while (false);
            Log.d("share-url", shareUrl);
            mShareItem.setShareUrl(shareUrl);
        }
        // Title, description and share text all come from the title extra and are set on every
        // rebuild.
        mShareItem.setTitle(getIntent().getStringExtra("title"));
        mShareItem.setDesc(getIntent().getStringExtra("title"));
        mShareItem.setShareText(getIntent().getStringExtra("title"));
    }

}
