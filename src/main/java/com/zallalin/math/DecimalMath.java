package com.zallalin.math;

import java.math.BigDecimal;

public class DecimalMath {
    // 默认除法运算精度  
    public static final int DEFAULT_SCALE = 10;
    
    
    private DecimalMath() {
    }
    
    /** 
     * 除法运算。 当发生除不尽的情况时，精确到小数点以后DEFAULT_SCALE位，以后的数字四舍五入。 
     *  
     * @param v1 
     *            被除数 
     * @param v2 
     *            除数 
     * @return 两个参数的商 
     */
    public static float divide(float v1, float v2) {
        // Uses a scale of ten digits, e.g. divide(1, 3) gives 0.3333333333 before narrowing to
        // float.
        return divideWithScale(v1, v2, DEFAULT_SCALE);
    }

    /**
     * 加法
     */
    public static float add(float v1, float v2) {
   		// Float.toString gives the shortest decimal form, so 0.1f becomes exactly 0.1 rather than
   		// its binary expansion.
   		BigDecimal b1 = new BigDecimal(Float.toString(v1));
		BigDecimal b2 = new BigDecimal(Float.toString(v2));
		return b1.add(b2).floatValue();
    }
    
    /**
     * 减法
     */
    public static float subtract(float v1, float v2) {
       	BigDecimal b1 = new BigDecimal(Float.toString(v1));
    	BigDecimal b2 = new BigDecimal(Float.toString(v2));
    	return b1.subtract(b2).floatValue();
    }
    
    /**
     * 乘法
     */
    public static float multiply(float v1, float v2) {
       	BigDecimal b1 = new BigDecimal(Float.toString(v1));
	    BigDecimal b2 = new BigDecimal(Float.toString(v2));
	    return b1.multiply(b2).floatValue();
    }
    
    
	/** 
      * 除法运算。 当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。 
      *  
      * @param v1 
      *            被除数 
      * @param v2 
      *            除数 
      * @param scale 
      *            表示表示需要精确到小数点以后几位。 
      * @return 两个参数的商 
      */
     public static float divideWithScale(float v1, float v2, int scale) {
         // Scale zero is allowed and rounds to a whole number; only negative scales are rejected.
         if (scale < 0) {
             throw new IllegalArgumentException(
                     "The scale must be a positive integer or zero");
         }
         BigDecimal b1 = new BigDecimal(Float.toString(v1));
         BigDecimal b2 = new BigDecimal(Float.toString(v2));
         // A zero divisor makes BigDecimal throw ArithmeticException. NaN or infinite inputs fail
         // earlier, when the BigDecimal is parsed.
         return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
     }
     
     /** 
     * 提供√ 精确的小数位四舍五入处理。 
     *  @param v 需要四舍五入的数字 
     * @param  scale 小数点后保留几位 
     *  @return 四舍五入后的结果 
     */
     public static float roundTo(float v, int scale) {
         if (scale < 0) {
             throw new IllegalArgumentException(
                     "The scale must be a positive integer or zero");
         }
         BigDecimal b = new BigDecimal(Float.toString(v));
         BigDecimal one = new BigDecimal("1");
         // Dividing by one at the given scale rounds half up, e.g. roundTo(2.345f, 2) gives 2.35.
         // The float result may not hold that decimal exactly.
         return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).floatValue();
     }
     
}
