package task;

import result.TaskResult;

/**
 * A unit of work that reports which kind of task it was once done.
 */
public interface Task2 {
    TaskResult execute();
}
