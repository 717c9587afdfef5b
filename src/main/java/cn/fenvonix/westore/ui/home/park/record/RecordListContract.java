package cn.fenvonix.westore.ui.home.park.record;

import cn.fenvonix.westore.base.view.state.ErrorDisplay;
import cn.fenvonix.westore.base.view.state.LoadingView;
import cn.fenvonix.westore.base.view.StatefulView;
import cn.fenvonix.westore.base.presenter.PresenterContract;
import cn.fenvonix.westore.models.entity.park.RecordList;

/**
 * 停车缴费再列表协议
 */
public class RecordListContract {
    /**
     * Presenter接口
     */
    interface Presenter extends PresenterContract {
    }

    /**
     * View接口
     */
    interface ResponseView extends ErrorDisplay,
            LoadingView, StatefulView<RecordList.Item> {
    }
}
