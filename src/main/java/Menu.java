/*
 * Shows a full-screen chooser that displays one title at a time from a fixed list and hands the
 * chosen index to DriverMidlet. The constructor loads header and background images to suit the
 * screen height and fills menuItems. keyPressed turns keys into calls to left, right or proceed;
 * these move the shared index vyber and ask for a repaint, and paint draws the item at vyber.
 * vyber stays between min and max + 1 and wraps at both ends, and proceed sends the last two
 * indices to the SMS screen and to exit.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu extends Canvas{
    
    String judul="";
    /**
     * With the 31 items in menuItems, index max (29) is "Kirim Komentar" and max + 1 (30) is
     * "Selesai"; left, right and proceed all depend on these two positions.
     */
    int max = 29;
    int min = 0;
    private boolean isMIDP2 = true;
    int noModule = 1;
    DriverMidlet midlet;
    Image imCover;
    Image im = null;
    Image imHeadMenu = null;
    Image imBg = null;
    Image img_cursor;
    int osa_x;
    int initY = 40;
    int incr = 11;
    /**
     * Index of the item now on screen; paint reads it to draw the label and proceed reads it to
     * pick the action.
     */
    int vyber = 0;
    String label;
    String str_menu; 
    String[] menuItems;
    private Font font01 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private Font font02 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);   

    public Menu(DriverMidlet midlet){
        incr = font01.getHeight();
        if (isMIDP2){
            setFullScreenMode(true);
        }
        this.midlet = midlet; 
        try {
            // Screens taller than 190 px get the large header image. Shorter screens get the
            // smaller one, and initY drops from 40 to 10. A failed load is only logged and leaves
            // imHeadMenu null, which paint checks before drawing.
            if (getHeight() > 190) {
                imHeadMenu = Image.createImage("/hikmah.png");
            }
            else {
                imHeadMenu = Image.createImage("/hikmah2.png");
                im = Image.createImage("/bg.png");
                initY = 10;
            }
        }
        catch (Exception e) {
            System.err.println("Msg: " + e.toString());
        }

        // If these images fail to load, the error is ignored and the fields stay null.
        try {
            imCover = Image.createImage("/new.png");
            imBg = Image.createImage("/bg.png");
        } catch (Exception e) {}
        osa_x = initY;
        menuItems = new String[] {
                        "Prakata",
                        "Menulis",
                        "Anak Bahagia",
                        "Lupa",
                        "Pelangi",
                        "Penjual Buku",
                        "Prita",
                        "Mencintaimu",
                        "Hati-Hati",
                        "Jeruk Busuk",
                        "Kubah Terbang",
                        "Momen",
                        "Menolong Anak",
                        "Pengabdian",
                        "Bangsa Kuli",
                        "Hari Jilbab",
                        "Selamat Datang",
                        "5 Tahun",
                        "Cari Makan",
                        "Demi Waktu",
                        "Super Women",
                        "Kemewahan",
                        "Sisyphus",
                        "Rendra",
                        "Mengatasi Malas",
                        "Saudara",
                        "Kita dan Budaya",
                        "Bumi Tenggelam",
                        "Kata Penutup",
                        "Kirim Komentar",
                        "Selesai"
                        };
    }

    /**
     * Draws back to front on each repaint: a white background, the title, the header image and a
     * rule near the bottom. Then a white box at four fifths of the height holds the selected item
     * in upper case, and a dark footer bar carries the open and exit labels. On a 320 px high
     * screen the box starts at y = 256, the bar at y = 294, and the labels sit on baseline 313.
     */
    public void paint(Graphics g) {
        g.setColor(153, 255, 102);
        g.setColor(255, 255, 255);
        g.fillRect(0,0,getWidth(),getHeight() );    
        g.setFont(font01);   
        g.setColor(0,0,0);
        g.setColor(250, 255, 250);
        g.setFont(font02);
        // This centres the title roughly, at about 8 px per character. For example, width 240 and a
        // 10-character title give x = 120 - 40 = 80.
        g.drawString(judul, getWidth()/2-(judul.length()*4), 40, Graphics.TOP|Graphics.LEFT);
        g.setFont(font01);   
        if (imHeadMenu != null) g.drawImage( imHeadMenu, getWidth()/2, 0, Graphics.HCENTER|Graphics.TOP );
        g.setColor(0, 50, 0);
        g.drawLine( 0, getHeight()-2, getWidth(), getHeight()-2);
        g.setColor(255,255,255);
        g.fillRect( getWidth()/2-50, (getHeight()*4)/5, getWidth()/2+15, 22);
        g.setColor(0, 51, 0);
        g.drawString( menuItems[vyber].toUpperCase(), getWidth()/2, (getHeight()*4)/5, Graphics.HCENTER | Graphics.TOP );
        g.setColor(0, 0, 102);
        g.setColor(0, 50, 0);
        g.fillRect(0, ((getHeight()*46/50)), getWidth()+10,40);
        g.setColor(204, 153, 0);
        g.drawString(" open", 15,(getHeight()*49)/50,Graphics.HCENTER  |Graphics.BASELINE);
        g.drawString("exit", getWidth()-15,(getHeight()*49)/50,Graphics.HCENTER  |Graphics.BASELINE);
    }

    protected void keyPressed(int keyCode) {
        int gameKey = getGameAction(keyCode); //parses out key if using
        //gaming keys as well, like the d-pad...
        switch (keyCode) {
            // Both switches run for every key: first the raw codes, then the game action. A key
            // mapped to FIRE proceeds in the second switch only.
            case -6:
            case Canvas.KEY_NUM5:
                if (gameKey != Canvas.FIRE) proceed();
                break;
            case -7:
            case Canvas.KEY_NUM0:
                midlet.destroyApp(true);
                break;
            default:
        }
        switch (gameKey) {
            case Canvas.DOWN:
            case Canvas.RIGHT:
                right();
                break;
            case Canvas.LEFT:
            case Canvas.UP:
                left();
                break;
            case Canvas.FIRE:
                proceed();
                break;
            default:
        }
    }

    /**
     * Steps back one item. From index 0 it wraps to max + 1, so pressing left on "Prakata" shows
     * "Selesai".
     */
    public void left() {
        if (vyber > min) {
            osa_x -= incr;
            vyber--;
            repaint();
        }
        else {
            osa_x = initY;
            vyber = max + 1;
            repaint();
        }
    }

    /**
     * Steps forward one item. Past max + 1 it wraps to min, so pressing right on "Selesai" (30)
     * returns to "Prakata" (0).
     */
    public void right() {
        if (vyber < (max + 1)) {
            osa_x += incr;
            vyber++;
            repaint();
        }
        else {
            osa_x = initY;
            vyber = min;
            repaint();
        }
    }

    public void proceed() {
        // With max = 29 this is "Kirim Komentar", which opens the comment form through smsSend.
        if (vyber == (max)) {
                midlet.smsSend();
        }
        // max + 1 exits; every other index is passed to viewSurah as the module number.
        else if (vyber == (max + 1)) {
            if (midlet.isRegistered()) midlet.destroyApp(true);
            else midlet.destroyApp(true);
        }
        else {
            // Indices 0 to 28 are kept in noModule and passed to viewSurah together with 1 as the
            // second argument.
            noModule = vyber;
            midlet.viewSurah(noModule,1);
        }
    }
}
