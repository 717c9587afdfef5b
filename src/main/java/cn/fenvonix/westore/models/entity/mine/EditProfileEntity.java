/*
 * Holds the profile returned after an edit: nickname, sex code and avatar URL, all inside the
 * nested Info type.
 */
package cn.fenvonix.westore.models.entity.mine;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

public class EditProfileEntity extends BaseEntity {
    private Info user;

    public Info getUser() {
        return user;
    }

    public static class Info {
        /**
         * These codes match the sex field; an unset int field reads 0, which matches neither.
         */
        public static final int MAN = 1;
        public static final int WOMEN = 2;

        private String nickname;
        /**
         * 性别
         * 1: 男
         * 2: 女
         */
        private int sex;
        /**
         * 头像URL
         */
        private String head_img_url;

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public String getHead_img_url() {
            return head_img_url;
        }
    }
}
