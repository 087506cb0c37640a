/*
 * Copies every attribute from the source into the sink and then reports a LOAD_LOCAL_ATTRIBUTES
 * result. With a null source nothing is copied, yet the same result comes back.
 */
package app.task;

import result.TaskResult;

import attributes.AttributeSink;
import attributes.AttributeSource;

import task.Task2;
import task.TaskType;

public final class StoreAttributesTask implements Task2 {

    public final AttributeSink sink;
    public final AttributeSource source;

    public StoreAttributesTask(AttributeSink sink, AttributeSource source) {
        this.sink = sink;
        this.source = source;
    }

    @Override
    public TaskResult execute() {
        if (source != null) {
            sink.addAll(source.getAll());
        }
        return TaskResult.of(TaskType.LOAD_LOCAL_ATTRIBUTES);
    }

}
