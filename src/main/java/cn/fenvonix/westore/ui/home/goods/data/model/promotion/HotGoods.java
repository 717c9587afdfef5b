/*
 * Adds nothing to GoodsModuleEntity.Goods; it only gives that type a name in this package.
 */
package cn.fenvonix.westore.ui.home.goods.data.model.promotion;

import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;

public class HotGoods extends GoodsModuleEntity.Goods {
}
