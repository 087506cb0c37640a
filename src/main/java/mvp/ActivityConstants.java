package mvp;

/** The screen a presenter drives: a presenter is attached to one through attachView. */
public interface ActivityConstants {
}
