package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * Reads JSON text one token at a time, and holds the text and storage helpers of both MIDlets.
 */
public final class JsonParser {
    private final Reader reader;
    /** A character read ahead and not yet used, or -2 for none. */
    private int pending = -2;
    private String value = "";

    public JsonParser(Reader reader) {
        this.reader = reader;
    }

    /**
     * Returns the type of the next token: 1 start of object, 2 key, 3 end of object, 4 string
     * value, 5 number, 6 true, false or null, 7 start of array, 8 end of array. Commas and colons
     * are skipped. Throws EOFException at the end of the input.
     */
    public int nextToken() throws IOException {
        int c = read();
        while (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == ',' || c == ':') {
            c = read();
        }
        switch (c) {
            case -1:
                throw new EOFException();
            case '{':
                return 1;
            case '}':
                return 3;
            case '[':
                return 7;
            case ']':
                return 8;
            case '"':
                value = readString();
                // A string followed by a colon is a key.
                c = read();
                while (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                    c = read();
                }
                if (c == ':') {
                    return 2;
                }
                pending = c;
                return 4;
            default:
                StringBuffer text = new StringBuffer();
                while (c != -1 && " \t\r\n,:{}[]\"".indexOf(c) == -1) {
                    text.append((char) c);
                    c = read();
                }
                pending = c;
                value = text.toString();
                return (value.charAt(0) == '-' || Character.isDigit(value.charAt(0))) ? 5 : 6;
        }
    }

    /**
     * Returns the text of the last key, string, number or literal, with escapes decoded.
     */
    public String stringValue() {
        return value;
    }

    private int read() throws IOException {
        int c = pending;
        if (c == -2) {
            return reader.read();
        }
        pending = -2;
        return c;
    }

    private String readString() throws IOException {
        StringBuffer text = new StringBuffer();
        int c = reader.read();
        while (c != '"') {
            if (c == -1) {
                throw new EOFException();
            }
            if (c == '\\') {
                c = reader.read();
                if (c == 'u') {
                    char[] hex = new char[4];
                    for (int i = 0; i < 4; ++i) {
                        hex[i] = (char) reader.read();
                    }
                    c = Integer.parseInt(new String(hex), 16);
                } else if ("bfnrt".indexOf(c) != -1) {
                    c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
                }
            }
            text.append((char) c);
            c = reader.read();
        }
        return text.toString();
    }

    /**
     * Returns the date as yyyy-MM-dd in the default time zone.
     */
    public static String formatDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return calendar.get(Calendar.YEAR) + (month < 10 ? "-0" : "-") + month + (day < 10 ? "-0" : "-") + day;
    }

    /**
     * Splits text at each occurrence of sep, keeping empty pieces: "a##b" at "#" gives
     * {"a", "", "b"}.
     */
    public static String[] split(String text, String sep) {
        Vector pieces = new Vector();
        int start = 0;
        int end = text.indexOf(sep);
        while (end != -1) {
            pieces.addElement(text.substring(start, end));
            start = end + sep.length();
            end = text.indexOf(sep, start);
        }
        pieces.addElement(text.substring(start));
        String[] result = new String[pieces.size()];
        pieces.copyInto(result);
        return result;
    }

    /**
     * Replaces every occurrence of the plain text from with to.
     */
    public static String replaceAll(String text, String from, String to) {
        String[] pieces = split(text, from);
        StringBuffer result = new StringBuffer(pieces[0]);
        for (int i = 1; i < pieces.length; ++i) {
            result.append(to).append(pieces[i]);
        }
        return result.toString();
    }

    /**
     * Pads text with spaces to width characters. Longer text is returned unchanged.
     */
    public static String padRight(String text, int width) {
        StringBuffer result = new StringBuffer(text);
        while (result.length() < width) {
            result.append(' ');
        }
        return result.toString();
    }

    /**
     * Keeps only the characters a bet may hold: digits, '#' and '*'.
     */
    public static String formatBet(String bet) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bet.length(); ++i) {
            char c = bet.charAt(i);
            if (Character.isDigit(c) || c == '#' || c == '*') {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Stores value in the record store named key, replacing what it held. A failure is ignored.
     */
    public static void saveValue(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes("UTF-8");
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void saveLoginName(String name) {
        saveValue("LoginName", name);
    }

    /**
     * Returns the login name saved last, or "" when none is saved.
     */
    public static String loadLoginName() {
        try {
            RecordStore store = RecordStore.openRecordStore("LoginName", false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return data == null ? "" : new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
