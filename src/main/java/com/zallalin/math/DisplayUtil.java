/*
 * Converts between dp and pixels and reads the screen size from display metrics. The dp screen
 * sizes pass the pixel readers' results through pxToDp, and every conversion rounds to the nearest
 * integer by adding 0.5 before truncating.
 */
package com.zallalin.math;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

	/**
	 * The context must be an Activity, as in the two screen-size readers; any other Context fails
	 * the cast with ClassCastException.
	 */
	public static int dpToPxByActivity(Context context, int dp) {
	    DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity)context).getWindowManager()
	            .getDefaultDisplay()
	            .getMetrics(displayMetrics);
	    return (int)(displayMetrics.density * dp + 0.5f);
	}
	
	public static int getScreenWidth(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager()
	    .getDefaultDisplay()
	    .getMetrics(dm);
		return dm.widthPixels;
	}
	
	public static int getScreenHeight(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager()
	    .getDefaultDisplay()
	    .getMetrics(dm);
		return dm.heightPixels;
	}
	
	public static int getScreenWidthDp(Context context){
		return DisplayUtil.pxToDp(context, DisplayUtil.getScreenWidth(context));
	}
	
	public static int getScreenHeightDp(Context context){
		return DisplayUtil.pxToDp(context, DisplayUtil.getScreenHeight(context));
	}
	
	public static int dpToPx(Context context, float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	public static int pxToDp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	/**
	 * Returns 1 for a null context; a divided of zero throws ArithmeticException; a 1080-pixel
	 * width divided by 3 gives 360.
	 */
	public static int getScreenWidthDivided(Context context,int divided)
	{
		int w = 1;
		if(context != null)
		{
			w = DisplayUtil.getScreenWidth(context)/divided;
		}
		return w;
	}
	
}
