package com.hjq.permissions;

import java.util.List;

/**
 * Replacement for the permission helper's result callback (not served).
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);
}
