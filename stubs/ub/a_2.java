// Stand-in for Firebase components' Deferred under its obfuscated name: a dependency that arrives later.
package ub;

public final class a_2 {
    /** Told once the dependency's provider is there. */
    public interface a_3 {
        void g(b_2 provider);
    }
}
