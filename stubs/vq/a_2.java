// Stands in for the obfuscated Hilt builder type that the activity component's builder (ActivityHolder) declares; no member of it is called.
package vq;

public interface a_2 {
}
