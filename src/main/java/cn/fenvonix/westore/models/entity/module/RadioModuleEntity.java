/*
 * Holds a radio module's content: its own status, type and template strings, plus a DataBean
 * wrapping a list of DataBeanChild entries. Each entry has a size, an icon, a message and a titled
 * link. The outer class has plain getters and setters. DataBean and DataBeanChild instead ask
 * InstantFixClassMap.get first and touch the field only when it returns no IncrementalChange.
 * Unlike Nav and Picture, both are static nested classes, so they can be created without an
 * enclosing instance.
 */
package cn.fenvonix.westore.models.entity.module;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

public class RadioModuleEntity extends ModuleContentEntity {

    /**
     * These are strings here, separate from ModulesEntity.status, which is an int.
     */
    public String status;
    public String type;
    public String template;

    /**
     * Null until set; getData returns it as is, so callers must check for null before reading
     * entries.
     */
    public DataBean data;

    static {
        fixHelper.fixfunc(new int[]{2384, 2385, 2386, 2387, 2388, 2389, 2390, 2391});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public RadioModuleEntity() {
        super();
        InstantFixClassMap.get(2358, 18291);
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be built directly, for example by reflection, without a RadioModuleEntity.
     */
    public static class DataBean {

        /**
         * Starts empty; setData replaces the list reference rather than copying its entries.
         */
        public List<DataBeanChild> data = new ArrayList<>();

        public DataBean() {
            InstantFixClassMap.get(2357, 18288);
        }

        public List<DataBeanChild> getData() {
            // With a dispatcher present, the returned list comes from _access$dispatch and the
            // field is not read at all.
            final IncrementalChange incrementalChange = InstantFixClassMap.get(2357, 18289);
            return incrementalChange != null ? (List<DataBeanChild>) incrementalChange._access$dispatch(18289, this) : data;
        }

        public void setData(List<DataBeanChild> data) {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(2357, 18290);
            // Exactly one path runs: either the dispatcher handles the call or the field is
            // assigned, never both.
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(18290, this, data);
            } else {
                this.data = data;
            }
        }

        /**
         * Built only through its no-arg constructor; sizes start at 0 and strings at null, except
         * message.
         */
        public static class DataBeanChild {

            public DataBeanChild() {
                InstantFixClassMap.get(2356, 18275);
            }

            public float getHeight() {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18276);
                // A dispatched result comes back as an Object and is unboxed through Number, so
                // any numeric type is accepted and narrowed; a returned Double 12.5 yields 12.5f.
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18276, this)).floatValue() : height;
            }

            public void setHeight(float height) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18277);
                if (incrementalChange != null)
                    incrementalChange._access$dispatch(18277, this, height);
                else
                    this.height = height;
            }

            public float getWidth() {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18278);
                // Same unboxing as getHeight: the dispatched Number is narrowed to float, and
                // otherwise the field is returned.
                return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(18278, this)).floatValue() : width;
            }

            public void setWidth(float width) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18279);
                if (incrementalChange != null)
                    incrementalChange._access$dispatch(18279, this, width);
                else
                    this.width = width;
            }

            public String getIcon() {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18280);
                // Returns the dispatched value cast to String when a dispatcher exists; otherwise
                // it returns icon, which may be null.
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(18280, this) : icon;
            }

            public void setIcon(String icon) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18281);
                if (incrementalChange != null)
                    incrementalChange._access$dispatch(18281, this, icon);
                else
                    this.icon = icon;
            }

            public String getMessage() {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18282);
                // Without a dispatcher this returns message, which is non-null unless a null was
                // set explicitly.
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(18282, this) : message;
            }

            public void setMessage(String message) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18283);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(18283, this, message);
                } else {
                    this.message = message;
                }

            }

            public String getLink_title() {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18284);
                // Like the other getters, the dispatched value replaces the field read entirely.
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(18284, this) : link_title;
            }

            public void setLink_title(String link_title) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18285);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(18285, this, link_title);
                } else {
                    this.link_title = link_title;
                }

            }

            public String getLink() {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18286);
                // Returns link, which stays null until setLink or deserialization fills it.
                return incrementalChange != null ? (String) incrementalChange._access$dispatch(18286, this) : link;
            }

            public void setLink(String link) {
                final IncrementalChange incrementalChange = InstantFixClassMap.get(2356, 18287);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(18287, this, link);
                } else {
                    this.link = link;
                }

            }


            /**
             * Sizes read as 0 when never set, so a caller computing a ratio such as width / height
             * gets NaN for 0 / 0.
             */
            public float height;
            public float width;
            public String icon;
            /**
             * message starts as an empty string, so getMessage gives a non-null value until a null
             * is stored; the other strings start as null.
             */
            public String message = "";
            public String link_title;
            public String link;

        }
    }
}
