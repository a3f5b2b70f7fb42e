/*
 * Holds a Store so it can be passed where a Store.Wrapped is expected.
 */
package app.sort;

public final class StoreWrapper implements Store.Wrapped {
    public final Store store;

    public StoreWrapper(Store service) {
        this.store = service;
    }
}
