package kd.bos.unifiedthreadpool.tasktype;

/** Stand-in for the host's task type: the stand-in pool keeps only its name. */
public class TaskType {
    private final String name;

    public TaskType(String name, Priority priority) {
        this.name = name;
    }

    public TaskType(String name, Priority priority, ThreadLimitedModel threadLimitedModel, int threadLimitedValue,
            int taskQueueMaxSize) {
        this(name, priority);
    }

    public String getName() {
        return name;
    }
}
