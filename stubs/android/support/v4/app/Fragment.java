// Stand-in for the support library's Fragment: the app only writes one into a string.
package android.support.v4.app;

/**
 * Empty, unlike the library's Fragment with its lifecycle and views.
 */
public class Fragment {
}
