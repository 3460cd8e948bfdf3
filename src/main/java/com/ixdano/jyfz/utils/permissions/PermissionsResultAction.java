package com.ixdano.jyfz.utils.permissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Callback for PermissionsManager.requestPermissionsIfNecessaryForResult: onGranted() once every
 * requested permission is granted, or onDenied(permission) for the first one refused. Exactly one
 * of the two is called, once.
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<>();
    private boolean mDone = false;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * Registers the permissions still waiting for an answer.
     */
    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * Records the answer for one permission and returns true once this action has called back.
     * NOT_FOUND (the permission is not declared in the manifest, so it can never be granted)
     * does not block the others.
     */
    synchronized boolean onResult(String permission, Permissions result) {
        if (mDone) {
            return true;
        }
        mPermissions.remove(permission);
        if (result == Permissions.DENIED) {
            mDone = true;
            onDenied(permission);
        } else if (mPermissions.isEmpty()) {
            mDone = true;
            onGranted();
        }
        return mDone;
    }
}
