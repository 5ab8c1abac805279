/*
 * Stand-in for the Bluetooth receipt printer (MPT-II for MainMIDlet, HC-05 for OldMainMIDlet).
 * It is a device on BlueCove's emulated stack, named in bluecove.emulator.properties, that is
 * discoverable, takes serial connections on RFCOMM channel 1 and prints each connection's bytes,
 * decoded as GB2312, to standard output. The handset the MIDlet uses is a second emulated device
 * in the same JVM; it becomes the stack of every thread that has none of its own.
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

import org.microemu.microedition.ImplementationInitialization;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.MicroeditionConnector;

public class ReceiptPrinter implements ImplementationInitialization {

    /** Text received so far, by printer name. */
    private static final Map<String, StringBuffer> received = new HashMap<>();

    private static Object handset;

    /** MicroEmulator's --impl hook: starts the printer named by -Dprinter.name (default MPT-II). */
    public void registerImplementation(Map parameters) {
        try {
            start(System.getProperty("printer.name", "MPT-II"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    /**
     * Starts the printer of this name, unless it already runs, and returns once it is
     * discoverable and listening on channel 1.
     */
    public static synchronized void start(String name) throws IOException {
        if (received.containsKey(name)) {
            return;
        }
        if (handset == null) {
            // Takes over the stack the MIDlet may already be using, or makes the handset's.
            BlueCoveImpl.useThreadLocalBluetoothStack();
            handset = BlueCoveImpl.getThreadBluetoothStackID();
            BlueCoveImpl.setDefaultThreadBluetoothStackID(handset);
        }
        // The printer's own stack is made on this thread, which then goes back to its old one.
        Object caller = BlueCoveImpl.getCurrentThreadBluetoothStackID();
        BlueCoveImpl.releaseThreadBluetoothStack();
        BlueCoveImpl.useThreadLocalBluetoothStack();
        StreamConnectionNotifier notifier;
        try {
            BlueCoveImpl.setConfigProperty("bluecove.deviceAddress", address(name));
            LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
            // The first service of a device gets RFCOMM channel 1.
            notifier = (StreamConnectionNotifier) MicroeditionConnector.open(
                    "btspp://localhost:" + new UUID(0x1101) + ";name=" + name);
        } finally {
            BlueCoveImpl.setThreadBluetoothStackID(caller);
        }
        received.put(name, new StringBuffer());
        Thread thread = new Thread(() -> serve(name, notifier), name);
        thread.setDaemon(true);
        thread.start();
    }

    /** Everything the printer of this name has received so far, or null if it was never started. */
    public static synchronized String received(String name) {
        StringBuffer text = received.get(name);
        return text == null ? null : text.toString();
    }

    private static String address(String name) throws IOException {
        Properties devices = new Properties();
        try (InputStream in = ReceiptPrinter.class.getResourceAsStream("/bluecove.emulator.properties")) {
            devices.load(in);
        }
        for (String key : devices.stringPropertyNames()) {
            if (key.endsWith(".deviceName") && devices.getProperty(key).equals(name)) {
                return key.substring(0, key.indexOf('.'));
            }
        }
        throw new IOException("no address for " + name + " in bluecove.emulator.properties");
    }

    private static void serve(String name, StreamConnectionNotifier notifier) {
        try {
            while (true) {
                StreamConnection connection = notifier.acceptAndOpen();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.openInputStream()) {
                    int b;
                    while ((b = in.read()) != -1) {
                        bytes.write(b);
                    }
                } catch (IOException e) {
                    // The handset closing its end may end the read this way.
                }
                connection.close();
                String text = new String(bytes.toByteArray(), "GB2312");
                synchronized (ReceiptPrinter.class) {
                    received.get(name).append(text);
                }
                // UTF-8, as the JVM's default (the handset's ISO-8859-1) cannot show Chinese.
                PrintStream out = new PrintStream(System.out, true, "UTF-8");
                out.println("[" + name + "] received:");
                out.println(text);
            }
        } catch (IOException e) {
            // BlueCove closes the notifier when it shuts down with the JVM.
        }
    }
}
