/*
 * Loads SoundPlayer once for the class, sizes its table, then makes seven loadSound calls whose
 * results the tests check: the slot each got or -1, the player types, the stored flags and loop
 * counts, and that play starts one slot and stops the one before.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * SoundPlayer on a table of its own: loaded through a MIDlet class loader that the emulator makes,
 * which also reads the test's tiny MIDI file.
 */
public class SoundPlayerTest
{
	static Class<?> soundPlayer;

	static int missing;

	static int missingMidi;

	static int amr;

	static int midi;

	static int otherType;

	static int cachedMidi;

	static int full;

	@BeforeClass
	public static void loadSounds() throws Exception
	{
		// Headless is started with no MIDlet jar; the loader then comes from Common's private
		// instance and its private createMIDletClassLoader, both reached by reflection.
		Headless.main(new String[] {"--appclassloader", "relaxed"});
		Field instance = Common.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Method create = Common.class.getDeclaredMethod("createMIDletClassLoader", boolean.class);
		create.setAccessible(true);
		MIDletClassLoader loader = (MIDletClassLoader) create.invoke(instance.get(null), true);
		loader.addURL(new File(System.getProperty("midlet.jar")).toURI().toURL());
		// The test classes' own code source is added after the MIDlet jar, so resources beside the
		// tests are found as well.
		loader.addURL(SoundPlayerTest.class.getProtectionDomain().getCodeSource().getLocation());
		soundPlayer = loader.loadClass("SoundPlayer");

		// Allocate runs with 3 and then 5, yet the table-size test expects 3 entries, so the
		// second call leaves the size set by the first.
		soundPlayer.getMethod("allocate", int.class).invoke(null, 3);
		soundPlayer.getMethod("allocate", int.class).invoke(null, 5);
		// With 3 slots, the missing files and type 3 return -1 without taking one, so cam gets 0,
		// tune 1, the cached tune 2, and the final cam finds the table full and gets -1.
		missing = load("none", 0, 1, 0, false);
		missingMidi = load("none", 1, 1, 0, false);
		amr = load("cam", 0, 1, 10, false);
		midi = load("tune", 1, 2, 4, false);
		otherType = load("tune", 3, 1, 0, false);
		cachedMidi = load("tune", 2, 3, 4, true);
		full = load("cam", 0, 1, 0, false);
	}

	/**
	 * Calls loadSound(name, type as a byte, loops, flags, cache) by reflection and unboxes the
	 * slot number it returns.
	 */
	static int load(String name, int type, int loops, int flags, boolean cache) throws Exception
	{
		Method loadSound = soundPlayer.getMethod("loadSound", String.class, byte.class, int.class, int.class, boolean.class);
		return ((Integer) loadSound.invoke(null, name, (byte) type, loops, flags, cache)).intValue();
	}

	/**
	 * Reads the private players array and returns the Player held at that slot.
	 */
	static Player player(int slot) throws Exception
	{
		Field players = soundPlayer.getDeclaredField("players");
		players.setAccessible(true);
		return (Player) ((Object[]) players.get(null))[slot];
	}

	static boolean play(int slot) throws Exception
	{
		return ((Boolean) soundPlayer.getMethod("play", int.class).invoke(null, slot)).booleanValue();
	}

	@Test
	public void loadSoundFillsATableSizedOnce() throws Exception
	{
		byte[] flags = (byte[]) soundPlayer.getField("flags").get(null);
		byte[] loopCounts = (byte[]) soundPlayer.getField("loopCounts").get(null);
		assertEquals("table size", 3, flags.length);
		assertEquals("missing file", - 1, missing);
		assertEquals("missing MIDI file", - 1, missingMidi);
		assertEquals("type 3", - 1, otherType);
		assertEquals("table full", - 1, full);
		assertEquals(0, amr);
		assertEquals(1, midi);
		assertEquals(2, cachedMidi);
		assertEquals("audio/amr", player(amr).getContentType());
		assertEquals("audio/midi", player(midi).getContentType());
		assertEquals(10, flags[amr]);
		assertEquals(4, flags[midi]);
		// Loading with cache set adds 0x40 to the stored flags, so 4 is kept as 0x44.
		assertEquals(4 | 0x40, flags[cachedMidi]);
		assertEquals(1, loopCounts[amr]);
		assertEquals(3, loopCounts[cachedMidi]);
	}

	@Test
	public void playStartsTheSlotAndStopsTheOneBefore() throws Exception
	{
		// With enabled false, play returns false even for a loaded slot; it is set back to true
		// before the remaining checks.
		Field enabled = soundPlayer.getField("enabled");
		enabled.setBoolean(null, false);
		assertFalse("disabled", play(amr));
		enabled.setBoolean(null, true);
		assertFalse("slot -1", play(- 1));
		assertTrue(play(amr));
		assertEquals(Player.STARTED, player(amr).getState());
		assertTrue(play(midi));
		assertEquals(Player.STARTED, player(midi).getState());
		// Starting the MIDI slot leaves the AMR player out of STARTED, so the slot played before
		// is stopped.
		assertNotEquals("stopped", Player.STARTED, player(amr).getState());
	}
}
