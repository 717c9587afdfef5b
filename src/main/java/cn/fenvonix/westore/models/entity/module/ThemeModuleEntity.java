/*
 * Holds a module's list of Theme records, plus ThemeContent, a second and narrower record of
 * string fields, all kept as public fields wrapped by getters and setters. Every accessor first
 * asks InstantFixClassMap.get for an IncrementalChange keyed by its class's first number and the
 * method's own second number. When one comes back non-null, the call goes to that object's
 * _access$dispatch with the same method number, this and any argument, and the field is neither
 * read nor written. Only a null lookup lets the accessor touch the field. Writing the public
 * fields directly skips the lookup entirely.
 */
package cn.fenvonix.westore.models.entity.module;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The payload is the data list of Theme objects; every lookup in the outer class's own methods
 * uses 2364 as its first number, while the nested Theme and ThemeContent use 2362 and 2363
 * throughout.
 */
public class ThemeModuleEntity extends ModuleContentEntity {
    /**
     * Starts as an empty mutable ArrayList, so a fresh entity's getData returns an empty list, not
     * null; only setData(null) or a direct assignment can make it null, and adding to the returned
     * list changes this entity's contents.
     */
    public List<Theme> data = new ArrayList<Theme>();

    /**
     * Performs only the lookup and has no dispatch branch, so the initializer above always runs
     * and construction never depends on what the lookup returns.
     */
    public ThemeModuleEntity() {
        InstantFixClassMap.get(2364, 18371);
    }

    /**
     * Its nine string fields are a subset of Theme's; unlike Theme it is not Serializable, and
     * nothing in this class ever stores a ThemeContent in data.
     */
    public static class ThemeContent {
        public String theme_id;
        public String mall_id;
        public String title;
        public String cover;
        public String template;
        /**
         * Held as text, so comparing two sort values as strings puts "10" before "9"; a numeric
         * order needs a parse first.
         */
        public String sort;
        public String status;
        public String created_at;
        public String updated_at;

        /**
         * Same lookup-only constructor as the outer class, under 2363; all nine fields start null.
         */
        public ThemeContent() {
            InstantFixClassMap.get(2363, 18352);
        }

