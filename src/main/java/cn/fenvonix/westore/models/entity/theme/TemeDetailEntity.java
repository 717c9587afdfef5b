package cn.fenvonix.westore.models.entity.theme;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.element.PaginationEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

/**
 * Function:专题活动实体类
 */
public class TemeDetailEntity extends BaseEntity {

    /**
     * BannerItemEntity here, while OverSeaEntity uses BannerEntity. The two banner lists are
     * different types.
     */
    public List<BannerItemEntity> banners;
    public List<PriceUtils.Item2> goodses;
    public PaginationEntity pagination;

    // Registers the native accessors declared below
    static {
        fixHelper.fixfunc(new int[]{388, 389, 390, 391, 392, 393});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TemeDetailEntity() {
        InstantFixClassMap.get(2453, 19361);
    }

    /**
     * Native accessors that fixHelper registers in the static block. The public fields stay
     * reachable directly.
     */
    public native List<BannerItemEntity> getBanners(); public native void setBanners(List<BannerItemEntity> banners);

    public native List<PriceUtils.Item2> getGoodses(); public native void setGoodses(List<PriceUtils.Item2> goodses);

    public native PaginationEntity getPagination(); public native void setPagination(PaginationEntity pagination);

}
