/*
 * Lazily created process-wide singleton that runs every HTTP request on one shared TaskExecutor
 * allowing ten concurrent tasks.
 */
package com.zendanix.common.http.request;

import com.zendanix.common.task.TaskExecutor;

public class RequestManager {
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile RequestManager instance;
	private TaskExecutor executor;

	public static RequestManager getInstance() {
		if (instance == null) {
			synchronized (RequestManager.class) {
				if (instance == null) {
					instance = new RequestManager();
				}
			}
		}
		return instance;
	}

	private RequestManager() {
		executor = new TaskExecutor(10);
	}

	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}
}
