package unnamed;

/**
 * Gives widgets their style. All widgets share one style.
 */
public final class StyleSource {
    private final WidgetStyle style = new WidgetStyle();

    public WidgetStyle getStyle() {
        return style;
    }
}
