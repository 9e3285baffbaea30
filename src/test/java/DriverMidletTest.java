/*
 * Tests the running MIDlet through MicroEmulator's headless launcher, starting it anew before each
 * test. Menu browsing is driven by key presses on the menu canvas. Form screens are driven by
 * taking their private commands through reflection and passing them to the screen's own listener.
 * Screen changes happen after the call returns, so every check on the next screen first polls
 * until the current Displayable changes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Drives the MIDlet as MicroEmulator starts it, through the menu's keys and the forms' commands. */
public class DriverMidletTest {
    DriverMidlet midlet;
    Menu menu;

    @Before
    public void start() throws Exception {
        // Runs DriverMidlet with an in-memory record store and the test's own class loader, so
        // MIDletBridge then hands back the same class the test casts to.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "DriverMidlet"});
        midlet = (DriverMidlet) MIDletBridge.getCurrentMIDlet();
        menu = midlet.menu;
        assertSame(menu, after(null));
    }

    /** Waits briefly for another screen than before to become current, and returns the current screen. */
    Displayable after(Displayable before) throws InterruptedException {
        // Polls at most 100 times, 20 ms apart, so about two seconds. If nothing changes it
        // returns the unchanged screen, and the caller's assertion reports the failure.
        for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() == before; i++) Thread.sleep(20);
        return Display.getDisplay(midlet).getCurrent();
    }

    void press(int gameAction) {
        // Uses the menu's own mapping from game action to key code, so the tests do not depend on
        // the device's key numbers.
        menu.keyPressed(menu.getKeyCode(gameAction));
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Hands the screen's private command of that name to its listener. */
    static void command(Displayable screen, String name) throws Exception {
        ((CommandListener) screen).commandAction((Command) field(screen, name), screen);
    }

    static String text(Displayable screen) {
        // Form.append(String) adds a StringItem, and Surah appends only one, so item 0 holds the
        // page text.
        return ((StringItem) ((Surah) screen).get(0)).getText();
    }

    void assertEnded() throws InterruptedException {
        // The MIDlet counts as ended once the bridge no longer reports it as current, waiting up
        // to about two seconds.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) Thread.sleep(20);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void startsOnTheMenuAtPrakata() {
        assertEquals("Prakata", menu.menuItems[menu.vyber]);
    }

    @Test
    public void browsingWrapsAtBothEnds() {
        // LEFT from the first item wraps to the last one, and RIGHT from the last wraps back to
        // index 0.
        press(Canvas.LEFT);
        assertEquals("Selesai", menu.menuItems[menu.vyber]);
        press(Canvas.RIGHT);
        assertEquals(0, menu.vyber);
        press(Canvas.DOWN);
        assertEquals(1, menu.vyber);
    }

    @Test
    public void readsAChapterAndGoesBack() throws Exception {
        press(Canvas.DOWN);
        menu.keyPressed(-6);
        Displayable surah = after(menu);
        assertEquals("Menulis", surah.getTitle());
        BufferedReader chapter = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/modul/1.txt"), "UTF-8"));
        assertEquals(chapter.readLine(), text(surah));
        command(surah, "cmdBack");
        assertSame(menu, after(surah));
    }

    @Test
    public void lanjutShowsTheNextLineUntilTheLast() throws Exception {
        // The test resources hold a chapter 28 of two lines.
        midlet.viewSurah(28, 1);
        Displayable surah = after(menu);
        assertEquals("Halaman satu", text(surah));
        command(surah, "cmdNext");
        Displayable last = after(surah);
        assertEquals("Halaman dua", text(last));
        // The second line is the last one, so that page never creates cmdNext and the field stays
        // null.
        assertNull(field(last, "cmdNext"));
    }

    @Test
    public void sendsACommentBySmsAndGoesBack() throws Exception {
        press(Canvas.LEFT);
        press(Canvas.LEFT);
        menu.keyPressed(-6);
        Displayable form = after(menu);
        assertTrue(form instanceof SendSMS);
        ((TextField) field(form, "userName")).setString("Ani, Bogor");
        ((TextField) field(form, "comment")).setString("Bagus");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Holding this stream's monitor makes the send thread's println wait, so both Kirim
        // presses land while the first send is still unfinished.
        PrintStream held = new PrintStream(printed, true) {}; // a subclass locks on itself on every JDK
        System.setOut(held);
        try {
            // A second Kirim while the first send still waits for the output sends nothing more.
            synchronized (held) {
                command(form, "cmdSend");
                command(form, "cmdSend");
            }
            // Kirim returns to the menu at once, and the thread is joined before the output is
            // read, because the message is printed only after the monitor is released.
            assertSame(menu, after(form));
            ((Thread) field(form, "thread")).join();
        } finally {
            System.setOut(out);
        }
        String sent = printed.toString();
        assertTrue(sent, sent.contains("sms://+6280000000000:50056: Ani, Bogor:Bagus-H3"));
        // The first and last "SMS to" being at the same place means exactly one message went out.
        assertEquals(sent, sent.indexOf("SMS to"), sent.lastIndexOf("SMS to"));
        menu.keyPressed(-6);
        form = after(menu);
        command(form, "cmdBack");
        assertSame(menu, after(form));
    }

    @Test
    public void rightSoftKeyAndSelesaiEndTheApp() throws Exception {
        menu.keyPressed(-7);
        assertEnded();
        // Relaunches the MIDlet after the first ending, so the Selesai path starts again from the
        // menu.
        start();
        press(Canvas.LEFT);
        menu.keyPressed(-6);
        assertEnded();
    }
}
