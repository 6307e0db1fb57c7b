/*
 * Opens the first slide, then LEFT wraps back to the last slide, 2, and the left soft key (-6)
 * steps to 1.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PreviousTest
{
	@Test
	public void leftAndTheLeftSoftKeyGoBackAndWrapToTheLast() throws Exception
	{
		Phone.start();
		Phone.openFirstSlide();
		Phone.press(Phone.canvas.getKeyCode(Canvas.LEFT));
		Phone.waitForSlide(2);
		Phone.press(- 6);
		Phone.waitForSlide(1);
	}
}
