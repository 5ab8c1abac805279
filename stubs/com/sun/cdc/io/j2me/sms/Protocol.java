/*
 * Stand-in for the handset's SMS service: the "sms" protocol that MicroEmulator's Connector finds
 * by name (com.sun.cdc.io.j2me.<scheme>.Protocol). Nothing leaves the machine; each message sent
 * goes to an outbox on the console, one line "SMS outbox: to <number>: <text>" per message.
 */
package com.sun.cdc.io.j2me.sms;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import com.sun.cdc.io.ConnectionBaseInterface;

public class Protocol implements ConnectionBaseInterface {

    /**
     * Connector passes the name without "sms:", e.g. "//5551234".
     */
    public Connection openPrim(String name, int mode, boolean timeouts) {
        return new SmsConnection("sms:" + name);
    }

    private static class SmsConnection implements MessageConnection {
        private final String address;

        SmsConnection(String address) {
            this.address = address;
        }

        public Message newMessage(String type) {
            SmsMessage message = new SmsMessage();
            message.setAddress(address);
            return message;
        }

        /**
         * Puts the message in the outbox. An address with no number is refused, as a handset
         * refuses it.
         */
        public void send(Message msg) throws IOException {
            String number = msg.getAddress().substring("sms://".length());
            if (number.length() == 0) {
                throw new IOException("no number in address " + msg.getAddress());
            }
            System.out.println("SMS outbox: to " + number + ": " + ((TextMessage) msg).getPayloadText());
        }

        public void close() {
        }
    }

    private static class SmsMessage implements TextMessage {
        private String address;
        private String text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String addr) {
            address = addr;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
