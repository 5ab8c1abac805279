/*
 * Stand-in fix for the handset's HTTP connection: a MicroEmulator extension, started with
 * "--impl handset.HttpErrorBody". MicroEmulator's http connection throws from openInputStream
 * when the reply is 4xx or 5xx, where a handset hands the MIDlet the reply's body. This one
 * hands it the body, so the client can read a refused login or bet.
 */
package handset;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.microedition.io.Connection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class HttpErrorBody implements ImplementationInitialization {

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("http", new ConnectorAdapter() {
            public Connection open(String name, int mode, boolean timeouts) throws IOException {
                return new org.microemu.cldc.http.Connection() {
                    public InputStream openInputStream() throws IOException {
                        HttpURLConnection http = (HttpURLConnection) cn;
                        if (http.getResponseCode() >= 400 && http.getErrorStream() != null) {
                            return http.getErrorStream();
                        }
                        return super.openInputStream();
                    }
                }.openConnection(name, mode, timeouts);
            }
        });
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }
}
