package unnamed;

import java.util.Hashtable;

/**
 * A focusable text field. While focused it takes keys through its key map, a table registered by
 * name that gives the text each key code enters.
 */
public final class InputField extends Widget {
    private static final int CLEAR = -8;
    private static final Hashtable keyMaps = new Hashtable();
    private String keyMap;
    private int maxLength = Integer.MAX_VALUE;

    public InputField() {
        setFocusable(true);
    }

    /**
     * Replaces any map of the same name. table maps a key code (Integer) to the text it enters.
     * The flag is false in every caller and changes nothing.
     */
    public static void register(String name, Hashtable table, boolean flag) {
        keyMaps.put(name, table);
    }

    public void setKeyMap(String name) {
        keyMap = name;
    }

    /**
     * No key switches between maps, so the first of names becomes the current map.
     */
    public void setKeyMaps(String[] names) {
        keyMap = names[0];
    }

    /**
     * Typing stops at maxLength characters. setText is not held to it.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setFocused(boolean focused) {
        if (focused) {
            getScreen().setFocus(this);
        } else {
            clearFocus();
        }
    }

    /**
     * Appends the text the current map gives for keyCode, unless the text would pass the maximum
     * length. The CLEAR key deletes the last character. Any other key returns false, so the
     * screen can use it.
     */
    boolean takeKey(int keyCode) {
        String text = getText();
        String entry = (String) ((Hashtable) keyMaps.get(keyMap)).get(new Integer(keyCode));
        if (entry != null) {
            if (text.length() + entry.length() <= maxLength) {
                setText(text + entry);
            }
            return true;
        }
        if (keyCode == CLEAR) {
            if (text.length() > 0) {
                setText(text.substring(0, text.length() - 1));
            }
            return true;
        }
        return false;
    }
}
