package cn.fenvonix.westore.models.entity;

/**
 * Description： 滑动选择器接口
 */
public interface SlidingEntity<V> {

	/**
	 * 得到显示的内容
	 */
	String getTitle();

	/**
	 * 得到实际的对象
	 */
	V getValue();
}
