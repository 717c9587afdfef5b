/*
 * Holds progress, starting at 0, and scale, starting at 1; progress reads and writes lock on the
 * class object, shared by every instance, while scale has no lock.
 */
package com.zallalin.state;

public class ProgressState {
	public float progress;
	public float scale;
	
	public ProgressState() {
		progress = 0;
		scale = 1;
	}

	public float getProgress() {
		synchronized (ProgressState.class) {
			return progress;
		}
	}

	public float getScale() {
		return scale;
	}
	
	public void setProgress(float progress) {
		synchronized (ProgressState.class) {
			this.progress = progress;
		}
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
	
}
