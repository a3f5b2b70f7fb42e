/*
 * Exposes one shared Marker instance through the static INSTANCE field.
 */
package app.sort;

public final class DefaultMarker implements Marker {
    public static final DefaultMarker INSTANCE = new DefaultMarker();
}
