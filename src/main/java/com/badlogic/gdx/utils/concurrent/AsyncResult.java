package com.badlogic.gdx.utils.concurrent;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** This is an AsyncResult. Whenever you submit a task to an AsyncExecutor an AsyncResult is returned. It can be used to determine
 * if the task is finished executing and it can be used to wait for the completion and to get the task's return value.
 * <p/>
 */
public final class AsyncResult<T> {
	private final Future<T> future;

	/**
	 * Package-private, so instances are created from within this package, as AsyncExecutor.submit
	 * does.
	 */
	AsyncResult(Future<T> future) {
		this.future = future;
	}

	/** Return true if the task has finished, either by throwing an exception or by returning.
	 * @return whether the task is done **/
	public final boolean isDone() {
		return future.isDone();
	}

	/** Waits if necessary for the task to complete and returns the return
	 * value of the task or throws an exception. If the thread is interrupted, null is returned. **/
	public final T get() {
		try {
			return future.get();
		} catch (InterruptedException e) {
			// A null result can mean either an interrupt here or a task that returned null.
			return null;
		} catch (ExecutionException e) {
			// Rethrows the task's own exception wrapped, not the ExecutionException around it.
			throw new GdxRuntimeException(e.getCause());
		}
	}
}
