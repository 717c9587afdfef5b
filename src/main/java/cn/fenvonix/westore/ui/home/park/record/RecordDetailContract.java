/*
 * Groups the view and presenter interfaces for the parking record detail screen, whose view shows
 * loading state and displays one RecordDetail.Record.
 */
package cn.fenvonix.westore.ui.home.park.record;

import cn.fenvonix.westore.base.core.BasePresenter;
import cn.fenvonix.westore.base.view.ItemDisplay;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.models.entity.park.RecordDetail;

public class RecordDetailContract {

    public interface View extends LoadingView, ItemDisplay<RecordDetail.Record> {

    }

    /**
     * Package-private, so only types in this package can name or implement it.
     */
    interface Presenter extends BasePresenter {

    }

}
