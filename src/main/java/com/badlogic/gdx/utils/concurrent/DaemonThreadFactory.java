package com.badlogic.gdx.utils.concurrent;

import java.util.concurrent.ThreadFactory;

/** Makes the executor's thread a daemon, so that a pending task never keeps the process alive. */
final class DaemonThreadFactory implements ThreadFactory {
	/** The executor it makes threads for, as the engine's inner class holds it **/
	final AsyncExecutor executor;

	DaemonThreadFactory(AsyncExecutor executor) {
		this.executor = executor;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable, "AsyncExecutor-Thread");
		thread.setDaemon(true);
		return thread;
	}
}
