/*
 * Queues runnables and runs them on a fixed-size thread pool. execute appends to a list and
 * signals a Looper thread, whose Handler removes the oldest task and submits it to the pool, so
 * tasks reach the pool in submission order; both queue methods synchronize on the executor.
 */
package com.zendanix.common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 *         <pre>
 *         任务执行类
 *         负责队列线程上面的任务
 *
 *         maxThreadCount 最大并发数
 *         </pre>
 *
 */
public class TaskExecutor {

	private int threadCount = 2;// 默认是两根
	private LinkedList<Runnable> taskQueue;
	private ExecutorService threadPool; // 线程池
	private Thread workerThread; // 工作线程
	private Handler handler; // 处理消息
	/**
	 * Released once the worker thread has created its Handler; execute waits on it only while
	 * handler is still null.
	 */
	private volatile Semaphore handlerReady = new Semaphore(0);// 对象在使用的时候先获取锁

	public TaskExecutor(int maxThreadCount) {
		this.threadCount = maxThreadCount;
		init();
	}

	private void init() {
		workerThread = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// One message is sent per queued task, so each message removes exactly one
						// task.
						threadPool.execute(dequeue()); // 获取任务并执行任务
					}
				};
				handlerReady.release(); // 信号量 +1，handler 已就绪
				Looper.loop();
			}
		};
		workerThread.start();

		threadPool = Executors.newFixedThreadPool(threadCount);
		taskQueue = new LinkedList<Runnable>();
	}

	public synchronized void execute(Runnable runnable) {
		try {
			if (handler == null) {
				handlerReady.acquire();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		taskQueue.add(runnable);
		handler.sendEmptyMessage(0x110);
	}

	// 将任务从队列中取出来
	private synchronized Runnable dequeue() {
		return taskQueue.removeFirst();
	}

}
