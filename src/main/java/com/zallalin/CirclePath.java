/*
 * Computes evenly spaced points on a circle whose lowest point is (startX, startY) and whose
 * center lies radius above it; getVertices returns null until init has filled the array.
 */
package com.zallalin;

import com.badlogic.gdx.math.Vector2;

import com.zallalin.math.DecimalMath;

public class CirclePath {

	public Vector2[] vertices = null;

	public float startX;
	public float startY;
	public float radius;

	public CirclePath(float startX, float startY, float radius) {
		this.startX = startX;
		this.startY = startY;
		this.radius = radius;
	}

	public Vector2 pointAt(double rad) {
		Vector2 v = new Vector2();

		// With radius 1 and start (0, -1), the angle π/2 gives (-1, 0), so the points move from
		// the bottom toward negative x.
		float x = (float) (startX - DecimalMath.multiply(radius,
				(float) Math.sin(rad)));
		float y = (float) (startY + radius - DecimalMath.multiply(radius,
				(float) Math.cos(rad)));
		v.set(x, y);
		return v;
	}

	public Vector2[] getVertices() {
		return vertices;
	}

	public void init(int shape) {
		vertices = new Vector2[shape];
		vertices[0] = new Vector2(startX, startY);
		float pi = DecimalMath.multiply(2.0f, (float) Math.PI);
		for (int i = 1; i < shape; i++) {
			float div = DecimalMath.divide(pi, shape);
			float value = DecimalMath.multiply(div, i);
			vertices[i] = pointAt(value);
		}
	}

}
