package cn.fenvonix.westore.ui.coupon.trajectory;

import android.graphics.PointF;

/**
 * Holds the coefficients of y = ax^2 + bx + c; the fields are public and can be set directly or
 * through the setters.
 */
public class ParabolaCurve {

	public float quadraticTerm;
	public float linearTerm;
	public float constantTerm;

	public ParabolaCurve() {
	}

	/**
	 * Fits y = ax^2 + bx + c through the three given points.
	 */
	public ParabolaCurve(PointF p1, PointF p2, PointF p3) {
		// All three x values must differ, or this shared denominator is zero. Example: (0,0),
		// (1,1) and (2,4) give a = -2 / -2 = 1.
		quadraticTerm = (p1.y * (p2.x - p3.x) + p2.y * (p3.x - p1.x) + p3.y
				* (p1.x - p2.x))
				/ (p1.x * p1.x * (p2.x - p3.x) + p2.x * p2.x * (p3.x - p1.x) + p3.x
						* p3.x * (p1.x - p2.x));

		// The slope of the p1–p2 chord minus a(x1 + x2) gives b, so a must be computed first. With
		// the example, (0-1)/(0-1) - 1 = 0.
		linearTerm = (p1.y - p2.y) / (p1.x - p2.x) - quadraticTerm
				* (p1.x + p2.x);

		// Solves for c through p1 once a and b are known; the example gives 0.
		constantTerm = p1.y - p1.x * p1.x * quadraticTerm - p1.x * linearTerm;
	}

	public ParabolaCurve(PointF p1, PointF p2) {
	}

	public PointF getVertex() {
	    PointF vertex = new PointF();
	    // The vertex lies at x = -b / 2a, so a must be non-zero.
	    vertex.x = -linearTerm / (2 * quadraticTerm);
	    vertex.y = constantTerm - (linearTerm * linearTerm) / (4 * quadraticTerm);
	    return vertex;
	}

	/**
	 * Returns the quadratic term of y = ax^2 + bx + c
	 *
	 * @return the quadratic term of the curve
	 */
	public float getQuadraticTerm() {
	    return quadraticTerm;
	}

	/**
	 * Returns the linear term of y = ax^2 + bx + c
	 *
	 * @return the linear term of the curve
	 */
	public float getLinearTerm() {
	    return linearTerm;
	}

	/**
	 * Returns the constant term of y = ax^2 + bx + c
	 *
	 * @return the constant term of the curve
	 */
	public float getConstantTerm() {
	    return constantTerm;
	}

	/**
	 * The method calculate the value of y for a given val x.
	 * y = ax^2 + bx+ c
	 * @param x the independent value to evaluate for its dependent value.
	 * @return the y value of the given value of x
	 */
	public float evaluate(float x) {
	    return quadraticTerm * x * x + linearTerm * x + constantTerm;
	}

	/**
	 * Sets the quadratic term
	 *
	 * @param quadraticTerm the quadraticTerm to set
	 */
	public void setQuadraticTerm(float quadraticTerm) {
	    this.quadraticTerm = quadraticTerm;
	}

	/**
	 * Sets the linear term
	 *
	 * @param linearTerm the linearTerm to set
	 */
	public void setLinearTerm(float linearTerm) {
	    this.linearTerm = linearTerm;
	}

	/**
	 * @param constantTerm the constantTerm to set
	 */
	public void setConstantTerm(float constantTerm) {
	    this.constantTerm = constantTerm;
	}


	/**
	 * An order below 1 returns the value, order 1 returns the slope 2ax + b, and any order of 2 or
	 * more returns 2a.
	 */
	public double derivative(float x, int order) {
		if (order < 1) {
			return evaluate(x);
		}
		if (order == 1) {
			return 2 * quadraticTerm * x + linearTerm;
		}

		return 2 * quadraticTerm;
	}
}