        public String getTheme_id() {
            // Looks up (2363, 18353); a non-null result's _access$dispatch value is cast to String
            // and returned in place of theme_id, otherwise the field is returned as it stands,
            // null included.
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18353);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18353, this) : theme_id;
        }

        public void setTheme_id(String theme_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18354);
            // On this branch the new value goes to _access$dispatch as its argument and this
            // method leaves this.theme_id unchanged.
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18354, this, theme_id);
            } else {
                this.theme_id = theme_id;
            }
        }

        /**
         * Same get-or-dispatch shape as getTheme_id; in every accessor the second number passed to
         * get is also the first argument to _access$dispatch.
         */
        public String getTitle() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18355);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18355, this) : title;
        }

        public void setTitle(String title) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18356);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18356, this, title);
            } else {
                this.title = title;
            }
        }

        /**
         * cover holds whatever text was set, with no check on format or emptiness.
         */
        public String getCover() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18357);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18357, this) : cover;
        }

        public void setCover(String cover) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18358);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18358, this, cover);
            } else {
                this.cover = cover;
            }
        }

        /**
         * The returned sort is the raw stored string; no default is supplied when it was never
         * set.
         */
        public String getSort() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18359);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18359, this) : sort;
        }

        public void setSort(String sort) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18360);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18360, this, sort);
            } else {
                this.sort = sort;
            }
        }

        public String getStatus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18361);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18361, this) : status;
        }

        public void setStatus(String status) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18362);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18362, this, status);
            } else {
                this.status = status;
            }
        }

        /**
         * The second lookup numbers follow the order of the methods, 18353 through 18370, not the
         * order of the fields, so template's pair is 18363 and 18364.
         */
        public String getTemplate() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18363);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18363, this) : template;
        }

        public void setTemplate(String template) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18364);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18364, this, template);
            } else {
                this.template = template;
            }
        }

        /**
         * mall_id is stored per record and nothing here checks it against any other object.
         */
        public String getMall_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18365);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18365, this) : mall_id;
        }

        public void setMall_id(String mall_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18366);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18366, this, mall_id);
            } else {
                this.mall_id = mall_id;
            }
        }

        /**
         * updated_at and created_at are plain strings; nothing parses or validates them, so the
         * text set is the text returned.
         */
        public String getUpdated_at() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18367);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18367, this) : updated_at;
        }

        public void setUpdated_at(String updated_at) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18368);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18368, this, updated_at);
            } else {
                this.updated_at = updated_at;
            }
        }

        public String getCreated_at() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18369);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18369, this) : created_at;
        }

        public void setCreated_at(String created_at) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2363, 18370);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18370, this, created_at);
            } else {
                this.created_at = created_at;
            }
        }
    }

    /**
     * Serializable record with eighteen fields and no declared serialVersionUID, so Java derives
     * one from the class's structure; adding, removing or retyping a field changes it, and Theme
     * objects serialized before the change then fail to deserialize.
     */
    public static class Theme implements Serializable {
        public String theme_id;
        public String mall_id;
        public String data_id;
        public String module_id;
        public String title;
        public String name;
        public String intro;
        public String group_id;
        public String cover;
        public String template;
        /**
         * width and height are the only primitive fields and default to 0 rather than null, so an
         * unset size cannot be told apart from a real zero.
         */
        public int width;
        public int height;
        public String status;
        public String image;
        /**
         * Like ThemeContent.sort this is text, not a number.
         */
        public String sort;
        public String created_at;
        public String updated_at;
        /**
         * The only camelCase field name; its accessors are the last pair under 2362, 18350 and
         * 18351.
         */
        public String urlParam;

        /**
         * Lookup-only constructor under 2362; strings start null and the two ints start at 0.
         */
        public Theme() {
            InstantFixClassMap.get(2362, 18315);
        }

        public int getWidth() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18316);
            // The dispatch result is an Object, so it is cast to Number and unboxed with intValue;
            // a null result on this branch would throw NullPointerException.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18316, this)).intValue() : width;
        }

        public void setWidth(int width) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18317);
            if (incrementalChange != null) {
                // The int is boxed into an Integer before being handed to _access$dispatch; the
                // plain branch assigns the primitive directly.
                incrementalChange._access$dispatch(18317, this, new Integer(width));
            } else {
                this.width = width;
            }
        }

        public int getHeight() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18318);
            // Same Number cast and intValue unboxing as getWidth, under 18318.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18318, this)).intValue() : height;
        }

        public void setHeight(int height) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18319);
            if (incrementalChange != null) {
                // Boxes height exactly as setWidth boxes width.
                incrementalChange._access$dispatch(18319, this, new Integer(height));
            } else {
                this.height = height;
            }
        }

        /**
         * Theme has separate title and name fields; neither accessor falls back to the other, so a
         * null title stays null even when name is set.
         */
        public String getTitle() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18320);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18320, this) : title;
        }

        public void setTitle(String title) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18321);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18321, this, title);
            } else {
                this.title = title;
            }
        }

        /**
         * cover and image are independent fields; setting one never fills the other.
         */
        public String getCover() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18322);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18322, this) : cover;
        }

        public void setCover(String cover) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18323);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18323, this, cover);
            } else {
                this.cover = cover;
            }
        }

        /**
         * status is free text; no set of allowed values is enforced here.
         */
        public String getStatus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18324);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18324, this) : status;
        }

        public void setStatus(String status) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18325);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18325, this, status);
            } else {
                this.status = status;
            }
        }

        public String getTemplate() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18326);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18326, this) : template;
        }

        public void setTemplate(String template) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18327);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18327, this, template);
            } else {
                this.template = template;
            }
        }

        /**
         * Theme's accessors use 2362 and numbers 18316 to 18351, none of which overlap
         * ThemeContent's 18353 to 18370.
         */
        public String getMall_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18328);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18328, this) : mall_id;
        }

        public void setMall_id(String mall_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18329);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18329, this, mall_id);
            } else {
                this.mall_id = mall_id;
            }
        }

        /**
         * data_id, module_id, theme_id and group_id are four separate identifiers; none is derived
         * from another, so each must be set on its own.
         */
        public String getData_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18330);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18330, this) : data_id;
        }

        public void setData_id(String data_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18331);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18331, this, data_id);
            } else {
                this.data_id = data_id;
            }
        }

        /**
         * module_id lives on each Theme; nothing in this class ties it to the enclosing
         * ThemeModuleEntity.
         */
        public String getModule_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18332);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18332, this) : module_id;
        }

        public void setModule_id(String module_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18333);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18333, this, module_id);
            } else {
                this.module_id = module_id;
            }
        }

        public String getTheme_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18334);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18334, this) : theme_id;
        }

        public void setTheme_id(String theme_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18335);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18335, this, theme_id);
            } else {
                this.theme_id = theme_id;
            }
        }

        /**
         * group_id is returned exactly as set, null when never assigned.
         */
        public String getGroup_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18336);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18336, this) : group_id;
        }

        public void setGroup_id(String group_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18337);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18337, this, group_id);
            } else {
                this.group_id = group_id;
            }
        }

        public String getName() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18338);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18338, this) : name;
        }

        public void setName(String name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18339);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18339, this, name);
            } else {
                this.name = name;
            }
        }

        /**
         * intro has no length limit or trimming; the stored string comes back unchanged.
         */
        public String getIntro() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18340);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18340, this) : intro;
        }

        public void setIntro(String intro) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18341);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18341, this, intro);
            } else {
                this.intro = intro;
            }
        }

        /**
         * image is returned unchanged; no URL or path check is made.
         */
        public String getImage() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18342);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18342, this) : image;
        }

        public void setImage(String image) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18343);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18343, this, image);
            } else {
                this.image = image;
            }
        }

        public String getSort() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18344);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18344, this) : sort;
        }

        /**
         * Stores the given text as is; an empty string and null stay distinct.
         */
        public void setSort(String sort) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18345);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18345, this, sort);
            } else {
                this.sort = sort;
            }
        }

        public String getUpdated_at() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18346);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18346, this) : updated_at;
        }

        public void setUpdated_at(String updated_at) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18347);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18347, this, updated_at);
            } else {
                this.updated_at = updated_at;
            }
        }

        /**
         * No timestamp conversion happens; the returned value is the stored string.
         */
        public String getCreated_at() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18348);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18348, this) : created_at;
        }

        public void setCreated_at(String created_at) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18349);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18349, this, created_at);
            } else {
                this.created_at = created_at;
            }
        }

        /**
         * Returned unchanged; this accessor adds no encoding or escaping.
         */
        public String getUrlParam() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18350);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(18350, this) : urlParam;
        }

        public void setUrlParam(String urlParam) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2362, 18351);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18351, this, urlParam);
            } else {
                this.urlParam = urlParam;
            }
        }
    }

    /**
     * Returns the stored list itself, not a copy; the dispatched value is cast to a raw List, so
     * its element type is not checked at this point.
     */
    public List<Theme> getData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2364, 18372);
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(18372, this) : data;
    }

    /**
     * Keeps the caller's reference rather than copying, so later changes to that list show through
     * getData, and passing null makes getData return null.
     */
    public void setData(List<Theme> data) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2364, 18373);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18373, this, data);
        } else {
            this.data = data;
        }
    }
}
