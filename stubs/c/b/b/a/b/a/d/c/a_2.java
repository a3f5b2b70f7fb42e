// Stand-in for Google Play services' sign-in options extension (c.b.b.a.b.a.d.c.a_2): the type of
// the extra options GoogleSignInOptions carries along (the default options carry none).
package c.b.b.a.b.a.d.c;

public final class a_2 {
}
