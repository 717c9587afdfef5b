/*
 * Shared constants: an on/off mode pair, five levels from 0 to 4, intent action strings for a
 * particle effect starting and ending and for a back-key press during a gift effect, and a gift
 * name prefix.
 */
package com.zallalin.math;

public class BroadcastConstants {
    //操作mode
    public static final int MODE_OFF = 0;
    public static final int MODE_ON  = 1;

    //档位level
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    
    public static final String PARTICLE_OVER_ACTION = "youku.laifeng.broadcast.particleover";
    public static final String PARTICLE_BEGIN_ACTION = "youku.laifeng.broadcast.particlebegin";
    public static final String GIFT_PARTICLE_BACK_KEY_ACTION = "youku.laifeng.broadcast.giftparticle.backkey";
    public static final String GIFT_PREFIX = "xingmeng_gift_";
}
