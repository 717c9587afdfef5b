/*
 * Holds an animation description parsed by Gson: the @SerializedName keys map snake_case JSON such
 * as canvas_width onto the fields, and each nested FrameInfo entry carries a name and a center
 * point. The getters only return the public fields, so any value written directly to a field is
 * what callers read back.
 */
package cn.fenvonix.westore.ui.widget;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动画数据模型
 */
public class AnimationData {

    /**
     * 动画画布宽度
     */
    @SerializedName("canvas_width")
    public float canvasWidth;

    /**
     * 动画画布高度
     */
    @SerializedName("canvas_height")
    public float canvasHeight;

    /**
     * 动画时长
     */
    @SerializedName("duration")
    public double duration;

    /**
     * 帧数据列表
     */
    @SerializedName("frames")
    public List<FrameInfo> frames;

    public float getCanvasWidth() {
        return canvasWidth;
    }

    public float getCanvasHeight() {
        return canvasHeight;
    }

    public double getDuration() {
        return duration;
    }

    /**
     * Returns the list instance itself, not a copy. It is null when the JSON has no frames key,
     * because Gson leaves absent fields at their default value.
     */
    public List<FrameInfo> getFrames() {
        return frames;
    }

    /**
     * 单帧动画数据
     */
    public static class FrameInfo {

        /**
         * 名称
         */
        @SerializedName("name")
        public String mName;

        /**
         * 中心点X坐标
         */
        @SerializedName("center_x")
        public double centerX;

        /**
         * 中心点Y坐标
         */
        @SerializedName("center_y")
        public double centerY;

        public double getCenterX() {
            return centerX;
        }

        public double getCenterY() {
            return centerY;
        }

        public String getName() {
            return mName;
        }
    }

}
