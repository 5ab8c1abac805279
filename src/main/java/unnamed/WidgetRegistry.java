package unnamed;

/**
 * What all widgets share: the factory of their views.
 */
public final class WidgetRegistry {
    private static final WidgetRegistry instance = new WidgetRegistry();
    private final ViewFactory views = new ViewFactory();

    public static WidgetRegistry getInstance() {
        return instance;
    }

    public ViewFactory getViews() {
        return views;
    }
}
