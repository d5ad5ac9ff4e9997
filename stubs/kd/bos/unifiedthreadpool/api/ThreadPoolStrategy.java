package kd.bos.unifiedthreadpool.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionHandler;

import kd.bos.unifiedthreadpool.tasktype.TaskType;

/** Stand-in for the host's thread pool strategy: the settings that ThreadPoolFactory builds a pool from. */
public class ThreadPoolStrategy {
    int minThreadNum;
    int maxThreadNum;
    int overflowThreadNum;
    long threadIdeMinutes;
    RejectedExecutionHandler rejectedExecutionHandler;
    final List<TaskType> taskTypes = new ArrayList<>();

    public ThreadPoolStrategy setMinThreadNum(int minThreadNum) {
        this.minThreadNum = minThreadNum;
        return this;
    }

    public ThreadPoolStrategy setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
        return this;
    }

    public ThreadPoolStrategy setOverflowThreadNum(int overflowThreadNum) {
        this.overflowThreadNum = overflowThreadNum;
        return this;
    }

    public ThreadPoolStrategy setThreadIdeMinutes(long threadIdeMinutes) {
        this.threadIdeMinutes = threadIdeMinutes;
        return this;
    }

    public void setRejectedExecutionHandler(RejectedExecutionHandler rejectedExecutionHandler) {
        this.rejectedExecutionHandler = rejectedExecutionHandler;
    }

    public void register(TaskType taskType) {
        taskTypes.add(taskType);
    }
}
