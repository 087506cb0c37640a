package task;

/**
 * The kinds of tasks a {@link Task2} reports.
 */
public enum TaskType {
    GENERIC_TASK,
    LOAD_LOCAL_ATTRIBUTES
}
