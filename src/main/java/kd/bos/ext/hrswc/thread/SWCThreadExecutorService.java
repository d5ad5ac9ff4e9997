/*
 * Runs SWC work on one shared pool named swc-threadpool, created once when the class loads.
 * Callers pass an ISWCUnifiedTaskType. Before each execute or submit, the matching task type is
 * looked up on the pool and registered on first use. The task is then wrapped so that its run is
 * recorded as an HRMetrics measurement under hsbs, labelled with the task type name, and handed to
 * the pool with the request and operation contexts.
 */
package kd.bos.ext.hrswc.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import kd.bos.context.OperationContext;
import kd.bos.context.RequestContext;
import kd.bos.ext.hr.metric.HRMetricRecorder;
import kd.bos.ext.hr.metric.HRMetrics;
import kd.bos.unifiedthreadpool.api.ThreadExecutorService;
import kd.bos.unifiedthreadpool.api.ThreadPoolFactory;
import kd.bos.unifiedthreadpool.api.ThreadPoolStrategy;
import kd.bos.unifiedthreadpool.api.ThreadPoolStrategyFactory;
import kd.bos.unifiedthreadpool.policy.AbortPolicy;
import kd.bos.unifiedthreadpool.tasktype.Priority;
import kd.bos.unifiedthreadpool.tasktype.TaskType;

public class SWCThreadExecutorService {

    private static final ThreadExecutorService SERVICE = ThreadPoolFactory.create("swc", "swc-threadpool",
            getDefaultThreadPoolStrategy());

    private static ThreadPoolStrategy getDefaultThreadPoolStrategy() {
        ThreadPoolStrategy strategy = ThreadPoolStrategyFactory.create();

        // Keeps between 50 and 150 threads plus an overflow allowance of 20, and releases idle
        // threads after one minute; tasks that cannot be accepted go to AbortPolicy.
        strategy.setMinThreadNum(50).setMaxThreadNum(150)
                .setOverflowThreadNum(20)
                .setThreadIdeMinutes(1L);

        strategy.setRejectedExecutionHandler(new AbortPolicy());
        // Only swc.commontask is registered up front, at priority five; other types are added
        // lazily by get.
        strategy.register(new TaskType("swc.commontask", Priority.FIVE));
        return strategy;
    }

    // 双重检查，按需向线程池注册任务类型
    private static final ThreadExecutorService get(ISWCUnifiedTaskType taskTypeEnum) {

        TaskType taskType = getTaskType(taskTypeEnum);

        if (taskType == null) {
            // The lock is the task-type object itself, so registrations for different types do not
            // block each other; the second lookup keeps two racing threads from both adding the
            // same type.
            synchronized (taskTypeEnum) {
                taskType = getTaskType(taskTypeEnum);

                // 如果线程池策略中没有该线程类型,则添加
                if (taskType == null) {
                    taskType = new TaskType(taskTypeEnum.getName(), taskTypeEnum.getPriority(),
                            taskTypeEnum.getThreadLimitedModel(), taskTypeEnum.getThreadLimitedValue(),
                            taskTypeEnum.getTaskQueueMaxSize());
                    SERVICE.addTaskType(taskType);
                }
            }
        }
        return SERVICE;
    }

    private static TaskType getTaskType(ISWCUnifiedTaskType taskTypeEnum) {
        // A NullPointerException from the lookup is swallowed and reported as null, which get
        // takes to mean not yet registered.
        TaskType taskType = null;
        try {
            taskType = SERVICE.getTaskType(taskTypeEnum.getName());
        } catch (NullPointerException e) {
            //什么都不要做
        }

        return taskType;
    }

    public static void execute(Runnable runnable, ISWCUnifiedTaskType taskTypeEnum,
            RequestContext requestContext, OperationContext operationContext) {

        Runnable wrapped = () -> {
            // try-with-resources closes the recorder, ending the measurement even when the task
            // throws.
            try ( HRMetricRecorder metric = HRMetrics.start("swc_thread_execute", "hsbs") ) {
                metric.label("taskType", taskTypeEnum.getName());
                runnable.run();
            }
        };
        get(taskTypeEnum).execute(wrapped, taskTypeEnum.getName(), requestContext, operationContext);
    }

    public static <T> Future<T> submit(Callable<T> callable, ISWCUnifiedTaskType taskTypeEnum, RequestContext requestContext,
            OperationContext operationContext) {

        Callable<T> wrapped = () -> {
            // The callable's result or exception passes straight through to the Future, and the
            // recorder is closed either way.
            try ( HRMetricRecorder metric = HRMetrics.start("swc_thread_submit", "hsbs") ) {
                metric.label("taskType", taskTypeEnum.getName());
                return callable.call();
            }
        };

        return get(taskTypeEnum).submit(wrapped, taskTypeEnum.getName(), requestContext, operationContext);
    }
}
