package kd.bos.unifiedthreadpool.api;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kd.bos.context.OperationContext;
import kd.bos.context.RequestContext;
import kd.bos.unifiedthreadpool.tasktype.TaskType;

/** Stand-in for the host's unified thread pool: one ThreadPoolExecutor that schedules by no priority or per-type limit. */
public class ThreadExecutorService {
    private final Map<String, TaskType> taskTypes = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor executor;

    ThreadExecutorService(String threadName, ThreadPoolStrategy strategy) {
        executor = new ThreadPoolExecutor(strategy.minThreadNum, strategy.maxThreadNum + strategy.overflowThreadNum,
                strategy.threadIdeMinutes, TimeUnit.MINUTES, new SynchronousQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, threadName);
                    thread.setDaemon(true);
                    return thread;
                }, strategy.rejectedExecutionHandler);
        strategy.taskTypes.forEach(this::addTaskType);
    }

    public TaskType getTaskType(String name) {
        return taskTypes.get(name);
    }

    public void addTaskType(TaskType taskType) {
        taskTypes.put(taskType.getName(), taskType);
    }

    public void execute(Runnable task, String taskTypeName, RequestContext requestContext,
            OperationContext operationContext) {
        checkTaskType(taskTypeName);
        executor.execute(task);
    }

    public <T> Future<T> submit(Callable<T> task, String taskTypeName, RequestContext requestContext,
            OperationContext operationContext) {
        checkTaskType(taskTypeName);
        return executor.submit(task);
    }

    private void checkTaskType(String taskTypeName) {
        if (!taskTypes.containsKey(taskTypeName)) {
            throw new RejectedExecutionException("Task type not registered: " + taskTypeName);
        }
    }
}
