package unnamed;

/**
 * The frame drawn around a widget. The canvas draws every frame alike, so a border holds nothing.
 */
public final class Border {
}
