// Stands in for greenDAO's Property under the obfuscated package name, handing on to n00.e_2.
package n00;

public class Property extends e_2 {

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }
}
