/*
 * List form of ComBineCouponEntity. Both lists start empty, and the accessors keep the cp_ids
 * names while reading and writing valid_codes and invalid_codes.
 */
package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并减接口实体类
 */

public class ComBineCouponEntityNew extends BaseEntity {
    public List<String> valid_codes = new ArrayList<>();
    public List<String> invalid_codes = new ArrayList<>();

    public List<String> getInvalid_cp_ids() {
        return invalid_codes;
    }

    /**
     * The setter stores the given list itself, so passing null makes the matching getter return
     * null.
     */
    public void setInvalid_cp_ids(List<String> invalid_cp_ids) {
        this.invalid_codes = invalid_cp_ids;
    }

    public List<String> getValid_cp_ids() {
        return valid_codes;
    }

    public void setValid_cp_ids(List<String> valid_cp_ids) {
        this.valid_codes = valid_cp_ids;
    }
}
