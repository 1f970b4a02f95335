// Stands in for the in-app billing purchase-finished listener.
package b.a.a;

public interface g {
    void a(j result, l purchase);
}
