package com.dalmetro.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that runs the TL1 background tasks, such as the automatic connections.
 */
public class Tl1ThreadPoolExecutor extends ThreadPoolExecutor {

	/**
	 * Settings pass unchanged to ThreadPoolExecutor: threads beyond corePoolSize start only once
	 * workQueue is full.
	 */
	public Tl1ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
	}
}
