/*
 * Stand-in for the JSR 120 Wireless Messaging API (javax.wireless.messaging), which no registry
 * serves: only the members unnamed.SmsSender and the sms protocol stand-in use.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * The connection Connector.open returns for an "sms://" address.
 */
public interface MessageConnection extends Connection {

    /** The type passed to newMessage for a TextMessage. */
    String TEXT_MESSAGE = "text";

    /**
     * Returns a new message of the given type, addressed to this connection's address.
     */
    Message newMessage(String type);

    void send(Message msg) throws IOException;
}
