package cyterex;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import apiserver.ApiServer;
import unnamed.ApiConfig;

/**
 * Test helper: starts a MIDlet of the suite in MicroEmulator's Headless in this JVM, against the
 * API stand-in on a loopback port, and works its screens the way the emulator passes a user's
 * commands and keys on.
 */
final class Handset {
    static ApiServer server;

    /** Each start gets a fresh API stand-in, so tickets, balances and passwords start anew. */
    static MIDlet start(String midletClass) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = ApiServer.start(0);
        ApiConfig.baseUrl = "http://localhost:" + server.port() + "/";
        Headless.main(new String[]{"--rms", "file", "--appclassloader", "system", "--impl", "handset.HttpErrorBody",
                midletClass, "--propertiesjad", "cyterex.jad"});
        return MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        settle();
        return display().getCurrent();
    }

    /** Waits until the events queued so far (keys, repaints, serial calls) have run. */
    static void settle() {
        final Object done = new Object();
        final boolean[] ran = new boolean[1];
        synchronized (done) {
            display().getDisplay().callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        ran[0] = true;
                        done.notifyAll();
                    }
                }
            });
            try {
                while (!ran[0]) {
                    done.wait(5000);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts the current screen shows: title, items' labels and texts, list entries. */
    static String text() {
        Displayable d = current();
        StringBuffer sb = new StringBuffer(String.valueOf(d.getTitle()));
        if (d instanceof Form) {
            Form form = (Form) d;
            for (int i = 0; i < form.size(); i++) {
                Item item = form.get(i);
                sb.append('\n').append(item.getLabel()).append(' ');
                if (item instanceof StringItem) {
                    sb.append(((StringItem) item).getText());
                } else if (item instanceof TextField) {
                    sb.append(((TextField) item).getString());
                }
            }
        } else if (d instanceof List) {
            for (int i = 0; i < ((List) d).size(); i++) {
                sb.append('\n').append(((List) d).getString(i));
            }
        } else if (d instanceof Alert) {
            sb.append('\n').append(((Alert) d).getString());
        }
        return sb.toString();
    }

    /** Waits until the current screen shows the text, and returns all it shows. */
    static String waitFor(String needle) throws InterruptedException {
        String shown = "";
        for (int i = 0; i < 200; i++) {
            shown = text();
            if (shown.indexOf(needle) != -1) {
                return shown;
            }
            Thread.sleep(50);
        }
        Assert.fail("never shown: " + needle + "\nshown:\n" + shown);
        return shown;
    }

    /** Picks a list entry with the select key. */
    static void choose(String entry) {
        List list = (List) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(entry)) {
                list.setSelectedIndex(i, true);
                display().commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        Assert.fail("no entry " + entry);
    }

    /** Presses the current screen's command with that label, the focused item's commands included. */
    static void command(String label) throws Exception {
        Displayable d = current();
        Vector commands = (Vector) call(Displayable.class, d, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                display().commandAction(c, d);
                return;
            }
        }
        Assert.fail("no command " + label + " on " + text());
    }

    /** Types into the text field whose label starts with that text. */
    static void type(String label, String value) {
        Form form = (Form) current();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            if (item instanceof TextField && item.getLabel() != null && item.getLabel().startsWith(label)) {
                ((TextField) item).setString(value);
                return;
            }
        }
        Assert.fail("no field " + label);
    }

    /** Presses and releases each key, as the handset's keypad does. */
    static void keys(int[] codes) {
        for (int i = 0; i < codes.length; i++) {
            display().keyPressed(codes[i]);
            display().keyReleased(codes[i]);
        }
        settle();
    }

    static void keys(String typed) {
        int[] codes = new int[typed.length()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = typed.charAt(i);
        }
        keys(codes);
    }

    /** A server on a loopback port that answers every request with code and a body sent in pieces. */
    static HttpServer serve(int code, String... pieces) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(code, 0);
            for (String piece : pieces) {
                ex.getResponseBody().write(piece.getBytes(StandardCharsets.UTF_8));
                ex.getResponseBody().flush();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }
            ex.close();
        });
        server.start();
        return server;
    }

    private static Object call(Class type, Object target, String name) throws Exception {
        Method method = type.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }
}
