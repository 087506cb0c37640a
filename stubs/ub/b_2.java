// Stand-in for Firebase components' Provider under its obfuscated name.
package ub;

public interface b_2 {
    Object get();
}
