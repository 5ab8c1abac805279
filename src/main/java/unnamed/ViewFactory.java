package unnamed;

/**
 * Makes the views of widgets.
 */
public final class ViewFactory {
    /**
     * Views raise no events, so listener is not kept.
     */
    public void bind(ViewListener listener, Widget widget) {
    }

    public WidgetView create(Widget widget) {
        return new WidgetView();
    }
}
