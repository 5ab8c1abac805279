package unnamed;

/**
 * Receives the result of an ApiWorker request: the request code and the reply text.
 */
public interface ActionListener {
    void DoCallBackAction(int code, String text);
}
