// Stand-in for the event bus (shortened name c.a.a.c_2); hands on to de.greenrobot EventBus 2.4.
package c.a.a;

import de.greenrobot.event.EventBus;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    /** The shared bus. */
    public static c_2 a() {
        return INSTANCE;
    }

    /** register */
    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void b(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** post */
    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
