/*
 * Tracks the first goods page load through three request steps, area, goods, then area and
 * promotion, ending in FINISH. advance moves one step; isFirst stays true until the last step is
 * passed or FINISH is set, and shouldLoad reads both.
 */
package cn.fenvonix.westore.ui.home.goods.utils;

public class GoodsRequest {
    public boolean isFirst = true;//默认第一次请求
    public int totalStep = 3;//总共步骤为'请求区域列表'->'请求商品列表'->'请求区域和推广列表'
    public REQUEST_ENUM state = REQUEST_ENUM.REQUEST_AREA;//当前步骤


    /**
     * On the first pass AREA and GOODS give false and AREA_AND_PROMOTION gives true. Once isFirst
     * is false, returning to GOODS gives true.
     */
    public boolean shouldLoad() {
        return state == REQUEST_ENUM.REQUEST_AREA_AND_PROMOTION || state == REQUEST_ENUM.REQUEST_FINISH
                || (state == REQUEST_ENUM.REQUEST_GOODS && !isFirst);
    }

    /**
     * FINISH has no case, so advancing from it leaves the state unchanged; only reset or setState
     * leaves FINISH.
     */
    public void advance() {
        switch (state) {
            case REQUEST_AREA:
                state = REQUEST_ENUM.REQUEST_GOODS;
                break;
            case REQUEST_GOODS:
                state = REQUEST_ENUM.REQUEST_AREA_AND_PROMOTION;
                break;
            case REQUEST_AREA_AND_PROMOTION:
                isFirst = false;
                state = REQUEST_ENUM.REQUEST_FINISH;
                break;
        }
    }

    public REQUEST_ENUM getState() {
        return state;
    }

    /**
     * Jumping straight to FINISH also ends the first pass, as advance does.
     */
    public void setState(REQUEST_ENUM state) {
        this.state = state;
        if (this.state == REQUEST_ENUM.REQUEST_FINISH) {
            isFirst = false;
        }
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void reset() {
        totalStep = 3;
        isFirst = true;
        state = REQUEST_ENUM.REQUEST_AREA;
    }

    public enum REQUEST_ENUM {
        REQUEST_AREA, REQUEST_GOODS, REQUEST_AREA_AND_PROMOTION, REQUEST_FINISH
    }
}
