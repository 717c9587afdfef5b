/*
 * Fixed bounds for animation speed and a 200-millisecond duration.
 */
package com.zallalin.state;

public class AnimationDefaults {

	public static final float MIN_SPEED = 4.6f;
	public static final float MAX_SPEED = 5.0f;
	public static final int DURATION_MS = 200;

}
