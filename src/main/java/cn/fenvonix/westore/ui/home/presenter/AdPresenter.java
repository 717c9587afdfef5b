package cn.fenvonix.westore.ui.home.presenter;

import android.content.Context;

/**
 * Loads the ads of one location for a page that draws them itself.
 */
public class AdPresenter extends cn.fenvonix.westore.ui.home.ad.AdPresenter {

    public interface AdRenderer extends cn.fenvonix.westore.ui.home.ad.AdPresenter.AdView {
    }

    public AdPresenter(Context context, AdRenderer renderer, String type) {
        super(context, (cn.fenvonix.westore.ui.home.ad.AdPresenter.AdView) renderer, type);
    }

    public void loadAd() {
        start();
    }
}
