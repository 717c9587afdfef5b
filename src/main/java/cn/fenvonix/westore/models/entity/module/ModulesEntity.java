/*
 * Describes one module of a page: its status, type, template id and view type. It also has one
 * typed content field per kind of module, next to a generic contentEntity and a raw data string.
 * Modules can nest through childModules. genearySelf stamps out rows that share this module's
 * identity but carry their own content.
 */
package cn.fenvonix.westore.models.entity.module;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

public class ModulesEntity {


    public int status;
    public String templateId;
    public String type;
    public int realType;

    /**
     * Starts empty rather than null, so callers can add children without a check; parentPosition
     * starts at -1 and isFirst at false.
     */
    public List<ModulesEntity> childModules = new ArrayList<>();
    public boolean isFirst = false;
    public int parentPosition = -1;

    public ModuleContentEntity contentEntity;
    public String data;

    public PicModuleEntity pic;
    public NavModuleEntity nav;
    public TabModuleEntity tab;
    public CategoryModuleEntity category;

    public ThemeModuleEntity theme;

    public GoodsThemeModule group;

    public GoodsModuleEntity good;
    public RadioModuleEntity radio;

    static {
        fixHelper.fixfunc(new int[]{2921, 2922, 2923, 2924});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public ModulesEntity() {
        InstantFixClassMap.get(2348, 18258);
    }

    /**
     * A row of this module: same type, template and view type, holding entity as its content and
     * cartGoodsIds (the module's data the callers pass) as its data.
     */
    public ModulesEntity genearySelf(ModuleContentEntity entity, String cartGoodsIds) {
        // Only status, type, templateId, realType and isFirst carry over; childModules,
        // parentPosition and every typed content field stay at their defaults in the new row.
        ModulesEntity modules = new ModulesEntity();
        modules.status = status;
        modules.type = type;
        modules.templateId = templateId;
        modules.realType = realType;
        modules.isFirst = isFirst;
        modules.contentEntity = entity;
        modules.data = cartGoodsIds;
        return modules;
    }

    public String getType() {
        return type;
    }

    public String getTemplateId() {
        return templateId;
    }

    public native void dealType();

}
