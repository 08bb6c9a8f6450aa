/*
 * Runs the engine's executor on real threads: results come back through AsyncResult.get, a task's
 * checked exception surfaces wrapped with the original as its cause, and dispose blocks until
 * queued work finishes, after which submissions are refused. Each test disposes its executor.
 */
package com.badlogic.gdx.utils.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** The engine's AsyncExecutor and AsyncResult: results, wrapped failures, dispose. */
public class AsyncExecutorTest {

    @Test
    public void tasksRunOnOneDaemonThreadAndReturnTheirResults() {
        AsyncExecutor executor = new AsyncExecutor();
        // Each task returns the thread it ran on, so getting the same object twice shows a single
        // shared worker.
        AsyncResult<?> first = executor.submit(Thread::currentThread);
        AsyncResult<?> second = executor.submit(Thread::currentThread);
        assertSame(first.get(), second.get());
        assertTrue(((Thread) first.get()).isDaemon());
        executor.dispose();
    }

    @Test
    public void aFailingTaskIsRethrownWrapped() {
        AsyncExecutor executor = new AsyncExecutor();
        IOException failure = new IOException("broken");
        AsyncResult<?> result = executor.submit(() -> {
            throw failure;
        });
        try {
            result.get();
            fail();
        } catch (GdxRuntimeException e) {
            assertSame(failure, e.getCause());
        }
        executor.dispose();
    }

    @Test
    public void disposeWaitsForQueuedTasksThenRefusesNewOnes() throws InterruptedException {
        AsyncExecutor executor = new AsyncExecutor();
        CountDownLatch release = new CountDownLatch(1);
        // This task holds the worker on the latch, keeping the next one queued behind it.
        executor.submit(() -> release.await(1, TimeUnit.MINUTES));
        AsyncResult<?> pending = executor.submit(() -> "done");
        Thread disposer = new Thread(executor::dispose);
        disposer.start();
        // Spins until dispose is parked in a timed wait or has already returned; an early return
        // fails the next assertion.
        while (disposer.isAlive() && disposer.getState() != Thread.State.TIMED_WAITING) {
            Thread.onSpinWait();
        }
        assertTrue("dispose returned with tasks still queued", disposer.isAlive());
        // Opening the latch lets both tasks finish, so dispose can return with the queued result
        // ready.
        release.countDown();
        disposer.join();
        assertTrue(pending.isDone());
        assertEquals("done", pending.get());
        try {
            executor.submit(() -> "late");
            fail();
        } catch (GdxRuntimeException expected) {
        }
    }
}
