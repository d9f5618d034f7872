/*
 * Stores the session username, password and token, plus a separate set of last-session values, as
 * strings in one private SharedPreferences file. Every setter goes through
 * saveStringIntoSharedPreferences and every getter through getStringFromSharedPreferences with a
 * null default, so a missing key reads back as null. getDeviceName stands apart and reads the
 * Bluetooth adapter name.
 */
package com.drabelia.viteinscrit.managers;

import static android.content.Context.MODE_PRIVATE;
import static com.drabelia.viteinscrit.constants.Constants.SHARED_PREFERENCES_ID;
import static com.drabelia.viteinscrit.constants.Constants.SHARED_PREFERENCES_LAST_PASSWORD;
import static com.drabelia.viteinscrit.constants.Constants.SHARED_PREFERENCES_LAST_TOKEN;
import static com.drabelia.viteinscrit.constants.Constants.SHARED_PREFERENCES_LAST_USERNAME;
import static com.drabelia.viteinscrit.constants.Constants.SHARED_PREFERENCES_PASSWORD;
import static com.drabelia.viteinscrit.constants.Constants.SHARED_PREFERENCES_TOKEN;
import static com.drabelia.viteinscrit.constants.Constants.SHARED_PREFERENCES_USERNAME;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

public class SharePreferencesManager {

    private SharePreferencesManager() {
    }

    /**
     * Changes are committed with apply(), which writes to disk in the background. A null or empty
     * value removes the key rather than storing an empty string, so the getters then return null
     * and never an empty string.
     */
    private static void saveStringIntoSharedPreferences(Context context, String filename, String fieldName, String value) {
        SharedPreferences preferences = context.getSharedPreferences(filename, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        if (value != null && !value.isEmpty()) {
            editor.putString(fieldName, value);
        } else {
            editor.remove(fieldName);
        }
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent; every public getter passes null.
     */
    private static String getStringFromSharedPreferences(Context context, String filename, String tagName, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(filename, MODE_PRIVATE);
        return preferences.getString(tagName, defaultValue);
    }


    public static void setUserName(final Context context, String username) {
        SharePreferencesManager.saveStringIntoSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_USERNAME, username);
    }

    public static String getUserName(Context context) {
        return SharePreferencesManager.getStringFromSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_USERNAME, null);
    }


    public static void setPassword(final Context context, String password) {
        SharePreferencesManager.saveStringIntoSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_PASSWORD, password);
    }

    public static String getPassword(Context context) {
        return SharePreferencesManager.getStringFromSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_PASSWORD, null);
    }

    public static void setToken(final Context context, String token) {
        SharePreferencesManager.saveStringIntoSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_TOKEN, token);
    }

    public static String getToken(Context context) {
        return SharePreferencesManager.getStringFromSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_TOKEN, null);
    }

    /**
     * Passing empty strings removes the three session keys. The last-session keys stay in place,
     * so getLastUserName and its siblings still return values after clearAll.
     */
    public static void clearAll(Context context) {
        SharePreferencesManager.setUserName(context,"");
        SharePreferencesManager.setPassword(context,"");
        SharePreferencesManager.setToken(context,"");
    }

    public static void setLastUserName(final Context context, String username) {
        SharePreferencesManager.saveStringIntoSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_LAST_USERNAME, username);
    }

    public static String getLastUserName(Context context) {
        return SharePreferencesManager.getStringFromSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_LAST_USERNAME, null);
    }

    public static void setLastPassword(final Context context, String password) {
        SharePreferencesManager.saveStringIntoSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_LAST_PASSWORD, password);
    }

    public static String getLastPassword(Context context) {
        return SharePreferencesManager.getStringFromSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_LAST_PASSWORD, null);
    }

    public static void setLastToken(final Context context, String token) {
        SharePreferencesManager.saveStringIntoSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_LAST_TOKEN, token);
    }

    public static String getLastToken(Context context) {
        return SharePreferencesManager.getStringFromSharedPreferences(context, SHARED_PREFERENCES_ID, SHARED_PREFERENCES_LAST_TOKEN, null);
    }

    /**
     * Prefers the Bluetooth adapter name. It falls back to Build.MODEL when the device has no
     * adapter or when the adapter name is null or empty.
     */
    public static String getDeviceName() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            String deviceName = bluetoothAdapter.getName();
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = Build.MODEL;
            }
            return deviceName;
        } else {
            return Build.MODEL;
        }
    }


}
