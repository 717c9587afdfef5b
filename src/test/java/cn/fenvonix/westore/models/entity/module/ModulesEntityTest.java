package cn.fenvonix.westore.models.entity.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.fenvonix.westore.common.utils.ModuleParser;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A goods module of a page becomes rows of two goods, each row a copy of the module (genearySelf). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // parsing only: no app start
public class ModulesEntityTest {

    static final String PAGE = "{\"pageinfo\":{\"position\":\"home\",\"modules\":[{\"type\":\"goods:3\",\"data\":{\"goods\":["
            + "{\"name\":\"a\",\"goods_sale_price\":\"9.90\",\"goods_stock\":\"5\",\"goods_img_url\":\"http://h/a.png\"},"
            + "{\"name\":\"b\"},{\"name\":\"c\"}]}}]}}";

    @Test
    public void goodsModuleGivesRowsOfTwoThatKeepTheModulesTypeAndData() throws Exception {
        PageInfoEntity page = ModulesDeserializer.deserialize(new JSONObject(PAGE));
        List<ModulesEntity> rows = new ModuleParser().parseModules(page);
        assertEquals(2, rows.size());
        assertEquals(4011, rows.get(1).realType);
        assertEquals(page.pageinfo.modules.get(0).data, rows.get(1).data);
        List<GoodsModuleEntity.Goods> first = ((GoodsModuleEntity) rows.get(0).contentEntity).getGoods();
        assertEquals("b", first.get(1).getName());
        assertEquals("c", ((GoodsModuleEntity) rows.get(1).contentEntity).getGoods().get(0).getName());
        // a module's goods carry their price, stock and picture under the module's own keys
        assertEquals("9.90", first.get(0).getSalePrice());
        assertEquals(5, first.get(0).getTotalStock());
        assertEquals("http://h/a.png", first.get(0).getGoodsImg());
    }
}
