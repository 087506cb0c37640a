// Stand-in for the outline path type that FieldMathUtils.setPosition takes.
package shapes;

public class OutlinePath {
}
