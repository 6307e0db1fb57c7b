/*
 * Starts the slideshow: the constructor builds the canvas, which starts its own frame thread, and
 * startApp shows it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMIDlet extends MIDlet
{
    public static SlideShowCanvas canvas;

    public static Display display;

	public MainMIDlet()
    {
		canvas = new SlideShowCanvas(this);
    }

    public void startApp()
    {
        display = Display.getDisplay(this);
        display.setCurrent(canvas);
	}

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }

    /**
	 * A convenience method for exiting from the application.
	 */
    public final void quit()
    {
		// The canvas thread calls this once its frame loop ends.
		destroyApp(true);
        notifyDestroyed();
	}

}
