import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest
{
	@Test
	public void anotherScreenStopsTheLoopAndDropsTheHeldKey() throws Exception
	{
		Phone.start();
		Phone.openFirstSlide();
		int right = Phone.canvas.getKeyCode(Canvas.RIGHT);

		// A swipe under way stops where it is while another screen is up, and goes on after.
		Phone.press(right);
		Phone.waitFor("the swipe", 2000, () -> Phone.field("progress") > 0);
		Phone.show(new Form("Call"));
		Thread.sleep(100);
		int progress = Phone.field("progress");
		Thread.sleep(300);
		assertEquals("the loop stops", progress, Phone.field("progress"));
		Phone.show(Phone.canvas);
		Phone.waitFor("the swipe to end", 2000, () -> Phone.field("progress") == 0);

		// Keys are read again only after the 1.5 s hold that follows a swipe: a key held into it,
		// and across another screen, is not acted on when the canvas comes back.
		Phone.keyDown(right);
		Phone.show(new Form("Call"));
		Thread.sleep(1800);
		Phone.show(Phone.canvas);
		Thread.sleep(500);
		assertEquals("no swipe", 0, Phone.field("progress"));
		Phone.waitForSlide(1);
		Phone.keyUp(right);
	}
}
