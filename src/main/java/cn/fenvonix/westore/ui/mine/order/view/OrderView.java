/*
 * Declares the callbacks through which order-screen logic hands results to its view: consignee
 * address, saved address, postage, submitted order, split order and auth data. It also has
 * switches that enable or disable the submit and address controls, and it takes its load-state
 * handling from LoadStateView.
 */
package cn.fenvonix.westore.ui.mine.order.view;

import cn.fenvonix.westore.models.entity.mine.AuthEntity;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;
import cn.fenvonix.westore.models.entity.order.GetPostageEntity;
import cn.fenvonix.westore.models.entity.order.OrderSubmitEntity;
import cn.fenvonix.westore.models.entity.order.SplitOrderEntity;
import cn.fenvonix.westore.ui.base.LoadStateView;

public interface OrderView extends LoadStateView {

    void showConsigneeAddress(ListConsigneeAddressEntity.ConsigneeAddressItem consigneeAddressItem);

    void showAddressSave(GetAddressListEntity.AddressSaveEntity addressSaveEntity);

    void showPostage(GetPostageEntity getPostageEntity);

    void showOrderSubmit(OrderSubmitEntity orderSubmitEntity);

    void showSplitOrder(SplitOrderEntity splitOrderEntity);

    void showAuth(AuthEntity authEntity);

    void setSubmitEnabled(boolean enabled);

    void setAddressEnabled(boolean enabled);
}
