// Stands in for the Play billing library's BillingClient (the abstract client the app holds).
package c.a.a.a;

public abstract class a_2 {

    // Connects to the store; the listener hears the setup result on the main thread.
    public abstract void startConnection(c_2 listener);
}
