/*
 * Collects a name and a comment on a form and sends them as one SMS text message on a background
 * thread. commandAction reacts to the two commands added to the form. Kirim runs run on a new
 * Thread, and Kembali returns to the menu through DriverMidlet.viewMenu. run opens the message
 * connection, sends the text, shows the menu again and then closes the connection.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SendSMS extends Form implements CommandListener, Runnable {
    DriverMidlet midlet;
    private Command cmdExit;
    private Command cmdContinue;
    private Command cmdBack;
    private Command cmdSend;
    private String st,port,num;
    private Thread thread;
    private TextBox tfText;
    private Alert alert;
    private TextField userName,comment;
    String[] content;
    String[] contentAll;
    public SendSMS(DriverMidlet midlet) {
        super("Kirim Komentar");
        this.midlet = midlet;
    port = "50056";
    num = "+6280000000000";
    // The name field takes at most 15 characters and the comment field at most 144, in any input
    // mode.
    userName = new TextField("Nama dan Kota (Name/City):", "", 15, TextField.ANY);
    comment = new TextField("Komentar (Comment):", "", 144, TextField.ANY);
    append(userName);;
    append(comment);
    append("Setelah data diisi, cukup tekan menu KIRIM sekali dan pesan akan dikirimkan. Setiap komentar akan dikenakan tarif seharga SMS biasa/reguler.");

    cmdExit = new Command("Exit", Command.EXIT, 1);
    cmdContinue = new Command("Continue", Command.SCREEN, 1);
    cmdBack = new Command("Kembali", Command.BACK, 1);
    cmdSend = new Command("Kirim", Command.SCREEN, 1);
    addCommand(cmdBack);
    addCommand(cmdSend);
    setCommandListener(this);
    }

    public void run(){
        MessageConnection conn = null;
        String addr = "sms://" + num + ":" + port;
        System.out.println(addr);
        try{
            conn = (MessageConnection)Connector.open(addr);
            TextMessage msg = (TextMessage)conn.newMessage("text");
            msg.setAddress(addr);
            // Payload joins the two fields with a colon and appends a fixed suffix. A name
            // "Ani/Bandung" and a comment "Bagus" give "Ani/Bandung:Bagus-H3".
            st = userName.getString()+":"+comment.getString()+"-H3";
            msg.setPayloadText(st);
            conn.send(msg);
            // This runs only after a successful send. On an exception the form stays on screen.
            midlet.viewMenu();
            if (alert != null) {
                alert.setString("Sending to examplesender");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Sits outside the try, so the connection is closed after a failed send as well as a
        // successful one.
        if(conn!=null){
            try {
                 conn.close();
            } catch (IOException e) {
                 e.printStackTrace();
            }
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if(command == cmdSend) {
             // Kirim starts a thread that sends the message, unless one is still sending.
             if (thread == null || !thread.isAlive()) {
                 thread = new Thread(this);
                 thread.start();
             }
        } 
       // Checked separately from Kirim, so each command triggers only its own action.
       if(command == cmdBack) {
             midlet.viewMenu();
        }
    }
}
