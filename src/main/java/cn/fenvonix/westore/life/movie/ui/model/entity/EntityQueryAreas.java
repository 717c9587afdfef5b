/*
 * Keeps a list of areas and one current area, which selectArea, ensureArea and setArea each
 * overwrite or fill.
 */
package cn.fenvonix.westore.life.movie.ui.model.entity;

import android.text.TextUtils;

import cn.fenvonix.westore.life.movie.ui.model.MovieBaseEntity;
import cn.fenvonix.westore.ui.views.sortlistview.SortableItem;

import java.util.ArrayList;
import java.util.List;

public class EntityQueryAreas extends MovieBaseEntity {

	public List<Area> areas = new ArrayList<Area>();
	public Area area = null;

	/**
	 * Lazily creates an empty Area once, so the result is never null.
	 */
	public Area ensureArea() {
		if (area == null) {
			area = new Area();
		}
		return area;
	}
	
	public Area getArea() {
		return area;
	}
	
	public void setArea(Area area) {
		this.area = area;
	}

	/**
	 * 根据名称选择地区（城市）
	 * 如果关键词没有找到则新建该名称的地区
	 * 如果关键词为空则默认返回深圳
	 */
	public Area selectArea(String keyword) {
		// The first exact name match wins; without one a new Area holds just the keyword, with an
		// empty code.
		if (keyword != null && !TextUtils.isEmpty(keyword)) {
			Area defArea = null;
			for (Area a : areas) {
				if (a.areaName.equals(keyword)) {
					defArea = a;
					break;
				}
			}
			if (defArea == null) {
				defArea = new Area(keyword);
			}
			area = defArea;

			return defArea;
		}else {
			// A null or empty keyword yields a new Area with the fixed code below each time.
			Area defArea = new Area("深圳");
			defArea.areaCode = "440300";
			area = defArea;
			return defArea;
		}
	}
	
	public class Area extends SortableItem {
		public String areaCode = "";
		public String areaName = "";
		public String pinyin = "";
		public String parentCode = "";
		public String parentName = "";
		public String shortName = "";

		public Area() {
			super();
		}
		public Area(String areaName) {
			super();
			this.areaName = areaName;
		}
	}
}
