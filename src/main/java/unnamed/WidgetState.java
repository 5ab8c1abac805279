package unnamed;

import java.util.Vector;

/**
 * The callbacks of a button. They run in the order they were added.
 */
public final class WidgetState {
    private final Vector callbacks = new Vector();

    public void addCallback(ActionCallbackListener callback) {
        callbacks.addElement(callback);
    }

    public void dispatch(ActionEvent event) {
        for (int i = 0; i < callbacks.size(); i++) {
            ((ActionCallbackListener) callbacks.elementAt(i)).actionPerformed(event);
        }
    }

    /**
     * Removes model, which the button added as a callback.
     */
    public void detachModel(Label model) {
        callbacks.removeElement(model);
    }
}
