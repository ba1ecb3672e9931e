/*
 * Keeps one ARCore Session as a process-wide singleton tied to the last context used to configure
 * it. Each update call pulls a Frame, picks a floor tracker and picks the highest tracked
 * downward-facing plane. The floor tracker is the lowest large upward plane, then a point-cloud
 * estimate, then the previous tracker while it is still alive. Listeners added with addListener
 * receive plane appear/disappear events and floor heights truncated to two decimals. The latest
 * frame feeds projection, camera rotation and on-plane positioning. A session must exist, through
 * initSession or resumeSession, before update or setDisplaySize is called.
 */
package com.elvozo.rajawalihelper.tracking.ar;

import android.app.Activity;
import android.content.Context;
import android.view.Surface;

import com.google.ar.core.Anchor;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Camera;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.Plane;
import com.google.ar.core.PointCloud;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.FatalException;
import com.google.ar.core.exceptions.SessionPausedException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.tracking.orientation.Rotation;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.CollectionUtils;

import org.c.c.a_2;
import org.c.g.a.b_2;
import org.c.g.c_2;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArSessionManager{





    /**
     * YES and NO are cached as final; TRANSIENT makes getAvailability ask ARCore again on its next
     * call.
     */
    public enum Availability{
        YES, NO, TRANSIENT
    }

    private static final String TAG = "b";
    /**
     * Set to null by clearInstance from close and from configureSession, after which getInstance
     * builds a fresh manager.
     */
    private static ArSessionManager instance;
    private final List<TrackingListener> listeners = new ArrayList<>();
    private Session session;
    /**
     * Held weakly so the manager does not keep the Activity reachable; configureSession compares
     * against it to detect a new context.
     */
    private WeakReference<Context> contextRef = null;

    /**
     * Reused buffer of the tracked upward-facing planes, cleared and refilled on each
     * updateTracker pass.
     */
    private final ArrayList<Plane> planes = new ArrayList<>();
    /**
     * tracker and trackedPlane are the current picks. previousTracker and previousPlane hold the
     * picks from before the latest update, so the notify methods can detect a pick appearing or
     * disappearing.
     */
    private Tracker tracker = null;
    private Tracker previousTracker;
    private Plane trackedPlane = null;
    private Plane previousPlane;

    /**
     * -1 means no texture has been set; close resets it to that.
     */
    private int cameraTextureName = -1;
    /**
     * Latest frame from a successful update. It is null after pauseSession or close, which makes
     * fillProjection, positionOnPlane and fillRotation return false.
     */
    private Frame frame;
    /**
     * tmpVector and lastUpdateMillis hold the state of smoothPosition across calls.
     */
    private final b_2 tmpVector = new b_2();
    private long lastUpdateMillis = 0;

    /**
     * Set on the first update; point-cloud tracking waits until 2000 ms after it.
     */
    private long startMillis = 0;
    /**
     * Last height sent to listeners. It starts at 0, so a first height within 0.1016 of 0 is not
     * sent by notifyHeight.
     */
    private double lastHeight = 0;
    private Availability availability = null;
    /**
     * Enables the point-cloud fallback in updateTracker when no upward plane qualifies.
     */
    private boolean usePointCloud = true;

    private ArSessionManager(){
    }

    /**
     * Creates the singleton lazily; the second null check inside the lock keeps two threads that
     * both saw null from creating two managers.
     */
    public static ArSessionManager getInstance(){
        if (instance == null){
            synchronized (ArSessionManager.class){
                if (instance == null){
                    instance = new ArSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Ignores duplicates. A new listener at once receives the current downward-plane visibility,
     * the upward tracker state and, if a tracker exists, its height, so it need not wait for the
     * next change.
     */
    public synchronized void addListener(TrackingListener listener){
        if (!listeners.contains(listener)){
            listeners.add(listener);
            listener.onPlanesChanged(isTrackedPlaneVisible(), Plane.Type.HORIZONTAL_DOWNWARD_FACING, false);
            listener.onPlanesChanged(hasTrackedPlane(), Plane.Type.HORIZONTAL_UPWARD_FACING, getTracker() instanceof PointCloudTracker);
            Tracker tracker = getTracker();
            if (tracker != null){
                // The same two-decimal height notifyHeight sends.
                listener.onHeightChanged((int) (tracker.getPosition().b * 100) / 100d, tracker instanceof PointCloudTracker);
            }
        }
    }

    public void removeListener(TrackingListener listener){
        listeners.remove(listener);
    }

    private void configureSession(Context context) throws UnavailableArcoreNotInstalledException, UnavailableSdkTooOldException, UnavailableApkTooOldException, UnavailableDeviceNotCompatibleException {
        // A different context, or one already collected from the weak reference, pauses and
        // closes the session and replaces the singleton first.
        if (contextRef != null && !context.equals(contextRef.get())){
            pauseSession();
            if (session != null){
                session.close();
                session = null;
            }
            clearInstance();
            getInstance();
        }
        // After a replacement the writes go through instance, so the fresh singleton receives the
        // new session; any session it already holds is closed first.
        if (instance.session != null){
            instance.session.close();
        }
        instance.contextRef = new WeakReference<>(context);
        instance.session = new Session(context);
        // Create a session config.
        Config config = new Config(instance.session);
        // LATEST_CAMERA_IMAGE keeps session.update from waiting for a new camera frame. Only
        // horizontal planes are searched, which are the only kind updateTracker and updatePlanes
        // use.
        config.setUpdateMode(Config.UpdateMode.LATEST_CAMERA_IMAGE);
        config.setFocusMode(Config.FocusMode.FIXED);
        config.setPlaneFindingMode(Config.PlaneFindingMode.HORIZONTAL);
        config.setCloudAnchorMode(Config.CloudAnchorMode.DISABLED);
        config.setLightEstimationMode(Config.LightEstimationMode.AMBIENT_INTENSITY);

        // Configure the session.
        instance.session.configure(config);
    }

    /**
     * Fills result with near, far, the field of view derived from the ARCore projection, and the
     * 16-value matrix wrapped in c_2. Returns false when there is no frame or when ARCore reports
     * the session paused.
     */
    public boolean fillProjection(a_2 result, float nearPlane, float farPlane){
        if (frame != null){
            try{
                float[] projection = new float[16];
                getProjection(frame.getCamera(),
                        projection, 0, nearPlane, farPlane);
                result.a(nearPlane);
                result.b(farPlane);
                result.c(GeometryUtils.getFovFromProjection(projection));
                result.e(new c_2(projection));

                return true;
            } catch (SessionPausedException e){
            }
        }
        return false;
    }

    /**
     * Any failure, including a call before a session exists, is logged and gives null.
     */
    public Anchor createAnchor(Pose pose){
        Anchor anchor = null;
        try{
            anchor = session.createAnchor(pose);
        } catch (Exception e){
            AppLog.getLogger().warn(TAG, "failed to create anchor: " + e.getMessage());
        }
        return anchor;
    }

    public void detachAnchor(Anchor anchor){
        if (anchor != null){
            anchor.detach();
        }
    }

    private void clearInstance(){
        instance = null;
    }

    /**
     * Setup failures are logged rather than thrown, so session can still be null afterwards.
     */
    public void initSession(Activity activity){
        try{
            configureSession(activity);
        } catch (UnavailableArcoreNotInstalledException | UnavailableSdkTooOldException |
                UnavailableApkTooOldException | FatalException | UnavailableDeviceNotCompatibleException e){
            AppLog.getLogger().logException(TAG, e);
        }
    }

    /**
     * Configures a session only when none exists, then resumes it; ARCore setup and camera
     * failures are logged rather than thrown.
     */
    public void resumeSession(Activity activity){
        try{
            if (session == null){
                configureSession(activity);
            }
            session.resume();
        } catch (UnavailableArcoreNotInstalledException | UnavailableSdkTooOldException |
                UnavailableApkTooOldException | CameraNotAvailableException | UnavailableDeviceNotCompatibleException | FatalException e){
            AppLog.getLogger().logException(TAG, e);
        }
    }

    /**
     * Probes support by creating and immediately closing a separate Session, leaving the managed
     * one alone; any exception counts as unsupported.
     */
    public boolean isSessionSupported(Activity activity){
        boolean supported = false;
        try{
            new Session(activity).close();
            supported = true;
        } catch (Exception e){
        }
        return supported;
    }

    /**
     * Clearing frame makes the frame-dependent methods report false until the next successful
     * update.
     */
    public void pauseSession(){
        if (session != null){
            session.pause();
        }
        frame = null;
    }

    /**
     * Releases the session and drops the singleton, so the next getInstance starts from an empty
     * manager.
     */
    public void close(){
        AppLog.getLogger().info(TAG, "onDestroy");
        if (session != null){
            session.close();
            session = null;
        }
        frame = null;
        cameraTextureName = -1;
        clearInstance();
    }

    /**
     * Always reports ROTATION_0 and truncates both sizes to int.
     */
    public void setDisplaySize(float width, float height){
        session.setDisplayGeometry(Surface.ROTATION_0, (int) width, (int) height);
    }

    /**
     * When the session is paused or the camera is unavailable, returns null and leaves frame and
     * both picks as they were. Otherwise the floor tracker is refreshed before the downward
     * planes.
     */
    public Frame update(){
        if (startMillis == 0){
            startMillis = System.currentTimeMillis();
        }
        Frame result = null;
        try{
            frame = session.update();
            result = frame;

            updateTracker();
            updatePlanes();
        } catch (SessionPausedException | CameraNotAvailableException e){
        }
        return result;
    }

    private long elapsedMillis(){
        return System.currentTimeMillis() - startMillis;
    }

    /**
     * Finding any qualifying plane discards a previous point-cloud tracker, so that tracker cannot
     * win the final fallback.
     */
    private void updateTracker(){

        collectUpwardPlanes(planes);
        Tracker potentialTracker;
        previousTracker = tracker;
        if (CollectionUtils.isNotEmpty(planes)){

            potentialTracker = null;

            {
                Tracker potentialTracker2 = null;
                float minHeight = Float.MAX_VALUE;
                for (Plane plane : planes){
                    float height = plane.getCenterPose().ty();
                    float area = plane.getExtentX() * plane.getExtentZ();
                    // Planes at heights -1.4 (area 2) and -0.9 (area 3) give the -1.4 plane: the
                    // first sets minHeight to -1.4, and the second fails minHeight > height. A
                    // plane at -2.5, or with area 0.8, is skipped.
                    if ((height > -2) && (minHeight > height) && (area > 1)){
                        potentialTracker2 = new PlaneAnchorTracker(plane);
                        if (previousTracker instanceof PointCloudTracker){
                            previousTracker = null;
                        }
                        minHeight = height;
                    }
                }
                if (potentialTracker == null){
                    potentialTracker = potentialTracker2;
                }
            }
        } else{
            potentialTracker = null;
        }

        Tracker resultTracker = potentialTracker;

        if (usePointCloud && resultTracker == null){
            // try tracking using point cloud
            if (frame != null){
                if (elapsedMillis() > 2000){
                    PointCloud cloud = frame.acquirePointCloud();
                    if (cloud != null){
                        // Both y values start at Double.MAX_VALUE, so the first accepted point
                        // becomes lowest.
                        b_2 secondLowest = new b_2(0, Double.MAX_VALUE, 0);
                        b_2 lowest = new b_2(0, Double.MAX_VALUE, 0);

                        forEachPoint(cloud, new PointCallback(){
                            @Override
                            public void onPoint(CloudPoint point){
                                if (point.confidence > 0.1 && point.y > -2){
                                    // secondLowest changes only when a new minimum replaces
                                    // lowest, so it holds the minimum found just before the last
                                    // one. Only y is written into lowest, and its x and z stay 0.
                                    if (point.y < lowest.b){
                                        secondLowest.a(lowest);
                                        lowest.b = point.y;
                                    }
                                }
                            }
                        });
                        // Released as soon as the points are read, as ARCore requires for acquired
                        // point clouds.
                        cloud.release();
                        // A lowest y at or above 0 gives no point-cloud tracker, including the
                        // untouched Double.MAX_VALUE when no point qualified.
                        if (lowest.b < 0){
                            double dy = lowest.f(secondLowest);
                            if (dy < 0.1){
                                resultTracker = new PointCloudTracker(lowest);
                            }
                        }
                    }
                }
            }
        }

        // A plane tracker is created anew on each update that finds a plane, so its 100 ms
        // fallback counts from the last such update. A point-cloud tracker lasts 2000 ms from its
        // creation.
        if (resultTracker == null && previousTracker != null && previousTracker.isAlive()){
            resultTracker = previousTracker;
        }

        // The height is sent before plane visibility, and both use the newly chosen tracker.
        tracker = resultTracker;
        notifyHeight();
        notifyPlanes(false);
    }

    /**
     * Rewinds the buffer and reads it from the start in groups of four floats, reusing one
     * CloudPoint, so a callback must copy any value it keeps.
     */
    private void forEachPoint(PointCloud cloud, PointCallback callback){
        if (cloud == null){
            return;
        }

        FloatBuffer points = cloud.getPoints();
        if (points != null){
            ((Buffer) points).rewind();
            CloudPoint point = new CloudPoint();
            while (points.hasRemaining()){
                point.read(points);
                callback.onPoint(point);
            }
        }
    }

    /**
     * Sends a height only when it differs from the last sent one by more than 0.1016. With the
     * last height 0.00, a y of -0.357 truncates to -0.35 and is sent, and the planes are logged;
     * -0.05 is not sent.
     */
    private void notifyHeight(){
        if (tracker != null){
            double height = (int) (tracker.getPosition().b * 100) / 100d;
            if (Math.abs(height - lastHeight) > 0.1016){
                lastHeight = height;
                for (TrackingListener l : listeners){
                    l.onHeightChanged(lastHeight, tracker instanceof PointCloudTracker);
                }
                logPlanes();
            }
        }
    }

    /**
     * Fires only when a tracker appears or disappears, or when force is set; a switch from one
     * tracker straight to another sends nothing.
     */
    private void notifyPlanes(boolean force){
        if (force || previousTracker == null && tracker != null || previousTracker != null && tracker == null){
            boolean usePointCloud = tracker instanceof PointCloudTracker;
            for (TrackingListener l : listeners){
                l.onPlanesChanged(tracker != null, Plane.Type.HORIZONTAL_UPWARD_FACING, usePointCloud);
            }
        }
    }

    /**
     * Picks the tracked downward-facing plane with the greatest centre height, then notifies if
     * that pick appeared or disappeared.
     */
    private void updatePlanes(){
        Collection<Plane> allPlanes = session.getAllTrackables(Plane.class);

        previousPlane = trackedPlane;
        trackedPlane = null;
        if (CollectionUtils.isNotEmpty(allPlanes)){
            float maxHeight = Float.MIN_VALUE;
            for (Plane plane : allPlanes){
                if (plane.getType() == Plane.Type.HORIZONTAL_DOWNWARD_FACING){
                    TrackingState state = plane.getTrackingState();
                    if (state == TrackingState.TRACKING){
                        float height = plane.getCenterPose().ty();
                        if (maxHeight < height){
                            trackedPlane = plane;
                            maxHeight = height;
                        }
                    }
                }
            }
        }

        notifyDownwardPlanes(false);

    }


    /**
     * Same transition rule as notifyPlanes, applied to the downward-plane pick.
     */
    private void notifyDownwardPlanes(boolean force){
        if (force || previousPlane == null && trackedPlane != null || previousPlane != null && trackedPlane == null){
            for (TrackingListener l : listeners){
                l.onPlanesChanged(trackedPlane != null, Plane.Type.HORIZONTAL_DOWNWARD_FACING, false);
            }
        }
    }

    /**
     * Ignored without a session, in which case the stored name stays as it was.
     */
    public void setCameraTexture(int textureName){
        if (session != null){
            session.setCameraTextureName(textureName);
            cameraTextureName = textureName;
        }
    }

    private void getProjection(Camera camera, float[] matrix, int offset, float near, float far){
        camera.getProjectionMatrix(matrix, offset, near, far);
    }


    /**
     * Reads the plane's centre pose on every getPosition call, so the position follows ARCore's
     * refinements of the plane. The same vector is returned each time and overwritten.
     */
    private class PlaneAnchorTracker extends TimedTracker{
        private final b_2 position = new b_2();
        final Plane plane;

        private PlaneAnchorTracker(Plane plane){
            this.plane = plane;
        }

        @Override
        public b_2 getPosition(){
            poseToVector(plane.getCenterPose(), position);
            return position;
        }

        @Override
        public int getLifetimeMillis(){
            return 100;
        }
    }

    public Tracker getTracker(){
        return tracker;
    }

    /**
     * Copies the estimate at construction, so its position stays fixed for its 2000 ms life.
     */
    private class PointCloudTracker extends TimedTracker{
        private final b_2 position = new b_2();

        public PointCloudTracker(b_2 pos){
            position.a(pos);
        }

        @Override
        public b_2 getPosition(){
            return position;
        }

        @Override
        public int getLifetimeMillis(){
            return 2000;
        }
    }

    /**
     * Lifetime counts from construction; isAlive turns false once getLifetimeMillis has passed.
     */
    private abstract class TimedTracker implements Tracker{
        final private long createdMillis = System.currentTimeMillis();

        protected TimedTracker(){
        }

        public long elapsedMillis(){
            return System.currentTimeMillis() - createdMillis;
        }

        @Override
        public boolean isAlive(){
            return elapsedMillis() < getLifetimeMillis();
        }
    }

    public interface Tracker{
        b_2 getPosition();

        int getLifetimeMillis();

        boolean isAlive();
    }

    /**
     * True for a plane tracker only while ARCore still lists its plane among all trackables, and
     * true for any point-cloud tracker; false without a session.
     */
    public boolean hasTrackedPlane(){
        if (session == null){
            return false;
        }
        Tracker currentTracker = tracker;
        if (currentTracker instanceof PlaneAnchorTracker){
            Collection<Plane> allPlanes = session.getAllTrackables(Plane.class);
            for (Plane plane : allPlanes){
                if (plane.equals(((PlaneAnchorTracker) currentTracker).plane)){
                    return true;
                }
            }
        }

        if (currentTracker instanceof PointCloudTracker){
            return true;
        }

        return false;
    }

    public Plane getTrackedPlane(){
        return trackedPlane;
    }


    /**
     * A null trackedPlane gives false, since equals(null) is false.
     */
    public boolean isTrackedPlaneVisible(){
        if (session == null){
            return false;
        }
        Collection<Plane> allPlanes = session.getAllTrackables(Plane.class);
        for (Plane plane : allPlanes){
            if (plane.equals(trackedPlane)){
                return true;
            }
        }
        return false;
    }

    /**
     * Copies only the translation; the pose's rotation is dropped.
     */
    public static void poseToVector(Pose pose, b_2 vector){
        vector.a(pose.tx(), pose.ty(), pose.tz());
    }

    /**
     * Rechecks ARCore only while the cached value is null or TRANSIENT; any exception from the
     * check counts as NO.
     */
    public synchronized Availability getAvailability(){
        if (availability == null || availability == Availability.TRANSIENT){
            if (!ElvozoApplication.getElvozoApplication().isInstrumented()){
                availability = Availability.NO;
            }
            try{
                ArCoreApk.Availability ar = ArCoreApk.getInstance().checkAvailability(ElvozoApplication.getElvozoApplication().getAppContext());
                if (ar.isTransient()){
                    availability = Availability.TRANSIENT;
                } else{
                    if (ar.isSupported()){
                        availability = Availability.YES;
                    } else{
                        availability = Availability.NO;
                    }
                }
            } catch (Exception e){
                availability = Availability.NO;
            }
        }
        return availability;
    }

    /**
     * Asks ARCore on every call without caching. True only when the device is supported but ARCore
     * is missing or too old.
     */
    public boolean needsArInstall(){
        ArCoreApk.Availability availability1 = ArCoreApk.getInstance().checkAvailability(ElvozoApplication.getElvozoApplication().getAppContext());
        return availability1 == ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED || availability1 == ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD;
    }

    public int getCameraTextureName(){
        return cameraTextureName;
    }

    public boolean isSessionCreated(){
        return session != null;
    }

    /**
     * Returns null, not an empty collection, when no session exists.
     */
    public Collection<Plane> getAllPlanes(){
        if (session != null){
            return session.getAllTrackables(Plane.class);
        }
        return null;
    }



    /**
     * One entry of ARCore's point buffer; read consumes exactly four floats, in x, y, z,
     * confidence order.
     */
    private class CloudPoint{
        private float x;
        private float y;
        private float z;
        private float confidence;

        void read(FloatBuffer b){
            x = b.get();
            y = b.get();
            z = b.get();
            confidence = b.get();
        }
    }

    private interface PointCallback{
        void onPoint(CloudPoint point);
    }




    /**
     * Converts the double-based Transform into an ARCore Pose, narrowing each component to float
     * and passing the quaternion in x, y, z, w order.
     */
    public static Pose toPose(com.elvozo.utils.geom.Transform transform){
        com.elvozo.utils.geom.Vector3 translation = transform.getTranslation();
        com.elvozo.utils.geom.Quaternion rotation = transform.getRotation();
        float[] trans = new float[]{(float) translation.x, (float) translation.y, (float) translation.z};
        float[] rot = new float[]{(float) rotation.x, (float) rotation.y, (float) rotation.z, (float) rotation.w};
        Pose pose = new Pose(trans, rot);
        return pose;
    }

    /**
     * Writes into pos the camera's x and z, with y equal to the camera's y minus the smoothed
     * floor height, then calls a with 100.0 on it. For example, camera y 0.2 and floor -1.3 give y
     * 1.5. Without a tracker, a default floor of -1.5 is smoothed instead; without a frame, pos is
     * left unchanged and the result is false.
     */
    public boolean positionOnPlane(b_2 pos){
        if (frame != null){
            double height = 0;

            Tracker tracker = ArSessionManager.getInstance().getTracker();
            if (tracker != null){
                height = smoothPosition(tracker.getPosition()).b;
            } else{
                pos.a(0, -1.5, 0);
                height = smoothPosition(pos).b;
            }

            Pose cameraPose = getCameraPose();
            pos.a(cameraPose.tx(), cameraPose.ty() - height, cameraPose.tz()).a(100.0);

            return true;
        }
        return false;
    }


    /**
     * The first call copies pos into tmpVector. Later calls pass pos and t = elapsed ms / 300,
     * capped at 1, to tmpVector.d; for example 75 ms gives t 0.25 and 500 ms gives 1. The returned
     * vector is shared and changes on the next call.
     */
    private b_2 smoothPosition(b_2 pos){
        long now = System.currentTimeMillis();
        if (lastUpdateMillis == 0){
            tmpVector.a(pos);
        } else{
            long dm = now - lastUpdateMillis;
            long dmax = 300;
            dm = Math.min(dm, dmax);
            double t = ((double) dm) / dmax;
            tmpVector.d(pos, t);
        }
        lastUpdateMillis = now;

        return tmpVector;
    }

    public boolean fillRotation(Rotation rotation){
        if (frame != null){
            fillRotation(getCameraPose(), rotation);
            return true;
        }
        return false;
    }


    /**
     * Negating x, y and z of a unit quaternion while keeping w gives its conjugate, the inverse of
     * the camera's display-oriented rotation.
     */
    private void fillRotation(final Pose cameraPose, final Rotation result){
        result.set(
                -cameraPose.qx(), -cameraPose.qy(), -cameraPose.qz(),
                cameraPose.qw());
    }

    /**
     * Uses the display-oriented pose so the rotation matches the screen; frame must be non-null.
     */
    private Pose getCameraPose(){
        Camera c = frame.getCamera();
        Pose cameraPose = c.getDisplayOrientedPose();
        return cameraPose;
    }

    /**
     * Clears result first, so it ends empty when there is no session or no tracked upward plane.
     */
    private void collectUpwardPlanes(ArrayList<Plane> result){
        Collection<Plane> allPlanes = getAllPlanes();

        result.clear();

        if (CollectionUtils.isNotEmpty(allPlanes)){
            for (Plane plane : allPlanes){
                if (plane.getType() == Plane.Type.HORIZONTAL_UPWARD_FACING){
                    TrackingState state = plane.getTrackingState();
                    if (state == TrackingState.TRACKING){
                        result.add(plane);
                    }
                }
            }
        }
    }

    /**
     * Logs the pose and extents of each tracked upward plane, numbered from 1; called only when
     * notifyHeight sends a new height.
     */
    private void logPlanes(){
        ArrayList<Plane> planes = new ArrayList<>();
        collectUpwardPlanes(planes);
        if (CollectionUtils.isNotEmpty(planes)){
            StringBuilder sb = new StringBuilder();
            int i = 1;
            for (Plane plane : planes){
                sb.append("Plane Heights:\n");
                sb.append(i);
                sb.append(" pose: ");
                sb.append(plane.getCenterPose());
                sb.append(" extents[");
                sb.append(plane.getExtentX());
                sb.append(", ");
                sb.append(plane.getExtentZ());
                sb.append("]\n");
                i++;
            }
            AppLog.getLogger().info(TAG, sb.toString());
        }
    }

}
