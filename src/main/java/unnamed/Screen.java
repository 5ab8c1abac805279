package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A page shown on AppInit's canvas: the title, the widgets in the order added, and then the
 * commands as buttons. The up and down keys move the focus among focusable widgets; other keys
 * and taps go to the widgets.
 */
public class Screen {
    private final Vector widgets = new Vector();
    private final Vector buttons = new Vector();
    private String title = "";
    private KeyPadLayout layout;
    private ActionCallbackListener listener;
    private int scroll;
    Widget focus;
    /**
     * The widget that last took the focus or had its text set. The canvas scrolls to show it.
     */
    Widget keepInView;

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    public void setLayout(KeyPadLayout layout) {
        this.layout = layout;
    }

    public void addWidget(Widget widget) {
        widget.screen = this;
        widgets.addElement(widget);
    }

    /**
     * Adds label as a button below the widgets. When the button fires, the listener gets an event
     * whose source is label.
     */
    public void addItemCommand(Label label) {
        ButtonWidget button = new ButtonWidget(label);
        button.screen = this;
        buttons.addElement(button);
    }

    public void setListener(ActionCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Puts this screen on the display. If nothing has the focus, the first focusable widget takes
     * it.
     */
    public void show() {
        if (focus == null) {
            moveFocus(1);
        }
        AppInit.getInstance().show(this);
    }

    public void focusField(InputField field) {
        setFocus(field);
    }

    /**
     * listener is a widget of this screen, or null for no focus.
     */
    void setFocus(FocusListener listener) {
        Widget old = focus;
        focus = (Widget) listener;
        if (focus != null) {
            keepInView = focus;
        }
        if (old != null) {
            old.focusChanged();
        }
        if (focus != null) {
            focus.focusChanged();
        }
    }

    /**
     * model is already the event's source.
     */
    void notifyAction(Label model, ActionEvent event) {
        if (listener != null) {
            listener.actionPerformed(event);
        }
    }

    void repaint() {
        AppInit.getInstance().repaint(this);
    }

    private int count() {
        return widgets.size() + buttons.size();
    }

    /**
     * The widgets and then the buttons, in one run of indexes.
     */
    private Widget item(int i) {
        if (i < widgets.size()) {
            return (Widget) widgets.elementAt(i);
        }
        return (Widget) buttons.elementAt(i - widgets.size());
    }

    /**
     * Gives the focus to the next focusable widget in step's direction, if there is one.
     */
    private void moveFocus(int step) {
        int i = -1;
        for (int j = 0; j < count(); j++) {
            if (item(j) == focus) {
                i = j;
            }
        }
        for (i += step; i >= 0 && i < count(); i += step) {
            if (item(i).canFocus()) {
                setFocus(item(i));
                return;
            }
        }
    }

    /**
     * Rows are one line of the font high. The title stays at the top, and the rows below it
     * scroll just enough to show keepInView.
     */
    void paint(Graphics g, int width, int height) {
        int row = g.getFont().getHeight() + 6;
        layout.layout(widgets, buttons, row, width, row);
        if (keepInView != null) {
            if (keepInView.y - scroll < row) {
                scroll = keepInView.y - row;
            } else if (keepInView.y + keepInView.height - scroll > height) {
                scroll = keepInView.y + keepInView.height - height;
            }
        }
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        g.translate(0, -scroll);
        for (int i = 0; i < count(); i++) {
            paintWidget(g, item(i));
        }
        g.translate(0, scroll);
        g.setColor(0x000080);
        g.fillRect(0, 0, width, row);
        g.setColor(0xFFFFFF);
        g.drawString(title, 2, 3, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Focusable widgets are drawn in a box, highlighted while focused; a button in its press is
     * grey.
     */
    private void paintWidget(Graphics g, Widget w) {
        if (w.canFocus()) {
            boolean focused = w == focus;
            int fill = focused ? 0xFFFFC0 : 0xFFFFFF;
            if (w instanceof ButtonWidget && ((ButtonWidget) w).isPressedMode()) {
                fill = 0xC0C0C0;
            }
            g.setColor(fill);
            g.fillRect(w.x + 1, w.y + 1, w.width - 2, w.height - 2);
            g.setColor(focused ? 0x0000FF : 0x808080);
            g.drawRect(w.x + 1, w.y + 1, w.width - 3, w.height - 3);
        }
        g.setColor(0x000000);
        if ("Button".equals(w.type)) {
            g.drawString(w.getText(), w.x + w.width / 2, w.y + 3, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString(w.getText(), w.x + 4, w.y + 3, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * A key the focused field's map holds is typed into it. Otherwise up and down move the focus,
     * and other keys go to the focused widget.
     */
    void keyPressed(int keyCode) {
        if (focus instanceof InputField && ((InputField) focus).takeKey(keyCode)) {
            return;
        }
        int action = AppInit.getInstance().getKeyAction(keyCode);
        if (action == Canvas.UP) {
            moveFocus(-1);
        } else if (action == Canvas.DOWN) {
            moveFocus(1);
        } else if (focus != null) {
            focus.onKeyDown(keyCode);
        }
    }

    void keyReleased(int keyCode) {
        if (focus != null) {
            focus.onKeyUp(keyCode);
        }
    }

    void keyRepeated(int keyCode) {
        if (focus != null) {
            focus.onKeyRepeat(keyCode);
        }
    }

    void pointerPressed(int x, int y) {
        Widget w = widgetAt(x, y);
        if (w != null) {
            w.onClick(x, y);
        }
    }

    void pointerReleased(int x, int y) {
        Widget w = widgetAt(x, y);
        if (w != null) {
            w.onTouchUp(x, y);
        }
    }

    /**
     * x and y are canvas coordinates, so the scroll is added to y.
     */
    private Widget widgetAt(int x, int y) {
        y += scroll;
        for (int i = 0; i < count(); i++) {
            Widget w = item(i);
            if (x >= w.x && x < w.x + w.width && y >= w.y && y < w.y + w.height) {
                return w;
            }
        }
        return null;
    }
}
