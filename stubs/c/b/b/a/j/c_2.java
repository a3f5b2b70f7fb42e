// Stand-in for Google Play services' Task (c.b.b.a.j.c_2): the outcome of an asynchronous call;
// n is the one implementation.
package c.b.b.a.j;

public abstract class c_2<T> {
}
