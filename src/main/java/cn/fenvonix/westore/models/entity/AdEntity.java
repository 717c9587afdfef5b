/*
 * Holds ad items in four lists, one per slot name, each made of InfoBean. An InfoBean carries one
 * picture with its link, size and location, and can nest further InfoBeans in pics. Through
 * IBanner it hands out its pic as the cover, so banner code can show any item without knowing
 * which list it came from.
 */
package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.module.IBanner;

import java.util.List;

public class AdEntity extends BaseEntity {

    /**
     * None of the four lists is initialized here, so each stays null until it is set; callers must
     * check before iterating.
     */
    public List<InfoBean> good_category;

    public List<InfoBean> my;

    public List<InfoBean> park;

    public List<InfoBean> pay_success;

    public List<InfoBean> getGood_category() {
        return good_category;
    }

    public void setGood_category(List<InfoBean> good_category) {
        this.good_category = good_category;
    }

    public List<InfoBean> getMy() {
        return my;
    }

    public void setMy(List<InfoBean> my) {
        this.my = my;
    }

    public List<InfoBean> getPark() {
        return park;
    }

    public void setPark(List<InfoBean> park) {
        this.park = park;
    }

    public List<InfoBean> getPay_success() {
        return pay_success;
    }

    public void setPay_success(List<InfoBean> pay_success) {
        this.pay_success = pay_success;
    }

    /**
     * A single ad item. Because pics holds children of the same type, one item can stand for a
     * group of pictures.
     */
    public static class InfoBean implements IBanner {

        public int category_id;
        public List<InfoBean> pics;

        public String pic;

        public String pic_link;

        /**
         * Width and height are floats, so a ratio taken from them is not cut off by integer
         * division.
         */
        public float pic_width;

        public float pic_height;

        public String location;

        // name and short text of an ad slot (category page)
        public String title;

        public String description;

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public List<InfoBean> getPics() {
            return pics;
        }

        public void setPics(List<InfoBean> pics) {
            this.pics = pics;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_link() {
            return pic_link;
        }

        public void setPic_link(String pic_link) {
            this.pic_link = pic_link;
        }

        public float getPic_width() {
            return pic_width;
        }

        public void setPic_width(float pic_width) {
            this.pic_width = pic_width;
        }

        public float getPic_height() {
            return pic_height;
        }

        public void setPic_height(float pic_height) {
            this.pic_height = pic_height;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        /**
         * Title and description have getters but no setters, so they can only be filled by direct
         * field access or reflection.
         */
        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Both IBanner accessors return pic, so the cover is the same whichever one is called. A
         * null pic gives a null cover.
         */
        @Override
        public String getCover_url() {
            return pic;
        }

        @Override
        public String getCover() {
            return pic;
        }
    }
}
