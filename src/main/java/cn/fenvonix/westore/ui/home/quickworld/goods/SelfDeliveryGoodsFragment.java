/*
 * Goods detail screen for self delivery, built on GoodsFragment with its own layout. It takes
 * goods passed in the activity intent and shows them without a load, or falls back to loading by
 * id. It shows or hides the whole content view as buying is enabled or disabled, and reports that
 * to an optional listener. It can also render rebate HTML in a WebView and hides sections based on
 * intent extras.
 */
package cn.fenvonix.westore.ui.home.quickworld.goods;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.web.ImageJsBridge;
import cn.fenvonix.westore.common.web.TextSink;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsDetailPresenterImpl;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsFragment;
import cn.fenvonix.westore.ui.home.goods.fragment.GoodsFragmentContract;

public class SelfDeliveryGoodsFragment extends GoodsFragment {

    @Override
    public int getDetailLayoutId() {
        return R.layout.fragment_self_delivery_goods;
    }

    /**
     * storeCode and isIMGoods are ignored; both branches create a presenter with false as the last
     * argument.
     */
    @Override
    public GoodsDetailPresenterImpl createPresenter(GoodsFragmentContract.GoodsDetailView view, long goodId, String storeCode,
            boolean isIMGoods) {
        // With no attached activity there is no intent to read, so the method falls through to the
        // id-based presenter.
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent.hasExtra("KEY_GOODS")) {
                // A KEY_GOODS extra that is present but holds null also falls through to the
                // id-based presenter.
                GoodsDetailEntity.GoodsDetail entity = (GoodsDetailEntity.GoodsDetail) intent.getSerializableExtra("KEY_GOODS");
                if (entity != null) {
                    return new PreloadedGoodsPresenter(view, entity);
                }
            }
        }
        return new GoodsDetailPresenterImpl(view, goodId, false);
    }

    public void setVisibilityListener(VisibilityListener l) {
        this.visibilityListener = l;
    }

    @Override
    public void setBuyEnabled(boolean visible) {
        View view = getContentView();
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // The listener gets the same flag after the view has changed, so it can mirror the content
        // visibility.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visible);
        }
    }

    @Override
    public void empty(String s) {
        super.empty(s);
    }

    @Override
    public void error(String s) {
        super.error(s);
    }

    @Override
    public void reset() {
        super.reset();
        // After a reset the content stays hidden until setBuyEnabled(true) shows it again.
        getContentView().setVisibility(View.GONE);
    }

    interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
    public VisibilityListener visibilityListener;

    /**
     * Loads the HTML into the WebView, registers the image bridge with the text sink under the
     * name "wp", and once the page finishes reads that value back and hands it to the sink as
     * text.
     */
    public void showRebateText(String html) {
        final WebView webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // about:blank is the base URL, and the empty string is passed as the history URL.
        webView.loadDataWithBaseURL("about:blank", html,
                "text/html", "UTF-8", "");

        final ImageJsBridge imgJsBridge = new ImageJsBridge(getContext());
        final TextSink textSink = TextSink.attach(webView);
        textSink.register(imgJsBridge, "wp");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String ret = imgJsBridge.readValue("wp");
                textSink.setText(ret);
            }
        });


    }

    @Override
    public void initViews() {
        super.initViews();

        getPullRefreshScrollView().setPullRefreshEnabled(false);

        Intent i = getActivity().getIntent();
        // Exactly one of the two views is hidden: the delivery item when both MALL_ID and
        // CART_NUMBER are present, otherwise change_area.
        boolean show = i.hasExtra("MALL_ID") && i.hasExtra("CART_NUMBER");
        if (show) {
            findViewById(R.id.goods_item_delivery).setVisibility(View.GONE);
        } else {
            findViewById(R.id.change_area).setVisibility(View.GONE);
        }
        // The score section is hidden in every case.
        findViewById(R.id.score_layout).setVisibility(View.GONE);

    }
}
