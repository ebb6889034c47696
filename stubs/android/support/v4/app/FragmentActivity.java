// Stand-in for the old support library's FragmentActivity, which the served Glide 3 jar names in an
// overload; this app has only AndroidX screens, so nothing is ever one.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
