/*
 * Drives one store row. start shows the merchant, or hides the row when it is not valid. Each
 * click handler passes the merchant's fields to the matching view navigation method and does
 * nothing if no merchant was given.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.item.store;

import android.text.TextUtils;

import cn.fenvonix.westore.models.entity.goods.Merchant;

public class StorePresenter implements StoreContract.Presenter {

    public StoreContract.View2 view;

    public Merchant mMerchant;


    public StorePresenter(StoreContract.View2 view, Merchant merchant) {
        this.view = view;
        this.mMerchant = merchant;
    }

    /**
     * Stricter than the click handlers' null check: a merchant with an empty name is hidden, yet
     * its clicks would still be forwarded.
     */
    private boolean isMerchantValid() {
        //商家不为空且商家名称不为空则表示商家有效
        return mMerchant != null && !TextUtils.isEmpty(mMerchant.getMerchantName());
    }

    @Override
    public void start() {
        if (isMerchantValid()) {
            view.show(mMerchant);
        } else {
            view.empty(null);
        }
    }

    @Override
    public void onContactClick() {
        if (mMerchant != null) {
            view.contactSeller(mMerchant.getMerchantConnect());
        }
    }

    @Override
    public void onCategoriesClick() {
        if (mMerchant != null) {
            view.openCategories(mMerchant.getMerchantId(), mMerchant.getShopCategories());
        }
    }

    @Override
    public void onStoreClick() {
        if (mMerchant != null) {
            view.openStore(mMerchant.getMerchantName(), mMerchant.getMerchantId());
        }
    }
}
