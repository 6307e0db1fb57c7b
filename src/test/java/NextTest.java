/*
 * Opens the first slide, then steps forward with RIGHT, the right soft key (-7) and RIGHT again,
 * so the third step wraps from slide 2 to 0.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class NextTest
{
	@Test
	public void rightAndTheRightSoftKeyGoForwardAndWrapToTheFirst() throws Exception
	{
		Phone.start();
		Phone.openFirstSlide();
		Phone.press(Phone.canvas.getKeyCode(Canvas.RIGHT));
		Phone.waitForSlide(1);
		Phone.press(- 7);
		Phone.waitForSlide(2);
		Phone.press(Phone.canvas.getKeyCode(Canvas.RIGHT));
		Phone.waitForSlide(0);
	}
}
