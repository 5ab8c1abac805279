package unnamed;

/**
 * A widget with text that can be the model of a ButtonWidget. As the button's callback it takes
 * no action and leaves the event unconsumed, so the event goes on to the screen's listener.
 */
public class Label extends Widget implements ActionCallbackListener {
    public Label(String text) {
        super(text);
    }

    public void actionPerformed(ActionEvent event) {
    }
}
