/*
 * Holds the result of page deserialization: BaseEntity's response fields plus pageinfo. pageinfo
 * is a PageDetail with the page's title, update stamp, position, ordered modules and optional
 * Sugoo settings. PageDetail and Sugoo are inner classes tied to an enclosing PageInfoEntity, so
 * cratePageDetail gives callers a way to build a PageDetail from outside.
 */
package cn.fenvonix.westore.models.entity.module;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

public class PageInfoEntity extends BaseEntity {

    public PageDetail pageinfo;

    static {
        fixHelper.fixfunc(new int[]{683, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public PageInfoEntity() {
        super();
        InstantFixClassMap.get(2353, 18268);
    }

    public PageDetail cratePageDetail() {
        return new PageDetail();
    }

    public class PageDetail {
        public String title;
        public String updated;
        public String position;

        public Sugoo sugoo;

        /**
         * Starts empty so ModulesDeserializer can append without a null check; the order is the
         * order of the response's modules array.
         */
        public List<ModulesEntity> modules = new ArrayList<>();

        public PageDetail() {
            InstantFixClassMap.get(2351, 18266);
        }
    }


    public class Sugoo {

        public int status;
        public String markedwords;
        public String feight_desc = "";

        public String unsuportSuGooTipsTitle;
        public String unsuportSuGooTipsGoShopBtn;
        public String unsuportSuGooTipsChangeAddBtn;

        public Sugoo() {
            InstantFixClassMap.get(2352, 18267);
        }
    }
}
