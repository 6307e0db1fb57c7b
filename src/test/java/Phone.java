import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.impl.DeviceImpl;

/**
 * Runs the packed MIDlet in MicroEmulator's Headless host, as the phone runs it, and works it as its
 * user would: keys in, the painted screen and the canvas's public fields out.
 */
final class Phone
{
	// The background colours in /p, one per slide; its final newline adds none.
	static final int[] SLIDE_COLORS = {0x203040, 0x402010, 0x104020};

	static final int BACK_ICON = 0x40a040;

	static ClassLoader midletLoader;

	static Canvas canvas;

	static void start() throws Exception
	{
		Headless.main(new String[] {"--appclassloader", "relaxed", System.getProperty("midlet.jar")});
		midletLoader = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
		canvas = (Canvas) midletClass("MainMIDlet").getField("canvas").get(null);
	}

	static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Class<?> midletClass(String name) throws Exception
	{
		return Class.forName(name, true, midletLoader);
	}

	static int field(String name) throws Exception
	{
		return midletClass("SlideShowCanvas").getField(name).getInt(null);
	}

	static void keyDown(int keyCode)
	{
		display().keyPressed(keyCode);
	}

	static void keyUp(int keyCode)
	{
		display().keyReleased(keyCode);
	}

	// The frame loop reads keys as held state, so a key is held past one 50 ms frame.
	static void press(int keyCode) throws InterruptedException
	{
		keyDown(keyCode);
		Thread.sleep(120);
		keyUp(keyCode);
	}

	static void show(Displayable displayable)
	{
		display().setCurrent(displayable);
	}

	static DisplayComponent displayComponent()
	{
		return DeviceImpl.getEmulatorContext().getDisplayComponent();
	}

	/**
	 * The phone's screen as the emulator last painted it.
	 */
	static int[] screen()
	{
		return pixels(displayComponent().getDisplayImage());
	}

	static int[] pixels(Image image)
	{
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}

	static int color(int[] screen, int x, int y)
	{
		return screen[y * canvas.getWidth() + x] & 0xffffff;
	}

	static void waitForTitleScreen() throws Exception
	{
		waitFor("the title screen", 10000, () -> field("state") == 3);
	}

	// A slide is shown and idle once its colour is painted with the icons, which swipes and holds hide.
	static void waitForSlide(int index) throws Exception
	{
		waitFor("slide " + index, 6000, () ->
		{
			int[] screen = screen();
			return (color(screen, 2, 2) == SLIDE_COLORS[index])
				&& (color(screen, 4, canvas.getHeight() - 4) == BACK_ICON);
		});
	}

	static void openFirstSlide() throws Exception
	{
		waitForTitleScreen();
		press(Canvas.KEY_NUM5);
		waitForSlide(0);
	}

	interface Condition
	{
		boolean holds() throws Exception;
	}

	static void waitFor(String what, long millis, Condition condition) throws Exception
	{
		long end = System.currentTimeMillis() + millis;
		while (! condition.holds())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}
}
