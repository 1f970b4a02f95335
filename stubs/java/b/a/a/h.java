// Stands in for the in-app billing setup-finished listener.
package b.a.a;

public interface h {
    void a(j result);
}
