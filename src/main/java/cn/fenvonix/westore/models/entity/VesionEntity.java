/*
 * A BaseEntity subclass carrying the result of an app update check: latest version text, Android
 * and iOS download URLs, an update level and two button labels. Each field is public and also has
 * a plain getter and setter.
 */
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
	 * Only these three values are named; update_type is a plain int with no check, so a server
	 * value outside 0 to 2 matches none of them.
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

	/**
	 * Fields start as null or 0, so an instance that is never filled reports UPDATE_TYPE_NO.
	 */
	public VesionEntity() {
	}

	public String getLatest_version() {
		return latest_version;
	}

	public void setLatest_version(String latest_version) {
		this.latest_version = latest_version;
	}

	public String getAndroid_app_url() {
		return android_app_url;
	}

	public void setAndroid_app_url(String android_app_url) {
		this.android_app_url = android_app_url;
	}

	public String getIos_app_url() {
		return ios_app_url;
	}

	public void setIos_app_url(String ios_app_url) {
		this.ios_app_url = ios_app_url;
	}

	public int getUpdate_type() {
		return update_type;
	}

	public void setUpdate_type(int update_type) {
		this.update_type = update_type;
	}
	public String latest_version;  //最新版本信息
	public String android_app_url; //安卓下载路径
	public String ios_app_url;     //IOS下载路径
	public int update_type;        //更新类型:0:不用更新；1：可以更新；2：必须更新
	/**
	 * Button texts are returned as stored with no default, so they are null when the response
	 * lacks them.
	 */
	public String ok_btn;
	public String cancel_btn;

	public String getOk_btn() {
		return ok_btn;
	}

	public void setOk_btn(String ok_btn) {
		this.ok_btn = ok_btn;
	}

	public String getCancel_btn() {
		return cancel_btn;
	}

	public void setCancel_btn(String cancel_btn) {
		this.cancel_btn = cancel_btn;
	}

}
