package cn.fenvonix.westore.models.entity.game.noodles;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * toString and every accessor are native methods. The public fields can also be read or written
 * directly, without going through them.
 */
public class NoodleInfoEntity extends BaseEntity{

    @Override
    public native String toString();

    public native String getEndtime();
    public native int getEndtimestramp();
    public native int getFree_shipping_amount();
    public native int getIsstart();
    public native String getStarttime();
    public native int getStarttimestramp();

    public native void setEndtime(String endtime);
    public native void setEndtimestramp(int endtimestramp);
    public native void setFree_shipping_amount(int free_shipping_amount);
    public native void setIsstart(int isstart);
    public native void setStarttime(String starttime);
    public native void setStarttimestramp(int starttimestramp);

    public int free_shipping_amount;

    public int isstart;

    public int endtimestramp;

    public int starttimestramp;

    public String endtime;

    public String starttime;

}
