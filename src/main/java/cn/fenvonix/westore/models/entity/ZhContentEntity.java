package cn.fenvonix.westore.models.entity;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

/**
 * The bank (招行) activity text shown on the pay page: an excerpt and its status, 0 meaning the
 * activity is off.
 */
public class ZhContentEntity extends BaseEntity {

    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        public String excerpt;
        public int status;

        public String getExcerpt() {
            return excerpt;
        }

        public int getStatus() {
            return status;
        }
    }
}
