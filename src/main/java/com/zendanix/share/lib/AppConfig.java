/*
 * Holds app-wide constants: the logging switch and the status bar color that activities apply.
 */
package com.zendanix.share.lib;

/**
 * 用于项目配置
 *
 */
public class AppConfig {

    public final static boolean ENABLED = true;

    public static final int STATUS_BAR_COLOR = 0xFFEA2B4D;
}
