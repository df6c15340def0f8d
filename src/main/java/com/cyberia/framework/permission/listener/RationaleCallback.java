package com.cyberia.framework.permission.listener;

import java.util.List;

/**
 * Told instead of PermissionCallback.onPermissionDenied when the user had already refused before.
 */
public interface RationaleCallback {
    void onPermissionDenied(int requestCode, List<String> permissions);
}
