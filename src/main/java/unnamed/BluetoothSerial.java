/*
 * Opens an RFCOMM serial link to a remote Bluetooth device through a btspp URL on channel 1, then
 * writes text or carriage-return bytes to it. The link lives in static fields: connect closes any
 * earlier link and fills the connection and both streams, and close empties them again. sendString
 * and sendCarriageReturn write through outputStream, so connect must have returned 0 before either
 * is called.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.bluetooth.RemoteDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;


public final class BluetoothSerial {
	
	// ---- BLUETOOTH BLOCKS ----

	public static StreamConnection connection = null;

	public static DataInputStream inputStream = null;

	public static DataOutputStream outputStream = null;

	public static int connect(RemoteDevice rd) {
		String blueToothAddress = rd.getBluetoothAddress();
		String connectionURL = "btspp://" + blueToothAddress + ":" + 1; // RFCOMM channel 1
		try {
			// Releases any earlier link first, so its streams are closed before the fields are
			// overwritten.
			close();
			connection = (StreamConnection) Connector.open(connectionURL);
			if (inputStream != null) {
				inputStream = null;
			}
			if (outputStream != null) {
				outputStream = null;
			}
			inputStream = connection.openDataInputStream();
			outputStream = connection.openDataOutputStream();
		} catch (IOException e) {
			// Clears partial state, for example a connection that opened but whose stream did not,
			// so the fields never point at a half-open link.
			close();
			return -1;
		}
		
		return 0;
	}

	/**
	 * Closes the streams and the connection that connect opened, each even when another fails,
	 * and forgets them.
	 */
	public static void close() {
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException e) {
		}
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {
		}
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (IOException e) {
		}
		outputStream = null;
		inputStream = null;
		connection = null;
	}

	public static  boolean sendString(String string) {
		String convert;
		try {
			// Encodes the text as GB2312 bytes; the ISO-8859-1 round trip maps each byte 0–255 to
			// one char and back, so the device receives exactly those GB2312 bytes.
			convert = new String(string.getBytes("gb2312"), "ISO-8859-1");
			try {
				outputStream.write(convert.getBytes("ISO-8859-1"));
				outputStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	public static  boolean sendCarriageReturn(int count) {
		// the count is ignored; a single CR byte is sent
		
		final byte[] tmp = new byte[1];
		tmp[0] = 13;
		// writeBytes prints and swallows IOException, so this method returns true whatever the
		// write does.
		writeBytes(tmp);
		
		return true;
	}
	
	
	private static boolean writeBytes(byte[] msg) {

		try {
			outputStream.write(msg);
			outputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
}
