// Stands in for greenDAO's WhereCondition under the obfuscated package name, handing on to s00.k_2.
package s00;

public interface WhereCondition extends k_2 {
}
