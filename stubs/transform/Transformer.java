// Stand-in for the function type that FieldMathUtils implements to turn status responses into records.
package transform;

public interface Transformer {
    Object apply(Object value);
}
