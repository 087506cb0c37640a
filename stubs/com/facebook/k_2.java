// Stand-in for the constant that names the attribution SDK's environment.
package com.facebook;

public final class k_2 {
    public static final String O1 = "production";
}
