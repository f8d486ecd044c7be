/*
 * Pairs a title with its content, both fixed by the constructor and only read afterwards.
 */
package com.zendanix.share.humor;

/**
 * 一条幽默语录：标题和内容
 */
public class HumorInfo {

	private String title;
	private String content;

	public HumorInfo(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
