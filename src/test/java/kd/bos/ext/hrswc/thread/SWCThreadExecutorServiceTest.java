/*
 * Tests the static execute and submit of SWCThreadExecutorService with an enum task type whose
 * limits and queue size are fixed. No task type is registered beforehand, and null request and
 * operation contexts are passed throughout.
 */
package kd.bos.ext.hrswc.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import kd.bos.unifiedthreadpool.tasktype.Priority;
import kd.bos.unifiedthreadpool.tasktype.ThreadLimitedModel;

class SWCThreadExecutorServiceTest {
    /**
     * Each constant's name is swc.test. plus the constant name, so EXECUTE and SUBMIT are two task
     * types; both submit tests share SUBMIT, so reusing a type must work too.
     */
    enum TestTaskType implements ISWCUnifiedTaskType {
        EXECUTE, SUBMIT;

        public String getName() {
            return "swc.test." + name();
        }

        public Priority getPriority() {
            return Priority.FIVE;
        }

        public ThreadLimitedModel getThreadLimitedModel() {
            return ThreadLimitedModel.FIXED;
        }

        public int getThreadLimitedValue() {
            return 1;
        }

        public int getTaskQueueMaxSize() {
            return 10;
        }
    }

    @Test
    void executeRunsATaskOfANewType() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        // The five-second bound on await makes a task that never runs fail the test instead of
        // hanging it.
        SWCThreadExecutorService.execute(ran::countDown, TestTaskType.EXECUTE, null, null);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    void submitReturnsTheCallablesValue() throws Exception {
        // get blocks until the callable has run and returns its value unchanged.
        assertEquals("done", SWCThreadExecutorService.submit(() -> "done", TestTaskType.SUBMIT, null, null).get());
    }

    @Test
    void callablesExceptionIsTheCauseOfExecutionException() {
        IOException failure = new IOException("failed");
        // The callable may throw a checked IOException, since Callable.call declares Exception;
        // get rethrows it wrapped in an ExecutionException.
        ExecutionException thrown = assertThrows(ExecutionException.class,
                () -> SWCThreadExecutorService.submit(() -> {
                    throw failure;
                }, TestTaskType.SUBMIT, null, null).get());
        // assertSame requires the very instance that was thrown, not a copy or a further wrapper.
        assertSame(failure, thrown.getCause());
    }
}
