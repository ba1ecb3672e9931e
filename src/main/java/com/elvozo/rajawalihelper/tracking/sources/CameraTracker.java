/*
 * Reports the device rotation from the rotation-vector sensor: start registers this object as the
 * sensor's listener, each sensor event rewrites one shared Rotation, and stop unregisters it.
 * getRotation stays null until the first event arrives, and getPosition always returns null.
 */
package com.elvozo.rajawalihelper.tracking.sources;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.elvozo.rajawalihelper.tracking.orientation.Rotation;

import org.c.g.a.b_2;

/**
 * The device rotation from the rotation-vector sensor. It has no position.
 */
public class CameraTracker implements Tracker, SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final float[] quaternion = new float[4];
    private Rotation rotation;

    public CameraTracker(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when the sensor service or a rotation-vector sensor is missing; isAvailable reports
        // this, and start and stop then do nothing.
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    @Override
    public boolean isAvailable() {
        return sensor != null;
    }

    @Override
    public Rotation getRotation() {
        return rotation;
    }

    @Override
    public b_2 getPosition() {
        return null;
    }

    @Override
    public void start() {
        if (sensor != null)
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void stop() {
        if (sensor != null)
            sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // getQuaternionFromVector gives w, x, y, z.
        SensorManager.getQuaternionFromVector(quaternion, event.values);
        // Created on the first event, so getRotation keeps returning null before any reading, as
        // TrackedObject allows; later events update this same object.
        if (rotation == null)
            rotation = new Rotation();
        rotation.set(quaternion[1], quaternion[2], quaternion[3], quaternion[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
