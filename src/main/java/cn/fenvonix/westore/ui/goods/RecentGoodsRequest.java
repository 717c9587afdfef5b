/*
 * Describes one request for a page of recent goods. The constructor adds the page index as the
 * page_index parameter, getPath and getMethod give the endpoint and method code, and
 * getEntityClass names RecentGoodsResponse as the type the reply is read into.
 */
package cn.fenvonix.westore.ui.goods;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class RecentGoodsRequest extends EntityPresenter<RecentGoodsResponse> {
  static {
    fixHelper.fixfunc(new int[]{133, 134, 135});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  public RecentGoodsRequest(int pageIndex, RequestCallback callback) {
    super(callback);
    InstantFixClassMap.get(3015, 23175);
    // The index is sent as its decimal text, so page 2 goes out as "2".
    addParam("page_index",String.valueOf(pageIndex));
  }

  @Override public int getMethod() {
        return 1;
    }

  @Override public String getPath() {
        return "/goods/recent";
    }

  @Override public Class<RecentGoodsResponse> getEntityClass() {
        return RecentGoodsResponse.class;
    }
}
