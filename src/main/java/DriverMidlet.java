import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the menu and switches between the menu, a chapter and the comment form.
 */
public class DriverMidlet extends MIDlet {
    Menu menu;

    public void startApp() {
        menu = new Menu(this);
        viewMenu();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void viewMenu() {
        Display.getDisplay(this).setCurrent(menu);
    }

    public void smsSend() {
        Display.getDisplay(this).setCurrent(new SendSMS(this));
    }

    public void viewSurah(int noModule, int page) {
        Display.getDisplay(this).setCurrent(new Surah(this, noModule, page));
    }

    // Nothing in this program registers it.
    public boolean isRegistered() {
        return false;
    }
}
