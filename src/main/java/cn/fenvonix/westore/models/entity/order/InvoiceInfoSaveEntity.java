/*
 * Keeps the invoice choices a user made at checkout as plain string fields. It implements
 * Serializable directly rather than extending BaseEntity, and clear resets the choices.
 */
package cn.fenvonix.westore.models.entity.order;

import java.io.Serializable;

/** 
 * @Package cn.fenvonix.westore.models.entity.order 
 * @Description: 发票选取的数据保存
 */
public class InvoiceInfoSaveEntity implements Serializable {
    /**是否需要发票**/
    public String is_need_invoice;
    /**发票类型id**/
    public String invoice_type;
    /**发票普通纯文本**/
    public String invoice_type_str;
    /**发票抬头类型**/
    public String invoice_title_type;
    /**发票抬头**/
    public String invoice_title;
    /**单位发票识别号**/
    public String taxpayer_no;
    /**发票类类型列表id**/
    public String invoice_content_type;
    /**公司发票抬头**/
    public String invoice_company_title = "";
    /**个人发票抬头**/
    public String invoice_single_title = "";
    /**
     * Sets every field to an empty string except invoice_type_str, which keeps its previous value
     * after clear.
     */
    public void clear(){
        is_need_invoice ="";
        invoice_type ="";
        invoice_title_type ="";
        invoice_title ="";
        taxpayer_no ="";
        invoice_content_type ="";
        invoice_company_title = "";
        invoice_single_title = "";

    }
}
