/*
 * Holds a navigation module's content: the name, title and more link from ModuleContentEntity,
 * plus a list of Nav items. Each Nav is a serializable record of a link target, text, image, size,
 * spacing and timestamps. genearySelf makes a copy that keeps those header fields but carries a
 * caller-given list of items.
 */
package cn.fenvonix.westore.models.entity.module;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NavModuleEntity extends ModuleContentEntity {

    public boolean isEnd = false;//最后一个子模块
    public List<Nav> data = new ArrayList<>();

    public NavModuleEntity() {
        super();
        InstantFixClassMap.get(2350, 18264);
    }

    /**
     * Nav is an inner, non-static class, so each instance must be created through an enclosing
     * NavModuleEntity.
     */
    public class Nav implements Serializable {
        public String data_id;
        public String navbar_id;
        public String module_id;
        public String href_value;
        public String href_title;
        public String type;
        public String text;
        public String img;
        public String sort;
        public float width;
        public float height;
        public String integral;

        public String created_at;
        public String updated_at;
        public int space;

        public Nav() {
            InstantFixClassMap.get(2349, 18263);
        }
    }


    public ModuleContentEntity genearySelf(List<Nav> carousels) {

        final IncrementalChange incrementalChange = InstantFixClassMap.get(2350, 18265);
        if (incrementalChange != null) {
            return (ModuleContentEntity) incrementalChange._access$dispatch(18265, this, carousels);
        }

        // The list is stored as given, not copied, so later changes to carousels show in the copy;
        // isEnd is not carried over and stays false.
        NavModuleEntity entity = new NavModuleEntity();
        entity.module_name = module_name;
        entity.module_title = module_title;
        entity.more_link = more_link;
        entity.data = carousels;
        return entity;
    }
}
