package kd.bos.unifiedthreadpool.tasktype;

/** Stand-in for the host's task priorities; the stand-in pool schedules by none. */
public enum Priority {
    FIVE
}
