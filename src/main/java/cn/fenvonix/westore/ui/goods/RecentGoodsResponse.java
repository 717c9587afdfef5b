/*
 * Holds one decoded page of recent goods: Gson fills the two fields from the reply's goods and
 * pagination keys, and the ListResponse overrides hand them on unchanged.
 */
package cn.fenvonix.westore.ui.goods;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.base.response.ListResponse;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentGoodsResponse extends ListResponse {
  /**
   * A reply without a goods key leaves this field null, and getItems then returns null rather than
   * an empty list.
   */
  @SerializedName(value = "goods")
  public List<PriceUtils.Item2> mGoodsList;
  @SerializedName(value = "pagination")
  public PaginationEntity mPagination;

  static {
    fixHelper.fixfunc(new int[]{1374, 1375, 1376});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  public RecentGoodsResponse() {
    super();
    InstantFixClassMap.get(3016, 23179);
  }

  @Override
  public List<PriceUtils.Item2> getItems() {
    return mGoodsList;
  }

  @Override
  public PaginationEntity getPagination() {
    return mPagination;
  }
}
