package com.wanmei.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Small replacement of the permission library, written from its caller: it asks the system for
 * the permissions not yet granted and reports the refused ones by their display names.
 */
public class PermissionManager {
    public interface PermissionCallbacks {
        void onPermissionResult(int grantCode, List<String> grantFailPermissions, List<String> alertPermissions, List<String> foreverDenys);
    }

    private final Activity activity;
    private int requestCode;
    private LinkedHashMap<String, String> names;
    private PermissionCallbacks callbacks;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    /** The tips are the library's texts for its own prompts; this replacement shows none. */
    public void initPermissions(int requestCode, String[] tips, LinkedHashMap<String, String> names, PermissionCallbacks callbacks) {
        this.requestCode = requestCode;
        this.names = names;
        this.callbacks = callbacks;
        List<String> missing = new ArrayList<>();
        for (String permission : names.keySet()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callbacks.onPermissionResult(requestCode, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Refused permissions that may be asked again go to alertPermissions, the others to foreverDenys;
     * an interrupted request (empty arrays) is not reported.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (callbacks == null || requestCode != this.requestCode || permissions.length == 0) {
            return;
        }
        List<String> failed = new ArrayList<>();
        List<String> alert = new ArrayList<>();
        List<String> forever = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                String name = names.get(permissions[i]);
                failed.add(name);
                (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]) ? alert : forever).add(name);
            }
        }
        callbacks.onPermissionResult(requestCode, failed, alert, forever);
    }
}
