/*
 * Groups the mall details presenter contract with the view callback, which displays a single
 * StoreInfo2 item.
 */
package cn.fenvonix.westore.ui.mine.store.details;

import cn.fenvonix.westore.base.contract.BasePresenter;
import cn.fenvonix.westore.base.view.ItemDisplay;

public class DetailsContract {

    interface DetailsPresenter extends BasePresenter {
    }

    public interface StoreDetailsCallback extends ItemDisplay<MallDetailsResponse.StoreInfo2> {
    }
}
