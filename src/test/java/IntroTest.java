import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class IntroTest
{
	// Set from the emulator's paints: the splash (grey, centred, rows 65..154) and the title (white).
	volatile boolean splashOpening;

	volatile boolean splashOpen;

	volatile boolean titleWiping;

	@Test
	public void splashOpensTitleWipesInAndTheSlidesLoad() throws Exception
	{
		Phone.start();
		Phone.displayComponent().addDisplayRepaintListener(image ->
		{
			int[] screen = Phone.pixels(image);
			// The black lines on every second row leave the splash's middle first.
			if ((Phone.color(screen, 88, 110) == 0x808080) && (Phone.color(screen, 88, 66) == 0))
			{
				splashOpening = true;
			}
			if (splashOpening && (Phone.color(screen, 88, 66) == 0x808080))
			{
				splashOpen = true;
			}
			if (splashOpen && (Phone.color(screen, 20, 110) == 0xffffff) && (Phone.color(screen, 150, 110) != 0xffffff))
			{
				titleWiping = true;
			}
		});
		Phone.waitForTitleScreen();
		assertTrue("the splash opens from the middle", splashOpening && splashOpen);
		assertTrue("the title wipes in", titleWiping);
		Thread.sleep(100);
		int[] screen = Phone.screen();
		assertEquals("title", 0xffffff, Phone.color(screen, 88, 110));
		assertEquals("around the title", 0, Phone.color(screen, 2, 2));

		// The slides' colours come from /p, and the shutter's sine table from /sintab.bin.
		int[] colors = (int[]) Phone.midletClass("SlideShowCanvas").getField("colors").get(null);
		assertArrayEquals(Phone.SLIDE_COLORS, Arrays.copyOf(colors, 3));
		int[] sineTable = (int[]) Phone.midletClass("SlideShowCanvas").getField("sineTable").get(null);
		assertEquals(46341, sineTable[64]);
		assertEquals(65536, sineTable[128]);
	}
}
