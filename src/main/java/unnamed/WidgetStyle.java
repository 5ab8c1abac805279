package unnamed;

/**
 * How a widget is drawn. The canvas draws every widget of a kind the same way, so a style holds
 * no settings.
 */
public final class WidgetStyle {
}
