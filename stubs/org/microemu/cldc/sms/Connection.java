// Stand-in for the phone's SMS service, which MicroEmulator lacks and which there is no network for here:
// Connector.open("sms://...") comes to this class, and send prints the message on standard output.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
    private String url;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        url = name;
        return this;
    }

    // A new message is addressed to the connection's URL, as on a phone.
    public Message newMessage(String type) {
        Text msg = new Text();
        msg.setAddress(url);
        return msg;
    }

    public void send(Message msg) throws IOException {
        if (url == null) throw new IOException("Connection closed");
        Text text = (Text) msg;
        System.out.println("SMS to " + text.address + ": " + text.payload);
    }

    public void close() {
        url = null;
    }

    static class Text implements TextMessage {
        String address, payload;

        public void setAddress(String addr) {
            address = addr;
        }

        public void setPayloadText(String data) {
            payload = data;
        }
    }
}
