package unnamed;

/**
 * What a button reports when it fires. The position is -1, -1 when a key fired it; nothing reads
 * the position.
 */
public final class ActionEvent {
    private final Object source;

    public ActionEvent(Object source, int x, int y) {
        this.source = source;
    }

    /**
     * The event of a button with a model has the model as its source, not the button.
     */
    public ActionEvent(Label model, Widget widget, int x, int y) {
        this.source = model;
    }

    public Object getSource() {
        return source;
    }

    /**
     * No callback in the toolkit consumes an event, so the screen's listener always gets it.
     */
    public boolean isConsumed() {
        return false;
    }
}
