package com.badlogic.gdx.utils.concurrent;

/** A task that an {@link AsyncExecutor} runs on its thread. */
public interface AsyncTask {
	/**
	 * Does the work and returns its result. An exception thrown here is kept in the task's
	 * AsyncResult, and get() rethrows it wrapped.
	 */
	Object call() throws Exception;
}
