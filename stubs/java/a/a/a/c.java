// Stands in for an obfuscated event-bus type: hands on to greenrobot EventBus 2.4's default bus,
// the one the subscribers register with.
package a.a.a;

public class c {

    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    /** Posts an event. */
    public void d(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
