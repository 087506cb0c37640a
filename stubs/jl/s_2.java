// Stand-in for Twitter Kit's User model under its obfuscated name: b2 is the profile image URL.
package jl;

public class s_2 {
    public String b2;
}
