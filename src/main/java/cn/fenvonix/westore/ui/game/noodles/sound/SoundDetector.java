/*
 * Contract for a detector that starts, stops, reports its volume and notifies a listener of volume
 * changes or errors.
 */
package cn.fenvonix.westore.ui.game.noodles.sound;

/**
 * 声音检测器
 * 
 */
public interface SoundDetector {

	public interface SoundListener {
		public void onVolumeChanged(double volume);

		public void onError();
	}

	/**
	 * 开始检测
	 */
	boolean start();

	/**
	 * 结束检测
	 */
	void finish();

	/**
	 * 获取音量的值
	 */

	double getVolume();
}
