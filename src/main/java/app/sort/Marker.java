package app.sort;

/**
 * Tags a type as a marker; it has no members. DefaultMarker is its shared instance.
 */
public interface Marker {
}
