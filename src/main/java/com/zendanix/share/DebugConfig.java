/*
 * Holds one compile-time constant switch for debug mode, currently off.
 */
package com.zendanix.share;

public final class DebugConfig {


    /**
     * 是否开启调试模式
     */
    public static final boolean DEBUG = false;
}
