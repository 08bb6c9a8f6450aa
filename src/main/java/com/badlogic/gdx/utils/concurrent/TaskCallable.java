package com.badlogic.gdx.utils.concurrent;

import java.util.concurrent.Callable;

/** Wraps a submitted task so that the executor service can run it. */
final class TaskCallable implements Callable<Object> {
	/** The executor that runs it, as the engine's inner class holds it **/
	final AsyncExecutor executor;
	final AsyncTask task;

	TaskCallable(AsyncExecutor executor, AsyncTask task) {
		this.executor = executor;
		this.task = task;
	}

	@Override
	public Object call() throws Exception {
		return task.call();
	}
}
