// Stands in for the in-app billing inventory-query-finished listener.
package b.a.a;

public interface i {
    void a(j result, k inventory);
}
