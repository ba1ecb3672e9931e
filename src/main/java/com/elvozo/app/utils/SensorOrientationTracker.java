/*
 * Turns accelerometer readings and horizontal scrolls into a smoothly moving angle in degrees,
 * read through getDegrees. onSensorChanged only stores the latest raw values. While started, a
 * runnable calls updateOrientation every 50 ms, which filters those values, derives a target and
 * moves yaw toward it with a damped spring, adding the display rotation. Listeners are told when
 * the spring moves faster than a threshold. When the model name marks an emulator there is no
 * sensor or handler, and start does nothing.
 */
package com.elvozo.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.elvozo.app.views.RotationListener;
import com.elvozo.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SensorOrientationTracker implements SensorEventListener {

    private final Sensor sensor;

    private double yaw;
    private float rotationDegrees;
    private float degrees;
    private float rawX;
    private float rawY;
    private float rawZ;
    private double filteredX;
    private double filteredY;
    private double filteredZ;
    private double angularVelocity;

    private VelocityTracker velocityTracker;

    public static boolean isRealDevice = !Build.MODEL.equals("sdk");

    public static final String TAG = "b";

    private final List<RotationListener> listeners = new ArrayList<RotationListener>();

    private final SensorManager sensorManager;

    /**
     * Per-update angular velocity, in radians, above which listeners are notified.
     */
    private final double threshold = Math.toRadians(0.5);
    private Activity activity;
    private boolean paused = true;
    private Handler handler;
    private Runnable pollRunnable = new Runnable() {

        @Override
        public void run() {
            // Reposts only while not paused, so stop() ends polling at the next run. An exception
            // from one update is dropped and polling goes on.
            if (!paused) {
                try {
                    updateOrientation();
                } catch (Exception e) {
                }
                handler.postDelayed(pollRunnable, 50);
            }
        }
    };

    public SensorOrientationTracker(Activity activity) {
        super();
        velocityTracker = VelocityTracker.obtain();
        this.activity = activity;
        if (isRealDevice) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // The Handler binds to the constructing thread's looper, so updates and listener calls
            // run on that thread.
            handler = new Handler();
        } else {
            sensorManager = null;
            sensor = null;
        }
        AppLog.getLogger().d(TAG, "accel initialized");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void start() {
        if (isRealDevice) {
            // Unregistering first keeps a repeated start() from registering twice.
            sensorManager.unregisterListener(this);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            filteredX = filteredY = filteredZ = 0;
            paused = false;
            // Polling begins only if listeners exist at this moment. Listeners added after start()
            // get no updates until start() runs again.
            if (listeners.isEmpty() == false) {
                handler.removeCallbacks(pollRunnable);
                handler.postDelayed(pollRunnable, 50);
            }
        }
    }

    public void stop() {
        if (isRealDevice) {
            sensorManager.unregisterListener(this);
        }
        paused = true;
    }

    public void addListener(RotationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RotationListener listener) {
        listeners.remove(listener);
    }

    public float getDegrees() {
        return degrees;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        rawX = event.values[0];
        rawY = event.values[1];
        rawZ = event.values[2];
    }

    public void updateOrientation() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int angle = display.getRotation();
        Configuration configuration = activity.getResources().getConfiguration();
        int orientation = configuration.orientation;

        // Low-pass filter that weights the new reading 0.6 and the old value 0.4. A steady raw 10
        // starting from 0 gives 6, then 8.4, then 9.36.
        filteredX = (rawX * 0.6f) + (filteredX * (1.0f - 0.6f));
        filteredY = (rawY * 0.6f) + (filteredY * (1.0f - 0.6f));
        filteredZ = (rawZ * 0.6f) + (filteredZ * (1.0f - 0.6f));

        double rotationRadians = 0.0;
        // display.getRotation() returns 0 to 3 for quarter turns. Each maps to a fixed degree
        // offset and a flat-case target in radians, and the portrait check gives the same value
        // either way. An unknown value keeps the previous degrees with a target of 0.
        switch (angle) {
        case 0:
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                rotationDegrees = 180;
            } else {
                rotationDegrees = 180;
            }
            rotationRadians = Math.PI;
            break;
        case 2:
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                rotationDegrees = 0;
            } else {
                rotationDegrees = 0;
            }
            break;
        case 1:
            rotationRadians = Math.PI / 2.0;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                rotationDegrees = 90;
            } else {
                rotationDegrees = 90;
            }
            break;
        case 3:
            rotationRadians = -Math.PI / 2.0;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                rotationDegrees = 270;
            } else {
                rotationDegrees = 270;
            }
            break;
        default:
            break;
        }

        double newYaw = 0;
        // The device counts as flat when z is more than 3.5 times both x and y, for example z 9.8
        // against x 1 and y 2.
        if (Math.abs(filteredZ) > Math.abs(filteredX) * 3.5 && Math.abs(filteredZ) > Math.abs(filteredY) * 3.5) {
            // Surface is parallel to the ground, use the orientation based
            // on screen orientation.
            newYaw = yaw + rotationRadians;
        } else {
            // Upright: the target is the tilt angle of gravity in the screen plane.
            newYaw = yaw - Math.atan2(-filteredX, -filteredY);
        }

        // A single wrap brings the error into -π..π, so the spring turns the short way.
        if (newYaw > Math.PI) {
            newYaw -= 2.0 * Math.PI;
        } else if (newYaw < -Math.PI) {
            newYaw += 2.0 * Math.PI;
        }
        double rotStrength = 0.1;
        double springStrength = 0.1;
        double yawDifference = newYaw * -rotStrength;
        // Damped spring: velocity gains -0.1 times the error and loses a tenth of itself. Example:
        // an error of 1 rad at rest gives velocity -0.1, and yaw moves by -0.1.
        angularVelocity += yawDifference - springStrength * angularVelocity;

        yaw += angularVelocity;

        degrees = (float) Math.toDegrees(yaw) + rotationDegrees;
        if (Math.abs(angularVelocity) > threshold) {
            notifyListeners();
        }
    }

    protected void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            RotationListener listener = listeners.get(i);
            listener.onRotationChanged();
        }
    }

    public void onScrollMotion(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        velocityTracker.addMovement(e2);
        velocityTracker.computeCurrentVelocity(1000, 100000);
        float scrollInertia = 80000;

        // Velocity is in pixels per second, capped at 100000. Dividing by 80000 turns 8000 px/s
        // into 0.1 rad added to the spring's velocity.
        float xVelocity = velocityTracker.getXVelocity();
        xVelocity /= scrollInertia;
        angularVelocity += xVelocity;
    }

    /**
     * Call last: it drops the activity, stops the sensor, clears the listeners and recycles the
     * velocity tracker, which must not be used afterwards.
     */
    public void release() {
        activity = null;
        paused = true;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        listeners.clear();
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
    }
}
