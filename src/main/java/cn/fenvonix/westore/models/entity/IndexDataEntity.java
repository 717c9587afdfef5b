package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.util.List;

/**
 * The index page: one background picture, the clickable areas on it (in the picture's own
 * coordinates) and the radio lines of the notice bar.
 */
public class IndexDataEntity extends BaseEntity {

    public String background;
    public List<AreasBean> areas;
    public List<RadioBean> radio;

    public String getBackground() {
        return background;
    }

    public List<AreasBean> getAreas() {
        return areas;
    }

    public List<RadioBean> getRadio() {
        return radio;
    }

    /**
     * A rectangle of the background, x/y its top left corner and w/h its size, that opens link.
     */
    public static class AreasBean {

        public int x;
        public int y;
        public int w;
        public int h;
        public String link;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * One notice line: its text, an optional icon of width x height and the link it opens.
     */
    public static class RadioBean {

        public String message;
        public String icon;
        public float width;
        public float height;
        public String link;

        public String getMessage() {
            return message;
        }

        public String getIcon() {
            return icon;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public String getLink() {
            return link;
        }
    }
}
