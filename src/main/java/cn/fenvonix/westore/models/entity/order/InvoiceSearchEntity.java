/*
 * Holds company invoice search results: a list of items, each pairing a company name with its
 * taxpayer number, plus an int amount. The nested InvoiceSearchItem calls fixHelper.fixfunc in a
 * static block that runs once when that class is first loaded; the outer class has no such block.
 */
package cn.fenvonix.westore.models.entity.order;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;

import java.util.List;

/** 
 * @Package cn.fenvonix.westore.models.entity.order 
 * @Description: 公司发票源数据
 */
public class InvoiceSearchEntity extends BaseEntity {
    /**满足包邮的金额*/
    public int free_shipping_amount;
    /**
     * Has no initial value, so it stays null until setData is called or the field is filled in
     * directly.
     */
    public List<InvoiceSearchItem> data;

    public List<InvoiceSearchItem> getData() {
        return data;
    }

    public void setData(List<InvoiceSearchItem> data) {
        this.data = data;
    }

    public int getFree_shipping_amount() {
        return free_shipping_amount;
    }

    public void setFree_shipping_amount(int free_shipping_amount) {
        this.free_shipping_amount = free_shipping_amount;
    }
    /**
     * A static nested class, so items can be created without an enclosing InvoiceSearchEntity.
     */
    public static class InvoiceSearchItem {
        public String company_name;
        public String taxpayer_no;

        // 注册热修复的native方法
        static {
            fixHelper.fixfunc(new int[]{2643, 2644, 2645, 2646});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**公司纳税人识别号**/
        public String getTaxpayer_no() {
            return taxpayer_no;
        }
        public void setTaxpayer_no(String taxpayer_no) {
            this.taxpayer_no = taxpayer_no;
        }
        /**公司发票抬头**/
        public String getCompany_name() {
            return company_name;
        }
        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }

}
