// Stands in for the in-app billing consume-finished listener.
package b.a.a;

public interface e {
    void a(l purchase, j result);
}
