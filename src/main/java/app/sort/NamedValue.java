package app.sort;

import java.util.HashMap;
import java.util.Map;

/**
 * A value known by name. INSTANCES maps each name to its value; KeyComparator reads it.
 */
public final class NamedValue {
    public static final Map<String, NamedValue> INSTANCES = new HashMap<>();
}
