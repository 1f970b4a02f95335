// Stands in for the in-app billing result (response 0 is success).
package b.a.a;

public class j {
    final int response;
    final String message;

    j(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** Failed? */
    public boolean c() { return response != 0; }

    @Override
    public String toString() { return "IabResult: " + message + " (response: " + response + ")"; }
}
