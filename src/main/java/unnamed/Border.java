package unnamed;

/**
 * The colour (0xRRGGBB) of the frame drawn around a widget.
 */
public final class Border {
    final int color;

    public Border(int color) {
        this.color = color;
    }
}
