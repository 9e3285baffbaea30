/*
 * Shows one page of a chapter: the whole resource is read into memory, the requested line is cut
 * out as the form's only item, and Lanjut is offered only when text follows that line. Each Lanjut
 * builds a new Surah one page further through the MIDlet, while Kembali returns to the MIDlet's
 * single menu.
 */
import java.io.InputStreamReader;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Reading screen. Chapter noModule is the UTF-8 resource /modul/noModule.txt, one page a line;
 * the form shows line page, 1 being the first.
 */
public class Surah extends Form implements CommandListener {
    DriverMidlet midlet;
    private Command cmdBack;
    private Command cmdNext;
    int noModule, page;
    public Surah(DriverMidlet midlet, int noModule, int page) {
        super(midlet.menu.menuItems[noModule]);
        this.midlet = midlet;
        this.noModule = noModule;
        this.page = page;
        StringBuffer text = new StringBuffer();
        try {
            // If the resource cannot be opened or read, the error is printed and the text keeps
            // whatever was read, so a missing chapter shows an empty page.
            InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/modul/" + noModule + ".txt"), "UTF-8");
            int c;
            while ((c = in.read()) != -1) text.append((char) c);
            in.close();
        } catch (Exception e) {
            System.err.println("Msg: " + e.toString());
        }
        String all = text.toString();
        int start = 0;
        // Each pass moves start just past one newline, so page 3 begins after the second '\n' and
        // page 1 begins at 0.
        for (int i = 1; i < page; i++) start = all.indexOf('\n', start) + 1;
        int end = all.indexOf('\n', start);
        if (end < 0) end = all.length();
        append(all.substring(start, end));

        cmdBack = new Command("Kembali", Command.BACK, 1);
        addCommand(cmdBack);
        // For "a\nb", page 1 ends at 1 and 2 < 3 adds Lanjut, while page 2 ends at 3 and gets
        // none; with "a\nb\n", page 2 ends at 3 and 4 < 4 also leaves it the last page.
        if (end + 1 < all.length()) {
            cmdNext = new Command("Lanjut", Command.SCREEN, 1);
            addCommand(cmdNext);
        }
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if(command == cmdNext) {
             midlet.viewSurah(noModule, page + 1);
        }
        if(command == cmdBack) {
             midlet.viewMenu();
        }
    }
}
