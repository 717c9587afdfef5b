/*
 * Maps between a zoomed world and the libGDX window: centeredOffset derives an offset from the
 * window size, and centeredPosition applies it to place a point, both centred on the window.
 */
package com.zallalin.math;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class ScreenVectors {

	public static Vector2 centeredOffset(float originalWidth, float originalHeight, float marginLeft, float marginBottom, float zoom) {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		Vector2 v =  new Vector2();
		v.x = -(w-originalWidth*2-marginLeft)/zoom/2;
		v.y = -(h-originalHeight*2-marginBottom)/zoom/2;
		
		return v;
	}
	
	public static Vector2 centeredPosition(float x, float y, Vector2 offset, float zoom){
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();

		Vector2 v =  new Vector2();
		v.x = w/2+x*zoom-offset.x*zoom;
		v.y = y*zoom+h/2-offset.y*zoom;
		
		return v;
	}
}
