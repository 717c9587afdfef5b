/*
 * Holds the result of a combined coupon check as two id strings, one for valid ids and one for
 * invalid ids, with plain accessors. ComBineCouponEntityNew keeps the same accessor names but uses
 * lists.
 */
package cn.fenvonix.westore.models.entity;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;

/**
 * 合并减接口实体类
 */

public class ComBineCouponEntity extends BaseEntity {
  public String valid_cp_ids;
  /**
   * invalid_cp_ids starts as an empty string while valid_cp_ids starts as null, so only the valid
   * ids need a null check before use.
   */
  public String invalid_cp_ids = "";

  static {
    // binds the native accessors below
    fixHelper.fixfunc(new int[]{1779, 1780, 1781, 1782});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  public String getInvalid_cp_ids() {
      return invalid_cp_ids;
  }

  public void setInvalid_cp_ids(String invalid_cp_ids) {
      this.invalid_cp_ids = invalid_cp_ids;
  }

  public String getValid_cp_ids() {
      return valid_cp_ids;
  }

  public void setValid_cp_ids(String valid_cp_ids) {
      this.valid_cp_ids = valid_cp_ids;
  }
}
