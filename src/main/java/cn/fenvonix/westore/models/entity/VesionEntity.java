package cn.fenvonix.westore.models.entity;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;

/**
 * Description 版本Entity
 */
public class VesionEntity extends BaseEntity {

	/**
	 * These must match the update_type codes listed on the field below: 0 none, 1 optional, 2
	 * required.
	 */
	public static int UPDATE_TYPE_NO = 0;  //不用更新
	public static int UPDATE_TYPE_CAN = 1; //可以更新
	public static int UPDATE_TYPE_NEED = 2;//必须更新

	static {
		// registers the native accessors below
		fixHelper.fixfunc(new int[]{3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public VesionEntity() {
	}

	public native String getLatest_version();

	public native void setLatest_version(String latest_version);

	public native String getAndroid_app_url();

	public native void setAndroid_app_url(String android_app_url);

	public native String getIos_app_url();

	public native void setIos_app_url(String ios_app_url);

	/**
	 * Expected to be one of the UPDATE_TYPE_* values.
	 */
	public native int getUpdate_type();

	public native void setUpdate_type(int update_type);
	public String latest_version;  //最新版本信息
	public String android_app_url; //安卓下载路径
	public String ios_app_url;     //IOS下载路径
	public int update_type;        //更新类型:0:不用更新；1：可以更新；2：必须更新
	public String ok_btn;
	public String cancel_btn;

	public native String getOk_btn();

	public native void setOk_btn(String ok_btn);

	public native String getCancel_btn();

	public native void setCancel_btn(String cancel_btn);

}
