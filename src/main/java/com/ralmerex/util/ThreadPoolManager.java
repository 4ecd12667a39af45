/*
 * Hands out shared ManagedExecutor pools: fixed pools of two, three and five threads, plus
 * single-thread pools kept per name in a map. Each static getter creates its pool lazily under its
 * own lock and returns the same instance on later calls. A ManagedExecutor builds its
 * ThreadPoolExecutor only when the first task arrives, so getting a pool starts no threads.
 */
package com.ralmerex.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

	private static ThreadPoolManager INSTANCE = new ThreadPoolManager();
	/**
	 * 五个线程的线程池
	 */
	static private ManagedExecutor fivePool = null;
	static private Object fivePoolLock = new Object();
	/**
	 * 2个线程的线程池
	 */
	static private ManagedExecutor twoPool = null;
	static private Object twoPoolLock = new Object();

	/**
	 * 3个线程的线程池
	 */
	static private ManagedExecutor threePool = null;
	static private Object threePoolLock = new Object();
	/**
	 * 单线程池默认的名字
	 */
	public static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";

	/**
	 * 会动态创建的线程池
	 */
	private static Map<String, ManagedExecutor> namedPools = new HashMap<String, ManagedExecutor>();
	static private Object namedPoolsLock = new Object();
	/**
	 * Keeps the pool settings and owns the executor; every method synchronizes on the instance so
	 * that creation, queue access and shutdown do not interleave.
	 */
	public static class ManagedExecutor {
		private  ThreadPoolExecutor executor;
		private int corePoolSize;
		private int maxPoolSize;
		private long keepAliveTime;

		private ManagedExecutor(int corePoolSize, int maxPoolSize,
				long keepAliveTime) {
			this.corePoolSize = corePoolSize;
			this.maxPoolSize = maxPoolSize;
			this.keepAliveTime = keepAliveTime;
		}

		public synchronized void execute(final Runnable runnable) {
			if (runnable != null) {
				// The executor is created on first use and again after a shutdown, so a shut-down
				// pool still accepts new work. Because core equals max and the queue is unbounded,
				// extra tasks wait in the queue. keepAliveTime is in milliseconds; null runnables
				// are ignored.
				if (executor == null || executor.isShutdown()) {
					executor = new ThreadPoolExecutor(corePoolSize,
							maxPoolSize, keepAliveTime,
							TimeUnit.MILLISECONDS,
							new LinkedBlockingQueue<Runnable>(),
							Executors.defaultThreadFactory(),
							new ThreadPoolExecutor.AbortPolicy());
				}
				executor.execute(runnable);
			}
		}

		public synchronized void removeFromQueue(final Runnable runnable) {
			if (executor != null
					&& (!executor.isShutdown() || executor.isTerminating())) {
				executor.getQueue().remove(runnable);
			}
		}

		public synchronized boolean isQueued(final Runnable runnable) {
			if (executor != null
					&& (!executor.isShutdown() || executor.isTerminating())) {
				return executor.getQueue().contains(runnable);
			}
			return false;
		}

		public synchronized void cancel(final Runnable runnable) {
			if (executor != null && !executor.isShutdown()
					&& !executor.isTerminating()) {
				// Acts only while the executor is running; unlike tryCancel it discards whether
				// the task was found and removed.
				executor.remove(runnable);
			}
		}

		public synchronized boolean tryCancel(final Runnable runnable) {
			boolean cancelled = false;
			if (executor != null && !executor.isShutdown()
					&& !executor.isTerminating()) {
				// The result is true only if the task was still queued and got removed; a task
				// that has already started is not stopped.
				cancelled = executor.remove(runnable);
			}
			return cancelled;
		}

		public synchronized void shutdown() {
			if (executor != null
					&& (!executor.isShutdown() || executor.isTerminating())) {
				executor.shutdownNow();
			}
		}

		public synchronized void shutdownNow() {
			if (executor != null
					&& (!executor.isShutdown() || executor.isTerminating())) {
				executor.shutdownNow();
			}
		}
	}

	private ThreadPoolManager() {
	}

	public static ThreadPoolManager getInstance() {
		return INSTANCE;
	}

	public static ManagedExecutor getThreePool() {
		synchronized (threePoolLock) {
			if (threePool == null) {
				// Three core and max threads with a 5 ms keep-alive. The lock ensures that
				// concurrent first callers share one instance.
				threePool = new ManagedExecutor(3, 3, 5);
			}
			return threePool;
		}
	}

	public static ManagedExecutor getFivePool() {
		synchronized (fivePoolLock) {
			if (fivePool == null) {
				fivePool = new ManagedExecutor(5, 5, 5);
			}
			return fivePool;
		}
	}

	public static ManagedExecutor getTwoPool() {
		synchronized (twoPoolLock) {
			if (twoPool == null) {
				twoPool = new ManagedExecutor(2, 2, 5);
			}
			return twoPool;
		}
	}

	public static ManagedExecutor getDefaultPool() {
		// Shares the map with getNamedPool, so getNamedPool(DEFAULT_SINGLE_POOL_NAME) returns this
		// same pool.
		return getNamedPool(DEFAULT_SINGLE_POOL_NAME);
	}

	public static ManagedExecutor getNamedPool(final String name) {
		synchronized (namedPoolsLock) {
			ManagedExecutor pool = namedPools.get(name);
			if (pool == null) {
				// Each distinct name gets its own one-thread pool, and no entry is removed here. A
				// repeated name returns the same instance, so tasks under one name run one at a
				// time in the order submitted.
				pool = new ManagedExecutor(1, 1, 5);
				namedPools.put(name, pool);
			}
			return pool;
		}
	}
}
