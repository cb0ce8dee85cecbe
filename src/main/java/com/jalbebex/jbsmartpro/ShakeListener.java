package com.jalbebex.jbsmartpro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Reports a shake: two accelerometer readings at most SHAKE_INTERVAL ms apart that differ by more
 * than SHAKE_THRESHOLD m/s2. It listens from construction; stop and start pause and resume it.
 */
public class ShakeListener implements SensorEventListener {

    private static final float SHAKE_THRESHOLD = 12f;
    private static final long SHAKE_INTERVAL = 300;

    public interface OnShakeListener {
        void onShake();
    }

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private long lastTime;
    private boolean hasLast;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void start() {
        hasLast = false;
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = SystemClock.uptimeMillis();
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean shaken = false;
        if (hasLast && now - lastTime <= SHAKE_INTERVAL) {
            float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
            shaken = Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD;
        }
        lastX = x;
        lastY = y;
        lastZ = z;
        lastTime = now;
        hasLast = !shaken;
        if (shaken && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
