/*
 * Stand-in for the JSR 120 Wireless Messaging API (javax.wireless.messaging), which no registry
 * serves: only the members unnamed.SmsSender and the sms protocol stand-in use.
 */
package javax.wireless.messaging;

/**
 * A message whose payload is text.
 */
public interface TextMessage extends Message {

    String getPayloadText();

    void setPayloadText(String data);
}
