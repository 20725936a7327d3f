// Stands in for the event bus under its obfuscated package: the default bus is greenrobot
// EventBus 2.4's own, so events posted here reach the subscribers registered there.
package a.a.a;

public class EventBus {

    public static de.greenrobot.event.EventBus getDefault() {
        return de.greenrobot.event.EventBus.getDefault();
    }
}
