package cn.fenvonix.westore.ui.hometype.viewholder;

import cn.fenvonix.westore.models.entity.module.GoodsThemeModule;

/**
 * View types of a goods group's strip; the values are those a GoodsThemeModule.GoodsBean carries
 * in realType (GoodsBean.TYPE_NORMAL and GoodsBean.TYPE_MORE_LINK).
 */
public interface GoodsTheme {
    /** A goods card. */
    int CUSTOM = 0;
    /** The trailing "more" card. */
    int MORE = 1;
}
