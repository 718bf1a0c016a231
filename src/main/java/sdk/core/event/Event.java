package sdk.core.event;

/**
 * One event on the bus: its name and the data it carries. A listener may consume it so that
 * listeners of lower priority don't hear it.
 */
public class Event {

    public interface Listener {
        void onEvent(Event event);
    }

    public final String name;
    public Object data;
    private boolean consumed;

    public Event(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
