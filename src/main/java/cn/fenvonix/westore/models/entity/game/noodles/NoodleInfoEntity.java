/*
 * Holds the noodle game's status: the free-shipping amount, a start flag kept as an int, and the
 * start and end times both as strings and as int timestamps. The accessors only copy values in and
 * out, and toString prints all six fields.
 */
package cn.fenvonix.westore.models.entity.game.noodles;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * The public fields can also be read or written directly, without going through the accessors.
 */
public class NoodleInfoEntity extends BaseEntity{

    @Override
    public String toString() {
        // Does not call super.toString(), so nothing from BaseEntity appears in the output.
        return "NoodleInfoEntity{free_shipping_amount=" + free_shipping_amount + ", isstart=" + isstart
                + ", starttime=" + starttime + ", endtime=" + endtime + ", starttimestramp=" + starttimestramp
                + ", endtimestramp=" + endtimestramp + "}";
    }

    public String getEndtime() {
        return endtime;
    }
    public int getEndtimestramp() {
        return endtimestramp;
    }
    public int getFree_shipping_amount() {
        return free_shipping_amount;
    }
    public int getIsstart() {
        return isstart;
    }
    public String getStarttime() {
        return starttime;
    }
    public int getStarttimestramp() {
        return starttimestramp;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    public void setEndtimestramp(int endtimestramp) {
        this.endtimestramp = endtimestramp;
    }
    public void setFree_shipping_amount(int free_shipping_amount) {
        this.free_shipping_amount = free_shipping_amount;
    }
    public void setIsstart(int isstart) {
        this.isstart = isstart;
    }
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
    public void setStarttimestramp(int starttimestramp) {
        this.starttimestramp = starttimestramp;
    }

    public int free_shipping_amount;

    public int isstart;

    /**
     * The int timestamps and the string times are separate fields. No setter updates one from the
     * other, so each pair must be set on its own.
     */
    public int endtimestramp;

    public int starttimestramp;

    public String endtime;

    public String starttime;

}
