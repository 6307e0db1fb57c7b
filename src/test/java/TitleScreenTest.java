/*
 * Opens the first slide with 5 from the title screen and checks three painted pixels: the slide
 * image at (88,110) and the next and exit icons along the bottom.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TitleScreenTest
{
	@Test
	public void anyKeySwipesOpenTheFirstSlide() throws Exception
	{
		Phone.start();
		Phone.openFirstSlide();
		int[] screen = Phone.screen();
		assertEquals("slide image", 0xe0c040, Phone.color(screen, 88, 110));
		assertEquals("next icon", 0x4040c0, Phone.color(screen, 171, 215));
		assertEquals("exit icon", 0xc04040, Phone.color(screen, 88, 215));
	}
}
