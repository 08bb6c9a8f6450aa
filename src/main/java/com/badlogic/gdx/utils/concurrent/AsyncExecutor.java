package com.badlogic.gdx.utils.concurrent;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Somewhat streamlined facade around {@link ExecutorService}. One thread is used to execute the
 * {@link AsyncTask} instances submitted via submit(). It offers resource disposal and allows for proper destruction of the
 * {@code ExecutorService} that is backing it.
 * <p/>
 */
public final class AsyncExecutor implements Disposable {
	private final ExecutorService executor;

	/** Creates an AsyncExecutor that uses one thread. **/
	public AsyncExecutor() {
		// A pool fixed at one thread runs submitted tasks one at a time, in submission order.
		executor = Executors.newFixedThreadPool(1, new DaemonThreadFactory(this));
	}

	/** Submits a task to be executed asynchronously. The returned AsyncResult can be used to query the state of the task, wait for
	 * its completion or get its return value. If the task throws an exception it will be stored as is in the returned AsyncResult.
	 * It will not be handled otherwise.
	 * @param task the task
	 * @return the AsyncResult **/
	public final AsyncResult submit(AsyncTask task) {
		// Fails with a descriptive exception after dispose, instead of leaving the executor to
		// reject the task.
		if (executor.isShutdown()) throw new GdxRuntimeException("Cannot run tasks on an executor that has been shutdown (disposed)");
		return new AsyncResult(executor.submit(new TaskCallable(this, task)));
	}

	/** Waits for the completion of the threads and kills them. This method should only be invoked when the
	 * AsyncExecutor is no longer needed as any waiting thread or called to submit() will be stopped and throw an exception.
	 * It's safe to call this method multiple times but only after the first call submit() will throw an exception. **/
	@Override
	public final void dispose() {
		// shutdown refuses new submissions but lets queued and running tasks finish.
		// awaitTermination then blocks, with no practical time limit, until they do.
		executor.shutdown();
		try {
			executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// An interrupt while waiting is rethrown wrapped. The executor is already shut down at
			// that point.
			throw new GdxRuntimeException("Couldn't shutdown loading thread", e);
		}
	}
}
