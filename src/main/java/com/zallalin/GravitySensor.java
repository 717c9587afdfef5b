/*
 * Registers an accelerometer listener that turns each reading into the gravity vector of a Box2D
 * world. startSensor registers the listener with normal delay, and stopSensor and release
 * unregister it. Box2dEffect starts it when a ball is added and stops it when the last ball is
 * removed.
 */
package com.zallalin;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

public class GravitySensor {

	public SensorManager sensorManager;
	public SensorEventListener sensorListener;
	public Sensor sensor;
	public World world;
	public boolean enabled = true;
	public static final String TAG = GravitySensor.class.getSimpleName();
	public boolean isStart = false;

	public GravitySensor(World world, Context context) {
		this.world = world;
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorListener = new SensorEventListener() {

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {
				// The X reading is scaled by -5. The Y gravity stays at -30 unless the Y reading
				// drops below -1, when it becomes -5 times that reading: readings of 2 and -4 give
				// gravity (-10, 20).
				float accelX = event.values[0];
				float accelY = event.values[1];
				float accY = -30;

				float accX = -accelX * 5;
				if (accelY < -1.0f) {
					accY = -accelY * 5;
				}

				Vector2 force = null;
				if (enabled) {
					force = new Vector2(accX, accY);
				} else {
					force = new Vector2(accX, accY);
				}

				if (world != null) {
					world.setGravity(force);
				}
			}
		};
	};

	public void startSensor() {
		if (!isStart) {
			sensorManager.registerListener(sensorListener, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void stopSensor() {
		isStart = false;
		sensorManager.unregisterListener(sensorListener);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void release() {
		isStart = false;
		sensorManager.unregisterListener(sensorListener);
	}

}
