package app.shared;

/**
 * 自动生成的BuildConfig编译配置类。
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
