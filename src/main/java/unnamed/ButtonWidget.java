/*
 * A focusable button that tracks a three-valued mode (NONE, NORMAL or PRESSED) and picks its skin
 * from it. Key input (FIRE down then up), selection, press() and touch (click, then touch-up while
 * still pressed) all end in fire. fire resets the mode to NORMAL, dispatches an ActionEvent to the
 * registered callbacks and, when a Label model is set and the event is not consumed, passes it to
 * the screen. Focus changes and pointer moves set the mode to NORMAL when focused and to NONE
 * otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class ButtonWidget extends Widget {
    private static final int PRESSED = 1;
    private static final int NORMAL = 0;
    private static final int NONE = 2;
    private Skin normalSkin;
    private Skin pressedSkin;
    private Skin hoverSkin;
    private WidgetState state = new WidgetState();
    private int mode = NONE;
    /**
     * When set, events carry the model alongside the button, and the model is also registered as a
     * callback.
     */
    private Label model;

    public ButtonWidget() {
        this("");
    }

    /**
     * The button takes the model's text, skin and border, and the per-mode skins are cleared.
     */
    public ButtonWidget(Label model) {
        this(model.getText(), model.getSkin());
        addCallback(model);
        this.model = model;
        setBorder(model.getBorder());
        resetSkins();
    }

    private ButtonWidget(String text) {
        this(text, null);
    }

    private ButtonWidget(String text, Skin skin) {
        super(text);
        setType("Button");
        setFocusable(true);
        setSkin(skin);
        pressedSkin = skin;
        normalSkin = skin;
    }

    /**
     * Asks the screen to focus this button whenever any of its three skins is ready. With all
     * three null or not ready, it does nothing beyond the base refresh.
     */
    final void refreshState() {
        super.refreshState();
        boolean needFocus = false;
        if (pressedSkin != null && pressedSkin.isReady()) {
            needFocus = true;
        } else if (normalSkin != null && normalSkin.isReady()) {
            needFocus = true;
        } else if (hoverSkin != null && hoverSkin.isReady()) {
            needFocus = true;
        }
        if (needFocus) {
            Screen screen = getScreen();
            if (screen != null) {
                screen.setFocus(this);
            }
        }
    }

    public final void addCallback(ActionCallbackListener callback) {
        state.addCallback(callback);
    }

    /**
     * A set hoverSkin wins whenever hover is not enabled, before the mode is consulted. Otherwise
     * PRESSED uses pressedSkin, and NORMAL uses normalSkin only while the app reports this button
     * focused; each falls back to the default skin when its own is null. NONE gets the default.
     */
    public final Skin getActiveSkin() {
        Skin skin = getDefaultSkin();
        if (!isHoverEnabled() && hoverSkin != null) {
            return hoverSkin;
        }
        switch (mode) {
            case PRESSED:
                if ((skin = pressedSkin) == null) {
                    skin = getDefaultSkin();
                }
                break;
            case NORMAL:
                if (AppInit.getInstance().isFocused(this)) {
                    if ((skin = normalSkin) == null) {
                        skin = getDefaultSkin();
                    }
                }
                break;
        }
        return skin;
    }

    public final void setPressedMode() {
        mode = PRESSED;
        redraw();
    }

    public final void press() {
        fire(-1, -1);
    }

    /**
     * The key, select and press() paths pass -1, -1; only onTouchUp passes real coordinates. The
     * mode is NORMAL before listeners run, so isPressedMode returns false to them. The screen
     * hears of the action only when no callback consumed the event.
     */
    private void fire(int x, int y) {
        mode = NORMAL;
        super.clearPressed();
        if (model == null) {
            state.dispatch(new ActionEvent(this, x, y));
        } else {
            ActionEvent event = new ActionEvent(model, this, x, y);
            state.dispatch(event);
            if (!event.isConsumed()) {
                Screen screen = getScreen();
                if (screen != null) {
                    screen.notifyAction(model, event);
                }
            }
        }
        AppInit app = AppInit.getInstance();
        if (app.isReady()) {
            app.sendEvent("press");
        }
        redraw();
    }

    public final void onKeyDown(int keyCode) {
        int action = AppInit.getInstance().getKeyAction(keyCode);
        if (action == Canvas.FIRE) {
            setPressedMode();
        }
    }

    public final void onKeyUp(int keyCode) {
        int action = AppInit.getInstance().getKeyAction(keyCode);
        if (action == Canvas.FIRE) {
            fire(-1, -1);
        }
    }

    public final void onKeyRepeat(int keyCode) {
    }

    protected final void onSelect() {
        setPressedMode();
        fire(-1, -1);
    }

    protected final boolean canFocus() {
        return true;
    }

    /**
     * Pointer down and pointer up both cancel a press. A touch fires only through onClick followed
     * by onTouchUp.
     */
    public final void onPointerDown(int[] xs, int[] ys) {
        cancelPress();
    }

    public final void onPointerUp(int[] xs, int[] ys) {
        cancelPress();
    }

    public final void onClick(int touchX, int touchY) {
        clearFocus();
        setActive(false);
        setPressedMode();
    }

    public final void onTouchUp(int touchX, int touchY) {
        // Fires only if the mode is still PRESSED. A focus change or pointer move between click
        // and release moves the mode to NORMAL or NONE, and the tap is then dropped.
        if (mode == PRESSED) {
            fire(touchX, touchY);
        }
    }

    protected final void updateFocusState() {
        if (AppInit.getInstance().isFocused(this)) {
            mode = NORMAL;
        } else {
            mode = NONE;
        }
        redraw();
    }

    public final void onPointerMove(int x, int y) {
        if (AppInit.getInstance().isFocused(this)) {
            if (mode != NORMAL) {
                mode = NORMAL;
                redraw();
            }
        } else {
            mode = NONE;
            redraw();
        }
        super.onPointerMove(x, y);
    }

    public final Skin getNormalSkin() {
        return normalSkin;
    }

    public final Skin getPressedSkin() {
        return pressedSkin;
    }

    /**
     * Each skin is cleared with its own refresh. Because refreshState checks pressedSkin first,
     * the first refresh can still move focus to this button if pressedSkin is ready; after the
     * third, no skin is left to do so.
     */
    private void resetSkins() {
        normalSkin = null;
        setDirty(true);
        refreshState();
        redraw();
        hoverSkin = null;
        setDirty(true);
        refreshState();
        redraw();
        pressedSkin = null;
        setDirty(true);
        refreshState();
        redraw();
    }

    /**
     * The previous model is detached before the new one is taken and added as a callback. The
     * button's text, skin and border are copied from the model at this moment.
     */
    public final void setModel(Label model) {
        if (this.model != null) {
            state.detachModel(this.model);
        }
        this.model = model;
        setText(model.getText());
        setSkin(model.getSkin());
        setBorder(model.getBorder());
        resetSkins();
        addCallback(model);
    }

    /**
     * Keeps PRESSED across a mode update; any other mode becomes NORMAL.
     */
    final void updateMode() {
        super.updateMode();
        if (mode != PRESSED) {
            mode = NORMAL;
        }
    }

    final void resetMode() {
        super.resetMode();
        mode = NONE;
    }

    public final void setViewListener(ViewListener listener) {
        WidgetRegistry.getInstance().getViews().bind(listener, this);
    }

    protected final WidgetView createView() {
        return WidgetRegistry.getInstance().getViews().create(this);
    }

    protected final WidgetStyle createStyle() {
        return getStyleSource().getStyle();
    }

    final boolean isPressedMode() {
        if (mode == PRESSED) {
            return true;
        }
        return false;
    }

    public final Label getModel() {
        return model;
    }

    public final void onRelease(int keyCode) {
        super.onRelease(keyCode);
        getEventDispatcher().handleRelease(keyCode);
    }

    /**
     * Active when the base class says so, or when the skin for the current path is ready and
     * visible. In NONE mode only the base result counts.
     */
    public final boolean isActive() {
        boolean active = super.isActive();
        if (!isHoverEnabled() && hoverSkin != null) {
            active = (hoverSkin.isReady() && hoverSkin.isVisible()) || active;
        } else {
            switch (mode) {
                case PRESSED:
                    active = (pressedSkin != null && pressedSkin.isReady() && pressedSkin.isVisible()) || active;
                    break;
                case NORMAL:
                    active = (normalSkin != null && normalSkin.isReady() && normalSkin.isVisible()) || active;
                    break;
            }
        }
        return active;
    }
}
