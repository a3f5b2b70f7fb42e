package app.sort;

/**
 * A store that StoreWrapper holds. Wrapped is the type of a holder of a Store.
 */
public interface Store {

    /**
     * Implemented by classes that hold a Store, such as StoreWrapper.
     */
    interface Wrapped {
    }
}
