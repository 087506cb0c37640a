package results;

import java.util.List;

/**
 * The outcome of a stories request: the stories, or the failure's message or exception.
 */
public abstract class StoriesResult {

    private StoriesResult() {
    }

    public static final class Success extends StoriesResult {
        public final List<?> stories;

        public Success(List<?> stories) {
            this.stories = stories;
        }
    }

    public static final class Failure extends StoriesResult {
        public final String message;
        public final Throwable throwable;

        public Failure(String message, Throwable throwable) {
            this.message = message;
            this.throwable = throwable;
        }
    }
}
