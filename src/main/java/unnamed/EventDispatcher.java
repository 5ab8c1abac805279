package unnamed;

/**
 * Passes on the key events of a widget. Only key releases come here, and nothing listens for
 * them.
 */
public final class EventDispatcher {
    public void handleRelease(int keyCode) {
    }
}
