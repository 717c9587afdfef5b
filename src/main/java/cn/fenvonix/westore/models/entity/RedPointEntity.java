/*
 * A BaseEntity subclass carrying one int flag for whether a red dot is shown.
 */
package cn.fenvonix.westore.models.entity;

import a.does.not.Exists2;

import android.os.Build;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import com.ali.fixHelper;

/**
 * Description：红点实体类
 */
public class RedPointEntity extends BaseEntity {

	static {
		// registers the native accessors below
		fixHelper.fixfunc(new int[]{1824, 1825});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * 是否显示红点
	 * 0:不显示，非0显示
	 */
	public int getRed() {
		return red;
	}

	public void setRed(int red) {
		this.red = red;
	}

	/**
	 * Starts at 0, so a fresh instance reads as hidden until setRed stores a non-zero value.
	 */
	public int red = 0;
}
