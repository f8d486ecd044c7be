package com.zendanix.share.dialog;

/**
 * Single-method contract for objects that can reload their content on request.
 */
public interface Refreshable {
    public void refresh();
}
