package unnamed;

/**
 * The look a widget is drawn with. It has nothing to load, so it is always ready and visible.
 */
public final class Skin {

    public boolean isReady() {
        return true;
    }

    public boolean isVisible() {
        return true;
    }
}
