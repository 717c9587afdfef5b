/*
 * Holds a picture module's content: the header fields from ModuleContentEntity plus an ordered
 * list of Picture items. Each Picture is a serializable record of an image, its link target and
 * its size. Each Picture also serves as an IBanner by reporting pic_url as its cover. genearySelf
 * makes a copy with the same header but a caller-given list of pictures.
 */
package cn.fenvonix.westore.models.entity.module;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片模块实体类
 */
public class PicModuleEntity extends ModuleContentEntity {

    /**
     * Starts empty, not null; genearySelf may replace it with a list shared with another entity.
     */
    public List<Picture> pictures = new ArrayList<>();

    static {
        fixHelper.fixfunc(new int[]{1700, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public PicModuleEntity() {
        super();
        InstantFixClassMap.get(2355, 18273);
    }

    /**
     * Non-static inner class, so each Picture must be created through an enclosing
     * PicModuleEntity; width and height are 0 until set.
     */
    public class Picture implements IBanner, Serializable {
        public String created_at;
        public String updated_at;
        public String id;
        public String module_id;
        public String pic_desc;
        public String href_type;
        public String href_value;
        public String pic_name;
        public String order;
        public float width;
        public float height;
        public String pic_url;
        public boolean isEnd = false;//是否是最后一个子模块

        public Picture() {
            InstantFixClassMap.get(2354, 18270);
        }

        /**
         * getCover and getCover_url both fall back to pic_url, so a banner sees the same address
         * through either method.
         */
        @Override
        public String getCover() {

            final IncrementalChange incrementalChange = InstantFixClassMap.get(2354, 18271);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18271, this) : pic_url;
        }

        @Override
        public String getCover_url() {

            final IncrementalChange incrementalChange = InstantFixClassMap.get(2354, 18272);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18272, this) : pic_url;
        }

    }


    /**
     * Copy with this one's name, title and more link, holding pictures (shared, not copied).
     */
    public ModuleContentEntity genearySelf(List<Picture> pictures) {
        // Because the Picture objects are shared, setting isEnd on one of them shows in every
        // entity holding the same list.
        PicModuleEntity entity = new PicModuleEntity();
        entity.module_name = module_name;
        entity.module_title = module_title;
        entity.more_link = more_link;
        entity.pictures = pictures;
        return entity;
    }
}
