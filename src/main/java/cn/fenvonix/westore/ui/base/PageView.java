/*
 * Screen contract for PagePresenter: besides load-state calls, it renders a first page of modules,
 * appended pages, tab-switch results and their failures, the page type, a freight note and an
 * unsupported prompt with title, text and two button labels.
 */
package cn.fenvonix.westore.ui.base;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.module.ModulesEntity;

import java.util.List;

public interface PageView extends LoadStateView {

    void renderView(List<ModulesEntity> entity);

    void renderLoadFaile();

    void renderLoadMoreView(BaseEntity entity);

    void renderFloatTabChange(List<ModulesEntity> modulesEntity);

    void pageType(String string);
    
    void updateFreightDesc(String desc);

    void renderTabSwitchFailure();
    void showUnSportWindow(String title, String details, String goShop, String goChangeAdress);
}
