import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest
{
	@Test
	public void anotherScreenStopsTheLoopUntilTheCanvasIsBack() throws Exception
	{
		Phone.start();
		Phone.openFirstSlide();
		// A swipe under way stops where it is while another screen is up, and goes on after.
		Phone.press(Phone.canvas.getKeyCode(Canvas.RIGHT));
		Phone.waitFor("the swipe", 2000, () -> Phone.field("progress") > 0);
		Phone.show(new Form("Call"));
		Thread.sleep(100);
		int progress = Phone.field("progress");
		Thread.sleep(300);
		assertEquals("the loop stops", progress, Phone.field("progress"));
		Phone.show(Phone.canvas);
		Phone.waitForSlide(1);
	}
}
