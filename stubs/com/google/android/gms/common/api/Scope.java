// Stand-in for Play services' OAuth scope (a sign-in service: not rebuilt): the scope's URI.
package com.google.android.gms.common.api;

public final class Scope {
    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
