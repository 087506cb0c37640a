// Stands in for greenDAO's collector of where conditions, as the obfuscated callers reach it; hands each condition on.
package s00;

import java.util.function.BiConsumer;

public class WhereCollector {
    private final BiConsumer<k_2, k_2[]> target;

    WhereCollector(BiConsumer<k_2, k_2[]> target) {
        this.target = target;
    }

    /** add */
    public void a(k_2 condition, k_2... more) {
        target.accept(condition, more);
    }

    public void add(k_2 condition, k_2... more) {
        a(condition, more);
    }
}
