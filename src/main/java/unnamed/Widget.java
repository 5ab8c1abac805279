package unnamed;

/**
 * A line of text on a screen, and the base of the other widgets. The screen's layout sets the
 * bounds. The hooks that do nothing here are for subclasses such as ButtonWidget.
 */
public class Widget implements FocusListener {
    private static final StyleSource styles = new StyleSource();
    private static final EventDispatcher events = new EventDispatcher();
    private String text;
    private boolean focusable;
    private boolean active;
    private Skin skin;
    private Border border;
    /**
     * The kind of widget, such as "Button". The screen centres the text of buttons.
     */
    String type;
    Screen screen;
    int x;
    int y;
    int width;
    int height;

    public Widget() {
        this("");
    }

    public Widget(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * The screen repaints the widget and scrolls to keep it in view.
     */
    public void setText(String text) {
        this.text = text;
        if (screen != null) {
            screen.keepInView = this;
        }
        redraw();
    }

    void setType(String type) {
        this.type = type;
    }

    void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    protected boolean canFocus() {
        return focusable;
    }

    void setSkin(Skin skin) {
        this.skin = skin;
    }

    Skin getSkin() {
        return skin;
    }

    /**
     * The skin used when no mode of the widget picks another: the one given to setSkin.
     */
    Skin getDefaultSkin() {
        return skin;
    }

    void setBorder(Border border) {
        this.border = border;
    }

    Border getBorder() {
        return border;
    }

    Screen getScreen() {
        return screen;
    }

    void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Handsets have no hover, so it is always disabled.
     */
    boolean isHoverEnabled() {
        return false;
    }

    /**
     * Repaints the widget's screen if it is the one shown.
     */
    void redraw() {
        if (screen != null) {
            screen.repaint();
        }
    }

    /**
     * A changed widget is repainted.
     */
    void setDirty(boolean dirty) {
        if (dirty) {
            redraw();
        }
    }

    /**
     * A plain widget has no state that depends on others, so there is nothing to refresh.
     */
    void refreshState() {
    }

    void updateMode() {
    }

    void resetMode() {
    }

    /**
     * Ends a press that completed. The mode is brought up to date.
     */
    void clearPressed() {
        updateMode();
    }

    /**
     * Drops a press that did not complete.
     */
    void cancelPress() {
        resetMode();
        redraw();
    }

    void clearFocus() {
        if (screen != null && screen.focus == this) {
            screen.setFocus(null);
        }
    }

    void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void focusChanged() {
        updateFocusState();
    }

    protected void updateFocusState() {
        redraw();
    }

    public void onKeyDown(int keyCode) {
    }

    public void onKeyUp(int keyCode) {
    }

    public void onKeyRepeat(int keyCode) {
    }

    public void onRelease(int keyCode) {
    }

    public void onPointerMove(int x, int y) {
    }

    /**
     * A tap on a focusable widget gives it the focus.
     */
    public void onClick(int touchX, int touchY) {
        if (canFocus() && screen != null) {
            screen.setFocus(this);
        }
    }

    public void onTouchUp(int touchX, int touchY) {
    }

    StyleSource getStyleSource() {
        return styles;
    }

    EventDispatcher getEventDispatcher() {
        return events;
    }
}
