package com.drabelia.viteinscrit.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionManager {

    /**
     * Check whether permission is granted or not for camera
     *
     * @param context
     * @return true : if Camera permission is already available, otherwise false
     */
    public static boolean hasCameraPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context == null || ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
