/*
 * Checks that holding # keeps the MIDlet running and that releasing it ends the loop, after which
 * the emulator's current MIDlet becomes one of another class.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest
{
	@Test
	public void releasingPoundEndsTheLoopAndDestroysTheMIDlet() throws Exception
	{
		Phone.start();
		Phone.waitForTitleScreen();
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		Phone.keyDown(Canvas.KEY_POUND);
		// The 200 ms hold spans several 50 ms frames, so quitting must wait for the release rather
		// than act on the press.
		Thread.sleep(200);
		assertSame("running while # is held", midlet, MIDletBridge.getCurrentMIDlet());
		Phone.keyUp(Canvas.KEY_POUND);
		// notifyDestroyed hands the phone back to the emulator's launcher.
		Phone.waitFor("the MIDlet destroyed", 3000, () -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertNotSame(midlet.getClass(), MIDletBridge.getCurrentMIDlet().getClass());
	}
}
