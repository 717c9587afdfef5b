/*
 * Flattens a page's module list into the row entities a list view consumes. Goods modules carry
 * their goods as raw JSON in data, and parseGoodsModule turns that JSON into a GoodsModuleEntity.
 * The template id then decides how the goods become rows: pairs typed 4011, pairs typed 4016 under
 * a synthetic 4017 parent, or single goods typed 4015. Both parseModules variants clear and refill
 * the shared field mList and return it, so a list returned earlier changes on the next call.
 */
package cn.fenvonix.westore.common.utils;

import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.module.GoodsModuleEntity;
import cn.fenvonix.westore.models.entity.module.ModulesEntity;
import cn.fenvonix.westore.models.entity.module.PageInfoEntity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ModuleParser {
    public BaseEntity pageInfo;
    public Gson gson = new Gson();
    public List<ModulesEntity> mList = new ArrayList<>();

    // Splits the selected goods into rows of two and inserts them at position.
    public static void addGoodsPairs(List<ModulesEntity> dataList, ModulesEntity parent, int position) {
        // Clearing first means calling this again for the same parent replaces its recorded rows
        // instead of adding to them; dataList itself still gains the new rows.
        parent.childModules.clear();

        ModulesEntity newEntity = new ModulesEntity();
        newEntity.contentEntity = parent.contentEntity;
        newEntity.realType = 4011;

        GoodsModuleEntity goodsModuleEntity = (GoodsModuleEntity) newEntity.contentEntity;
        List<GoodsModuleEntity.Goods> list = goodsModuleEntity.getSelecedGoods();
        // One more pass than needed when the count is even, and the empty sub-list check below
        // drops it. E.g. 5 goods give 3 passes with rows [0,1], [2,3], [4]; 4 goods give 3 passes
        // and the third is skipped.
        int total = list.size() / 2 + 1;
        for (int i = 0; i < total; i++) {
            List<GoodsModuleEntity.Goods> subList = new ArrayList<>();
            for (int j = i * 2; j < (i + 1) * 2; j++) {
                if (j < list.size())
                    subList.add(list.get(j));
            }

            if (subList.size() == 0)
                continue;

            ModulesEntity item = newEntity.genearySelf(goodsModuleEntity.genearySelf(subList), parent.data);
            // Rows go in consecutively from position, in goods order, and each row is also kept in
            // the parent's childModules.
            dataList.add(position, item);
            position++;

            parent.childModules.add(item);
        }
    }

    /**
     * Same splitting as addGoodsPairs, but rows are typed 4016; callers pass the synthetic 4017
     * parent built for template 8.
     */
    public static void addGoodsPairsGroup(List<ModulesEntity> dataList, ModulesEntity parent, int position) {
        parent.childModules.clear();

        ModulesEntity newEntity = new ModulesEntity();
        newEntity.contentEntity = parent.contentEntity;
        newEntity.realType = 4016;

        GoodsModuleEntity goodsModuleEntity = (GoodsModuleEntity) newEntity.contentEntity;
        List<GoodsModuleEntity.Goods> list = goodsModuleEntity.getSelecedGoods();
        int total = list.size() / 2 + 1;
        for (int i = 0; i < total; i++) {
            List<GoodsModuleEntity.Goods> subList = new ArrayList<>();
            for (int j = i * 2; j < (i + 1) * 2; j++) {
                if (j < list.size())
                    subList.add(list.get(j));
            }

            if (subList.size() == 0)
                continue;

            ModulesEntity item = newEntity.genearySelf(goodsModuleEntity.genearySelf(subList), parent.data);
            dataList.add(position, item);
            position++;

            parent.childModules.add(item);
        }
    }

    public GoodsModuleEntity parseGoodsModule(String json, String commonselectedGroup) {
        GoodsModuleEntity goodsModuleEntity = gson.fromJson(json, GoodsModuleEntity.class);
        if (goodsModuleEntity == null)
            return null;
        // For each group, the goods stored under that group's id in the goods JSON object are
        // appended to goodsList; a group whose entry is absent or malformed only prints its
        // exception and is skipped.
        if (goodsModuleEntity.getGroups() != null && goodsModuleEntity.getGroups().size() > 0) {
            for (int i = 0; i < goodsModuleEntity.getGroups().size(); i++) {
                String group_id = "" + goodsModuleEntity.getGroups().get(i).group_id;
                String mSelectGroupId = "";
                // The selected group id is set once per group, so with an empty
                // commonselectedGroup the last group's id is the one left selected.
                if (!TextUtils.isEmpty(commonselectedGroup)) {
                    mSelectGroupId = commonselectedGroup;
                } else {
                    mSelectGroupId = group_id;
                }
                goodsModuleEntity.setmSelectGroupId(mSelectGroupId);
                try {
                    JsonElement goods = goodsModuleEntity.goods.getAsJsonObject().get(group_id);
                    Type type = new TypeToken<ArrayList<GoodsModuleEntity.Goods>>() {
                    }.getType();
                    ArrayList<GoodsModuleEntity.Goods> list = gson.fromJson(goods, type);
                    goodsModuleEntity.goodsList.addAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without groups, goods is expected to be a plain array; it is reserialized and parsed
            // as a goods list.
            goodsModuleEntity.setmSelectGroupId("");
            String goods = gson.toJson(goodsModuleEntity.goods);
            Type type = new TypeToken<ArrayList<GoodsModuleEntity.Goods>>() {
            }.getType();
            ArrayList<GoodsModuleEntity.Goods> list = gson.fromJson(goods, type);
            goodsModuleEntity.setGoods(list);
        }
        return goodsModuleEntity;
    }

    /**
     * Rows of a whole page: every module in page order, goods modules expanded into their rows the
     * same way as {@link #parseModules(ModulesEntity, BaseEntity, String)} does with each group's
     * own selection.
     */
    public List<ModulesEntity> parseModules(BaseEntity baseInfo) {
        // Non-goods modules pass through unchanged; goods modules with a template other than 2, 3,
        // 7 or 8 add no rows.
        pageInfo = baseInfo;
        mList.clear();
        PageInfoEntity.PageDetail pageDetail = ((PageInfoEntity) baseInfo).pageinfo;
        for (int i = 0; i < pageDetail.modules.size(); i++) {
            ModulesEntity entity = pageDetail.modules.get(i);
            if (!entity.getType().equals("goods")) {
                mList.add(entity);
                continue;
            }
            String tpl = entity.getTemplateId();
            GoodsModuleEntity goodsModuleEntity = parseGoodsModule(entity.data, "");
            if (tpl.equals("3") || tpl.equals("7")) {
                entity.realType = 4011;
                entity.contentEntity = goodsModuleEntity;
                // Rows are appended at the end because position is the current mList size.
                addGoodsPairs(mList, entity, mList.size());
            } else if (tpl.equals("8")) {
                ModulesEntity parent = new ModulesEntity();
                parent.data = entity.data;
                // Marks the grouped module as first only when nothing precedes it in the rows
                // built so far.
                goodsModuleEntity.isFirstModule = mList.size() == 0;
                parent.contentEntity = goodsModuleEntity;
                parent.realType = 4017;
                entity.realType = 4016;
                entity.contentEntity = goodsModuleEntity;
                addGoodsPairsGroup(mList, parent, mList.size());
            } else if (tpl.equals("2")) {
                entity.contentEntity = goodsModuleEntity;
                entity.realType = 4015;
                addGoodsItems(mList, entity);
            }
        }
        return mList;
    }

    public List<ModulesEntity> parseModules(ModulesEntity sourceModule, BaseEntity baseInfo, String commonselectedGroup) {
        pageInfo = baseInfo;
        PageInfoEntity pageInfoEntity = (PageInfoEntity) pageInfo;

        mList.clear();
        List<GoodsModuleEntity.Goods> targetGoods = null;
        boolean isEnd = false;
        // When the source row holds exactly one goods, the loop below moves one goods from the
        // first goods module into it.
        if (sourceModule.realType == 4011 || sourceModule.realType == 4016) {
            targetGoods = ((GoodsModuleEntity) sourceModule.contentEntity).getGoods();
            if (targetGoods.size() == 1)
                isEnd = true;
        }

        PageInfoEntity.PageDetail pageDetail = pageInfoEntity.pageinfo;
        boolean isFirst = true;
        for (int i = 0; i < pageDetail.modules.size(); i++) {
            ModulesEntity entity = pageDetail.modules.get(i);
            String type = entity.getType();
            String tpl = entity.getTemplateId();
            String json = entity.data;
            // Unlike the one-argument parseModules, only goods modules are kept here, and
            // commonselectedGroup is applied to every goods module.
            if (type.equals("goods")) {
                GoodsModuleEntity goodsModuleEntity = parseGoodsModule(json, commonselectedGroup);
                // Runs for the first goods module only: its first selected goods is appended to
                // the source row's list and removed from that module's goods list. E.g. a source
                // row [A] and a next module selecting [B, C] leave the source row as [A, B].
                if (isEnd && isFirst) {
                    GoodsModuleEntity.Goods goods = goodsModuleEntity.getSelecedGoods().get(0);
                    targetGoods.add(goods);
                    goodsModuleEntity.getGoods().remove(goods);
                    Log.d("sss", "" + goodsModuleEntity.getGoods().size());
                    isFirst = false;
                }

                if (tpl.equals("3") || tpl.equals("7")) {
                    entity.realType = 4011;
                    entity.contentEntity = goodsModuleEntity;
                    addGoodsPairs(mList, entity, mList.size());
                } else if (tpl.equals("8")) {
                    ModulesEntity parent = new ModulesEntity();
                    parent.data = json;
                    if (mList.size() == 0)
                        goodsModuleEntity.isFirstModule = true;
                    else
                        goodsModuleEntity.isFirstModule = false;
                    parent.contentEntity = goodsModuleEntity;
                    parent.realType = 4017;
                    entity.realType = 4016;
                    entity.contentEntity = goodsModuleEntity;
                    addGoodsPairsGroup(mList, parent, mList.size());
                } else if (tpl.equals("2")) {
                    entity.contentEntity = goodsModuleEntity;
                    entity.realType = 4015;
                    addGoodsItems(mList, entity);
                }
            }
        }
        return mList;
    }

    /**
     * Appends one row per goods in goodsList to the end of dataList; unlike the pair helpers, it
     * records nothing in childModules.
     */
    public void addGoodsItems(List<ModulesEntity> dataList, ModulesEntity parent) {
        GoodsModuleEntity goodsModuleEntity = (GoodsModuleEntity) parent.contentEntity;
        for (GoodsModuleEntity.Goods good : goodsModuleEntity.goodsList) {
            List<GoodsModuleEntity.Goods> sublist = new ArrayList<>();
            sublist.add(good);
            ModulesEntity item = parent.genearySelf(goodsModuleEntity.genearySelf(sublist), parent.data);
            dataList.add(item);
        }
    }
}
