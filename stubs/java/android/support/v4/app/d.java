// Stand-in for the Android support library's Fragment.InstantiationException (shortened name
// android.support.v4.app.d): the unchecked error when a fragment class cannot be instantiated.
package android.support.v4.app;

public class d extends RuntimeException {
    public d(String message, Exception cause) {
        super(message, cause);
    }
}
