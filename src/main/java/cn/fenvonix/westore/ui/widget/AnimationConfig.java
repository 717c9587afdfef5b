/*
 * Gson-mapped model for an animation: a canvas with a background name, a size, an alpha and a list
 * of elements, each with an id, an image, a center point and timing kept as text. The timing
 * strings are parsed into longs on every getter call. A missing or non-numeric delay or duration
 * therefore gets past JSON parsing and only throws NumberFormatException when a getter is used.
 */
package cn.fenvonix.westore.ui.widget;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动画配置
 */
public class AnimationConfig {
    @SerializedName("canvas")
    public CanvasConfig canvasInfo;

    public static class CanvasConfig{

        @SerializedName("background")
        public String backgroundName;
        @SerializedName("width")
        public int mWidth;
        @SerializedName("height")
        public int mHeight;
        @SerializedName("alpha")
        public double alpha;
        @SerializedName("elements")
        public List<ElementConfig> elements;

        public static class ElementConfig{
            @SerializedName("element_id")
            public String elementId;
            @SerializedName("delay")
            public String startTimeText;
            @SerializedName("duration")
            public String durationText;
            @SerializedName("image")
            public String mImage;
            @SerializedName("center_x")
            public double centerX;
            @SerializedName("center_y")
            public double centerY;

            /**
             * Parses the "delay" text on each call, e.g. "250" gives 250; null or "1.5" throws
             * NumberFormatException.
             */
            public long getStartTime(){
                return Long.valueOf(startTimeText);
            }
            public long getDuration(){
                return Long.valueOf(durationText);
            }
            /**
             * Sum of both parsed values, e.g. delay "250" and duration "500" give 750; a bad
             * string in either field makes this throw.
             */
            public long getEndTime(){
                return getStartTime()+getDuration();
            }
        }
    }
}
