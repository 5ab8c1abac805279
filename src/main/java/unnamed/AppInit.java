package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The toolkit's link to the MIDlet. It keeps the MIDlet and one canvas of its own, which shows
 * the current screen and passes it the keys and taps.
 */
public final class AppInit {
    private static AppInit instance;
    private final MIDlet midlet;
    private final ScreenCanvas canvas = new ScreenCanvas();

    private AppInit(MIDlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Must run before any screen is built or shown.
     */
    public static void init(MIDlet midlet) {
        instance = new AppInit(midlet);
    }

    public static AppInit getInstance() {
        return instance;
    }

    public boolean isFocused(Widget widget) {
        Screen screen = widget.getScreen();
        return screen != null && screen.focus == widget;
    }

    /**
     * True while the canvas is on the display.
     */
    public boolean isReady() {
        return canvas.isShown();
    }

    /**
     * Reports a named event, such as "press". Nothing on the handset receives these events.
     */
    public void sendEvent(String name) {
    }

    /**
     * The LCDUI game action of keyCode, such as Canvas.FIRE, or 0 if the key has none.
     */
    public int getKeyAction(int keyCode) {
        return canvas.getGameAction(keyCode);
    }

    void show(Screen screen) {
        canvas.screen = screen;
        canvas.repaint();
        Display.getDisplay(midlet).setCurrent(canvas);
    }

    void repaint(Screen screen) {
        if (canvas.screen == screen) {
            canvas.repaint();
        }
    }

    private static final class ScreenCanvas extends Canvas {
        Screen screen;
        /**
         * The key whose press came to this canvas while it was shown, or 0. The release of a key
         * pressed on another displayable, which may have shown this canvas, goes nowhere.
         */
        private int pressedKey;

        protected void paint(Graphics g) {
            screen.paint(g, getWidth(), getHeight());
        }

        protected void hideNotify() {
            pressedKey = 0;
        }

        protected void keyPressed(int keyCode) {
            pressedKey = keyCode;
            screen.keyPressed(keyCode);
        }

        protected void keyReleased(int keyCode) {
            if (keyCode == pressedKey) {
                pressedKey = 0;
                screen.keyReleased(keyCode);
            }
        }

        protected void keyRepeated(int keyCode) {
            if (keyCode == pressedKey) {
                screen.keyRepeated(keyCode);
            }
        }

        protected void pointerPressed(int x, int y) {
            screen.pointerPressed(x, y);
        }

        protected void pointerReleased(int x, int y) {
            screen.pointerReleased(x, y);
        }
    }
}
