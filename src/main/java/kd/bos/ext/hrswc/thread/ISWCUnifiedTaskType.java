/*
 * The values that one task type hands to SWCThreadExecutorService.execute and submit: a name, a
 * priority, a thread limit model with its value, and a bound on queued tasks.
 */
package kd.bos.ext.hrswc.thread;

import kd.bos.unifiedthreadpool.tasktype.Priority;
import kd.bos.unifiedthreadpool.tasktype.ThreadLimitedModel;

/**
 * A task type of the shared SWC pool, implemented by the calling payroll code as an enum.
 */
public interface ISWCUnifiedTaskType {
    String getName();

    Priority getPriority();

    ThreadLimitedModel getThreadLimitedModel();

    int getThreadLimitedValue();

    int getTaskQueueMaxSize();
}
