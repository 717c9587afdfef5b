/*
 * Requests a RecordList from "/park/parkOrderList" on the park base URL, with the page index fixed
 * at construction.
 */
package cn.fenvonix.westore.models.park;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.models.entity.park.RecordList;

public class ParkOrderListRequest extends EntityPresenter<RecordList> {

  public ParkOrderListRequest(int pageIndex, RequestCallback callback) {
    super(callback);
    // The int index becomes decimal text, so 3 is sent as "3". Any int, including 0 or a negative
    // value, is passed through unchanged.
    addParam("page_index", String.valueOf(pageIndex));
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getPath() {
    return "/park/parkOrderList";
  }

  @Override
  public Class<RecordList> getEntityClass() {
    return RecordList.class;
  }

  @Override
  public String getBaseUrl() {
    return ApiEndpoints.PARK_BASE_URL;
  }
}
