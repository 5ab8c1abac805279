package unnamed;

import java.util.Vector;

/**
 * Lays a screen out in rows: each widget on a row of its own as wide as the screen, in the order
 * added, and then the command buttons side by side, columns to a row.
 */
public final class KeyPadLayout {
    private final int columns;

    public KeyPadLayout(int columns) {
        this.columns = columns;
    }

    /**
     * Sets the bounds of the widgets and then the buttons, from top down. Every row is rowHeight
     * high.
     */
    void layout(Vector widgets, Vector buttons, int top, int width, int rowHeight) {
        int y = top;
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).setBounds(0, y, width, rowHeight);
            y += rowHeight;
        }
        int cell = width / columns;
        for (int i = 0; i < buttons.size(); i++) {
            ((Widget) buttons.elementAt(i)).setBounds(i % columns * cell,
                    y + i / columns * rowHeight, cell, rowHeight);
        }
    }
}
