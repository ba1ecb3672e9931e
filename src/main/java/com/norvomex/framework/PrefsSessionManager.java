/*
 * Wraps one private SharedPreferences file holding the auth header, username, measure units,
 * server URL and debug flag, while the password lives only in a field. Each login setter stores
 * the new values before notifying the single registered SessionListener, so the listener reads the
 * updated values through this object. Measure units are stored as strings and mapped to enum
 * values through two Params lists matched by position.
 */
package com.norvomex.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvozo.utils.MeasurementsUtils;

import org.jetbrains.annotations.NotNull;

import java.util.Locale;

public class PrefsSessionManager {

    private SharedPreferences preferences;

    /** Told when the stored login changes, so the HTTP client can send the new one. */
    public interface SessionListener {
        void onSessionChanged(PrefsSessionManager session);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null turns notification off.
     */
    private SessionListener sessionListener;

    private String password;

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public PrefsSessionManager(@NotNull String prefsFile, @NotNull Context context) {
        super();
        preferences = context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
    }

    public final void setMeasureUnits(@NotNull MeasurementsUtils.Units value) {
        // The string is taken at the same index as the unit in the options list, so the two Params
        // lists must stay in the same order.
        storeMeasureUnits(Params.INSTANCE.getMeasureUnitsOptionsStrings()
                .get(Params.INSTANCE.getMeasureUnitsOptions().indexOf(value)));
    }

    /**
     * Returns the stored units; when none are stored yet, picks imperial for the US locale and metric otherwise
     * and stores that choice.
     */
    @NotNull
    public final MeasurementsUtils.Units getMeasureUnits() {
        String measureUnits = getStoredMeasureUnits();
        if (measureUnits == null) {
            // Locale.equals compares language and country, so only en_US picks Imperial; en_GB or
            // en_CA get Metric.
            if (Locale.US.equals(Locale.getDefault())) {
                measureUnits = "Imperial";
            } else {
                measureUnits = "Metric";
            }
            // Stored so later calls return the same units even if the device locale changes.
            storeMeasureUnits(measureUnits);
        }
        return Params.INSTANCE.getMeasureUnitsOptions()
                .get(Params.INSTANCE.getMeasureUnitsOptionsStrings().indexOf(measureUnits));
    }

    public String getToken() {
        return preferences.getString("key_http_authorization_header", null);
    }

    public void storeToken(String token) {
        preferences.edit().putString("key_http_authorization_header", token).apply();
    }

    public String getUsername() {
        return preferences.getString("key_username", null);
    }

    public void storeUsername(String username) {
        preferences.edit().putString("key_username", username).apply();
    }

    public String getPassword() {
        return password;
    }

    /** Basic login: the username is kept, the password is held in memory only, for the HTTP client. */
    public void setCredentials(String username, String password) {
        this.password = password;
        storeUsername(username);
        notifySessionChanged();
    }

    public void setUserLogin(String authorizationHeader, String username) {
        storeToken(authorizationHeader);
        storeUsername(username);
        notifySessionChanged();
    }

    public void setAuthorization(String authorizationHeader) {
        // The stored username is left as it is; only the header changes before the listener is
        // told.
        storeToken(authorizationHeader);
        notifySessionChanged();
    }

    private void notifySessionChanged() {
        if (sessionListener != null) {
            sessionListener.onSessionChanged(this);
        }
    }

    public String getStoredMeasureUnits() {
        return preferences.getString("key_measure_units", null);
    }

    public void storeMeasureUnits(String measureUnits) {
        preferences.edit().putString("key_measure_units", measureUnits).apply();
    }

    public void removeAllPrefs() {
        // Clears every key in this file, including the debug flag and server, but not the
        // in-memory password.
        preferences.edit().clear().apply();
    }

    public String getServer(String defaultUrl) {
        return preferences.getString("KEY_SERVER", defaultUrl);
    }

    public final void setServer(String newApiBaseUrl) {
        // commit writes to disk before returning, unlike the apply used by the other setters.
        preferences.edit().putString("KEY_SERVER", newApiBaseUrl).commit();
    }

    public final boolean isAllowedToDebug() {
        return preferences.getBoolean("KEY_ALLOW_DEBUG", false);
    }
}
