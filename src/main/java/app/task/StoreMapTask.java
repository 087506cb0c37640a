/*
 * On execute, writes the whole attribute map into the source with one putAll call and reports a
 * GENERIC_TASK result. Nothing is stored when the task is built.
 */
package app.task;

import result.TaskResult;

import attributes.AttributeSource;

import java.util.Map;

import task.Task2;
import task.TaskType;

public final class StoreMapTask implements Task2 {

    public final AttributeSource source;
    public final Map<String, Object> attributes;

    public StoreMapTask(AttributeSource source, Map<String, Object> attributes) {
        this.source = source;
        this.attributes = attributes;
    }

    @Override
    public TaskResult execute() {
        source.putAll(attributes);
        return TaskResult.of(TaskType.GENERIC_TASK);
    }

}
