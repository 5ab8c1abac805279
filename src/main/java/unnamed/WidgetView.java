package unnamed;

/**
 * The view of a widget. The canvas paints every widget itself, so a view holds nothing.
 */
public final class WidgetView {
}
