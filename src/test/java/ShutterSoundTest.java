/*
 * Takes the Player in slot 0 of SoundPlayer's private table, checks it is an AMR player not yet
 * started, then presses 5 on the title screen and polls until it starts, requiring the canvas's
 * progress then to be at least 72.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class ShutterSoundTest
{
	@Test
	public void swipeStartsTheCameraSoundWhereTheShutterIsClosed() throws Exception
	{
		Phone.start();
		Phone.waitForTitleScreen();
		Field players = Phone.midletClass("SoundPlayer").getDeclaredField("players");
		players.setAccessible(true);
		Player cam = (Player) ((Object[]) players.get(null))[0];
		assertEquals("audio/amr", cam.getContentType());
		assertNotEquals(Player.STARTED, cam.getState());

		Phone.press(Canvas.KEY_NUM5);
		long end = System.currentTimeMillis() + 3000;
		int progress;
		// The timeout is asserted inside the loop, so a player that never starts fails after 3
		// seconds.
		do
		{
			progress = Phone.field("progress");
			assertTrue("the sound starts", System.currentTimeMillis() < end);
		}
		while (cam.getState() != Player.STARTED);
		// The shutter closes at 90 and the sound starts on the next frame, as it opens again to 72.
		assertTrue("started at progress " + progress, progress >= 72);
	}
}
