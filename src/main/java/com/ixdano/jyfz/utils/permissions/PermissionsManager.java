package com.ixdano.jyfz.utils.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions and reports the outcome to a PermissionsResultAction. The answer
 * is received by a small headless fragment added to the activity, so the activity itself does not
 * need to forward onRequestPermissionsResult.
 */
public class PermissionsManager {

    private static final String FRAGMENT_TAG = "com.ixdano.jyfz.permissions";
    private static final int REQUEST_CODE = 1;

    private static PermissionsManager mInstance = null;

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * Calls action.onGranted() at once when every permission is already granted (always so below
     * Android 6). Otherwise the system dialog is shown for the missing ones, and the action is
     * called when the user has answered: onGranted() if all are granted, else onDenied with the
     * first refused permission. Permissions the manifest does not declare are skipped.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (activity == null || action == null) {
            return;
        }
        if (permissions == null) {
            permissions = new String[0];
        }
        action.registerPermissions(permissions);
        Set<String> declared = getManifestPermissions(activity);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!declared.contains(permission)) {
                action.onResult(permission, Permissions.NOT_FOUND);
            } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                action.onResult(permission, Permissions.GRANTED);
            } else {
                missing.add(permission);
            }
        }
        if (permissions.length == 0) {
            action.onGranted();
            return;
        }
        if (missing.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Not reached in practice: below Android 6 declared permissions are granted at install.
            for (String permission : missing) {
                action.onResult(permission, Permissions.DENIED);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.setRequest(missing.toArray(new String[missing.size()]), action);
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private Set<String> getManifestPermissions(Activity activity) {
        Set<String> set = new HashSet<>();
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                set.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return set;
    }

    /**
     * Requests the permissions once it is attached, hands the answers to the action and removes
     * itself.
     */
    public static class RequestFragment extends Fragment {
        private String[] mPermissions;
        private PermissionsResultAction mAction;

        void setRequest(String[] permissions, PermissionsResultAction action) {
            mPermissions = permissions;
            mAction = action;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null || mAction == null) {
                // Recreated by the system without its request: nothing to report to.
                remove();
                return;
            }
            if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(mPermissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mAction == null) {
                return;
            }
            PermissionsResultAction action = mAction;
            mAction = null;
            if (permissions.length == 0) {
                // The request was interrupted; nothing was granted.
                action.onResult(mPermissions[0], Permissions.DENIED);
            }
            for (int i = 0; i < permissions.length; i++) {
                Permissions result = grantResults[i] == PackageManager.PERMISSION_GRANTED
                        ? Permissions.GRANTED : Permissions.DENIED;
                if (action.onResult(permissions[i], result)) {
                    break;
                }
            }
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
