package unnamed;

/**
 * Receives the event of a fired button.
 */
public interface ActionCallbackListener {
    void actionPerformed(ActionEvent event);
}
