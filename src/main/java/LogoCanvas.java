/*
 * Full-screen splash that draws a centred logo and a bar showing how much media has loaded, while
 * a timer ticking every 250 ms starts the game and repaints. The tick asks the parent to create
 * the game canvas once, after construction has finished, and the bar reads the shared loading
 * counters on GameCanvas.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class LogoCanvas extends FullCanvas {

    int width, height;
    boolean loaded = false;
    Timer timer;
    Knockout parent;
    Image offscreen;
    public static boolean logoAniDone = false;
    boolean animEnd = false;
    boolean flag=false;
    Image iglogo;

    LogoCanvas(Knockout parent) {
        width = getWidth();
        height = getHeight();
        this.parent = parent;
        try {
            iglogo = Image.createImage("/logo.png");

        } catch (Exception e) {
            System.out.println("" + e);
        }
        timer = new Timer();
        // With no delay the first tick may fire before loaded is set below, and the tick waits for
        // loaded, so game creation can slip to a later tick.
        timer.schedule(new TimeTick(this), 0, 250);
        offscreen = Image.createImage(width, height);
        loaded = true;
    }

    protected void paint(Graphics realg) {

        Graphics g = realg;
        // Drawing goes to the offscreen image and is copied to the screen in one step at the end.
        if (offscreen != null) {
            g = offscreen.getGraphics();
        }
        if (loaded) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, width, height);
            g.setClip(0, 0, width, height);
            g.drawImage(iglogo, width / 2 - iglogo.getWidth() / 2, height / 2 - iglogo.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

            g.setColor(255, 255, 255);

            // loading progress bar
            g.fillRect(10, 110, 108, 6);
            g.setColor(255, 0, 0);
            // Bar width is 108 divided by totalMedia, then multiplied by loadedMedia; with 4 items
            // and 2 loaded that is 27 times 2, so 54 pixels.
            g.fillRect(10,110,108/GameCanvas.totalMedia*GameCanvas.loadedMedia,6);            

            g.setColor(252, 255, 0);
            g.drawRect(10, 110, 108, 6);          
        }

        if (g != realg) {
            realg.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void destroy() {
        System.gc();
    }

    private static class TimeTick extends TimerTask {

        private int counter;
        private final LogoCanvas owner;

        public final void run() {

            // first tick: create the game canvas, which loads the media
            if (!owner.animEnd && owner.loaded) {
                owner.animEnd = true;
                owner.flag=false;
                owner.parent.CreateGameCanvas();
                owner.repaint();                
                LogoCanvas.logoAniDone = true;
            }


            // Sets flag once the game exists and every counted media item is loaded.
            if(owner.parent.game !=null){
                if( GameCanvas.totalMedia ==  GameCanvas.loadedMedia)
                {
                    owner.flag=true;
                }
            }
            owner.repaint();
        }

        public TimeTick(LogoCanvas canvas) {
            counter = 0;
            owner = canvas;
        }
    }
}
