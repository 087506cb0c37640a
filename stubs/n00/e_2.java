// Stands in for greenDAO's obfuscated Property: the same class as n00.Property, under the name the DAOs declare.
package n00;

public class e_2 extends Property {

    public e_2(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        super(ordinal, type, name, primaryKey, columnName);
    }
}
