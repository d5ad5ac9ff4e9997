package kd.bos.unifiedthreadpool.tasktype;

/** Stand-in for the host's per-task-type thread limits; the stand-in pool applies none. */
public enum ThreadLimitedModel {
    FIXED
}
