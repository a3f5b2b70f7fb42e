// Stand-in for Google Play services' Scope (com.google.android.gms.common.api.Scope): one OAuth
// scope named by its URI; two scopes with the same URI are equal.
package com.google.android.gms.common.api;

public final class Scope {

    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Scope && uri.equals(((Scope) other).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
