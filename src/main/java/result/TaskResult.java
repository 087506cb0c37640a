package result;

import task.TaskType;

/**
 * What a finished task reports: its kind.
 */
public final class TaskResult {
    public final TaskType type;

    private TaskResult(TaskType type) {
        this.type = type;
    }

    public static TaskResult of(TaskType type) {
        return new TaskResult(type);
    }
}
