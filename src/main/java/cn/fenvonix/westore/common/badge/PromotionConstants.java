/*
 * Groups promotion-related string constants: numeric codes "0" to "4", type names, levels "1" to
 * "3", and three claim states.
 */
package cn.fenvonix.westore.common.badge;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class PromotionConstants{
	/**
	 * Every value here is a String, including the numeric codes and levels, so compare them with
	 * equals rather than ==.
	 */
	public static final String CODE_ZERO="0";
	public static final String CODE_ONE="1";
	public static final String CODE_TWO="2";
	public static final String CODE_THREE="3";
	public static final String CODE_FOUR="4";
	
	public static final String TYPE_LIST="list";
	public static final String TYPE_GROUP="group";
	public static final String TYPE_CASH="cash";
	public static final String TYPE_CHANGE="change";
	public static final String TYPE_DISCOUNT="discount";
	public static final String TYPE_FULLRED="fullred";
	
	public static final String LEVEL_ONE="1";
	public static final String LEVEL_TWO="2";
	public static final String LEVEL_THREE="3";
	
	public static final String STATE_CAN_GET="canget";
	public static final String STATE_HAS_GET="hasget";
	public static final String STATE_GET_OVER="getover";

	public PromotionConstants() {
		InstantFixClassMap.get(1687, 12820);
	}
}
