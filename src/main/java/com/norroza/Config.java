package com.norroza;

/**
 * ImageSelector配置
 *
 */
public final class Config {
    /**
     * 调试模式
     */
    public static final boolean DEBUG = false;
}
