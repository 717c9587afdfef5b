package cn.fenvonix.westore.ui.mine.distribution;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.distribution.DistributionEntity;
import cn.fenvonix.westore.models.entity.distribution.DistributionGoodsEntity;

import com.ali.fixHelper;

import java.util.List;

/**
 * Holds a goods list, a DistributionEntity and one of the three TYPE values.
 */
public class DistributionListModel {

    // Type values
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    /**
     * Starts at -1, outside TYPE_ONE to TYPE_THREE, until a type is assigned.
     */
    public int mType = -1;
    public List<DistributionGoodsEntity> mList;
    public DistributionEntity distribution;

    static {
        fixHelper.fixfunc(new int[]{1618, 1619, 1620, 1621, 1622, 1623});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public List<DistributionGoodsEntity> getList() {
        return mList;
    }

    /** A row of goods (one or two): TYPE_TWO. */
    public void setGoods(List<DistributionGoodsEntity> mList) {
        this.mList = mList;
        mType = TYPE_TWO;
    }

    public int getType() {
        return mType;
    }

    /** A row with no content of its own: TYPE_THREE. */
    public void setEmptyRow() {
        mType = TYPE_THREE;
    }

    public DistributionEntity getDistribution() {
        return distribution;
    }

    /** The head row (banner, news, ranking) of the distribution answer: TYPE_ONE. */
    public void setDistribution(DistributionEntity user) {
        this.distribution = user;
        mType = TYPE_ONE;
    }
}
