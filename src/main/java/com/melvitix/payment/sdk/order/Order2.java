/*
 * Mutable holder for one order's values, with plain getters and setters and a debugging toString;
 * no field is checked or derived. All fields are boxed types, so unset ones are null.
 */
package com.melvitix.payment.sdk.order;

public class Order2 {
    private Integer id;
    private Double amount ;
    private String pid;
    private String pname;
    private Integer pnum;
    /**
     * buytime and orderstatus are kept as free-form strings with no parsing or format check.
     */
    private String buytime;
    private String orderstatus;

    public Double getAmount() {
        return amount;
    }

    public String getBuytime() {
        return buytime;
    }

    public Integer getId() {
        return id;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public Integer getPnum() {
        return pnum;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBuytime(String buytime) {
        this.buytime = buytime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPnum(Integer pnum) {
        this.pnum = pnum;
    }

    @Override
    public String toString() {
        // The printed label says Order instead of the class name. Null fields print as "null", and
        // string fields are wrapped in single quotes.
        return "Order{" +
                "id=" + id +
                ", amount=" + amount +
                ", pid='" + pid + '\'' +
                ", pname='" + pname + '\'' +
                ", pnum=" + pnum +
                ", buytime='" + buytime + '\'' +
                ", orderstatus='" + orderstatus + '\'' +
                '}';
    }
}
