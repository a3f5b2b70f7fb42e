// Stand-in for Google Play services' task completion listener: told when a task completes. The
// method carries the name the first commit's HomeSignOutCallback gives it.
package c.b.b.a.j;

public interface OnCompleteListener {

    void onSignOutComplete(c_2 task);
}
