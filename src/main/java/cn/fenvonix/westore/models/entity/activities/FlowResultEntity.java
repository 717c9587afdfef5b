package cn.fenvonix.westore.models.entity.activities;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * The outcome of a data-flow claim: the phone it went to and, when an account was made for that
 * phone, its password and user info.
 */
public class FlowResultEntity extends BaseEntity {

    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        public String phone_no;
        public String password;
        public Userinfo userinfo;

        public String getPhone_no() {
            return phone_no;
        }

        public String getPassword() {
            return password;
        }

        public Userinfo getUserinfo() {
            return userinfo;
        }
    }

    /**
     * The account made for the phone; member_id 0 or a null token means none was made.
     */
    public static class Userinfo {

        public long member_id;
        public String token;

        public long getMember_id() {
            return member_id;
        }

        public String getToken() {
            return token;
        }
    }
}
