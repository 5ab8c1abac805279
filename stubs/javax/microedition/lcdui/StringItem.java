package javax.microedition.lcdui;

/**
 * Stand-in for the handset's StringItem, ahead of MicroEmulator's on the class path. MicroEmulator
 * 2.0.4's StringItem never takes the focus; on a MIDP 2.0 handset a StringItem that has commands
 * does, so the Form's select key fires its default command (Item.select) and the Form offers its
 * commands. Otherwise it lays out and paints as MicroEmulator's does: the label on its line, the
 * text below it in the default font, and the up and down keys scroll through a text taller than
 * the screen line by line.
 */
public class StringItem extends Item {
    private final StringComponent textComponent;

    public StringItem(String label, String text) {
        this(label, text, PLAIN);
    }

    /**
     * appearanceMode is not drawn: a focused item is shown inverted whatever its mode.
     */
    public StringItem(String label, String text, int appearanceMode) {
        super(label);
        textComponent = new StringComponent(text);
    }

    /**
     * Every item is painted in the default font.
     */
    public void setFont(Font font) {
    }

    public String getText() {
        return textComponent.getText();
    }

    public void setText(String text) {
        textComponent.setText(text);
        repaint();
    }

    boolean isFocusable() {
        return !commands.isEmpty();
    }

    int getHeight() {
        return super.getHeight() + textComponent.getHeight();
    }

    int paint(Graphics g) {
        paintContent(g);
        int labelHeight = super.getHeight();
        g.translate(0, labelHeight);
        textComponent.invertPaint(hasFocus());
        textComponent.paint(g);
        g.translate(0, -labelHeight);
        return getHeight();
    }

    /**
     * top and bottom are the visible part of the form, measured from this item's top. Up and
     * down scroll while some of the item is out of view that way, a line at a time, but an item
     * that is taking the focus (action false) comes into view at once; then the Form moves on to
     * the next item (OUTOFITEM).
     */
    int traverse(int gameKeyCode, int top, int bottom, boolean action) {
        int step = action || !isFocusable() ? Font.getDefaultFont().getHeight() : Integer.MAX_VALUE;
        if (gameKeyCode == Canvas.UP) {
            return top > 0 ? -Math.min(top, step) : OUTOFITEM;
        }
        if (gameKeyCode == Canvas.DOWN) {
            return bottom < getHeight() ? Math.min(getHeight() - bottom, step) : OUTOFITEM;
        }
        return 0;
    }
}
