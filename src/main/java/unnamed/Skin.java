package unnamed;

/**
 * A flat colour (0xRRGGBB) that a widget is filled with. It has nothing to load, so it is always
 * ready and visible.
 */
public final class Skin {
    final int color;

    public Skin(int color) {
        this.color = color;
    }

    public boolean isReady() {
        return true;
    }

    public boolean isVisible() {
        return true;
    }
}
