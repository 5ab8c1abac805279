package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.StringItem;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text message through the Wireless Messaging API and reports on a status item whether it
 * was sent.
 */
public final class SmsSender {

    /**
     * Returns at once: the message is sent on a new thread, which then sets statusItem to
     * "SMS sent", or to "SMS send fail! " and the reason. An empty number is left to the protocol,
     * which refuses it.
     */
    public void send(final String number, final String text, final StringItem statusItem) {
        new Thread() {
            public void run() {
                MessageConnection connection = null;
                try {
                    connection = (MessageConnection) Connector.open("sms://" + number);
                    TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
                    message.setPayloadText(text);
                    connection.send(message);
                    statusItem.setText("SMS sent");
                } catch (Exception e) {
                    statusItem.setText("SMS send fail! " + e.getMessage());
                } finally {
                    if (connection != null) {
                        try {
                            connection.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }.start();
    }
}
