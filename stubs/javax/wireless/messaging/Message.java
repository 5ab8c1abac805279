/*
 * Stand-in for the JSR 120 Wireless Messaging API (javax.wireless.messaging), which no registry
 * serves: only the members unnamed.SmsSender and the sms protocol stand-in use.
 */
package javax.wireless.messaging;

/**
 * A message sent through a MessageConnection.
 */
public interface Message {

    /**
     * Returns the address the message goes to, such as "sms://5551234".
     */
    String getAddress();

    void setAddress(String addr);
}
