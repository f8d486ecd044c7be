package com.zendanix.common.http.image;

/**
 * 图片加载异常信息
 */
public class FailReason {

	/**
	 * The type is never null when set by the loaders, but cause may be null.
	 */
	private final FailType type;

	private final Throwable cause;

	public FailReason(FailType type, Throwable cause) {
		this.type = type;
		this.cause = cause;
	}

	public FailType getType() {
		return type;
	}

	public Throwable getCause() {
		return cause;
	}

	/** Failure types which can happen during loading bitmap */
	public static enum FailType {
		// 读取本地硬盘IO异常
		IO_ERROR,
		// 解码异常
		DECODING_ERROR,
		// 网络访问异常
		NETWORK_DENIED,
		// 内存溢出
		OUT_OF_MEMORY,
		// 未知异常
		UNKNOWN;
	}
}
