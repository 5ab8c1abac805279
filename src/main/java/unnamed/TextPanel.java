/*
 * A Label subclass that takes only its text, through the constructor.
 */
package unnamed;

public final class TextPanel extends Label {
    public TextPanel(String text) {
        super(text);
    }
}
