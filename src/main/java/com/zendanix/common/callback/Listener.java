/*
 * Single-method listener whose onEvent carries no arguments or data.
 */
package com.zendanix.common.callback;

/**
 * 事件监听器
 */
public interface Listener {

    public void onEvent();
}
