// Stand-in for the old support library's Fragment, which the served Glide 3 jar names in an overload;
// this app has only AndroidX fragments, so nothing is ever one.
package android.support.v4.app;

public class Fragment {
}
