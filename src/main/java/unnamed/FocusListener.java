package unnamed;

/**
 * Something that can hold a screen's focus. The screen calls focusChanged when it gains or loses
 * the focus.
 */
public interface FocusListener {
    void focusChanged();
}
