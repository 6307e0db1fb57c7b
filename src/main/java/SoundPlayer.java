/*
 * Keeps a fixed number of preloaded media players, one per slot, and plays one at a time. allocate
 * must run first to size the slot arrays. loadSound creates and realizes a player from a resource
 * in the first empty slot, records its loop count and flags, and returns the slot or -1. play
 * restarts a slot's player from the beginning after stopping the one that played last, which
 * currentSlot tracks.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer
{
	/**
	 * play does nothing until this is true.
	 */
	public static boolean enabled = false;
	/**
	 * Slot of the last player started, or -1 before any has started.
	 */
	private static int currentSlot = - 1;
	/**
	 * Stays -1 until allocate runs; later allocate calls are ignored.
	 */
	private static int capacity = - 1;
	private static Object[] players = null;
	public static byte[] flags = null;
	public static byte[] loopCounts = null;
	/**
	 * 0 for MIDI players and 3 for AMR ones; play starts only these two types.
	 */
	private static byte[] types = null;

	public static void allocate(int count)
	{
		if (capacity == - 1)
		{
			capacity = count;
			players = new Object[capacity];
			flags = new byte[capacity];
			loopCounts = new byte[capacity];
			types = new byte[capacity];
		}
	}

	/**
	 * Type 0 loads name.amr, types 1 and 2 load name.mid, and other types return -1. Example:
	 * loadSound("cam", 0, 1, 10, false) loads /cam.amr with loop count 1 and flags 10. cache adds
	 * bit 0x40 to the flags.
	 */
	public static int loadSound(String name, byte type, int loops, int flags, boolean cache)
	{
		int slot = - 1;
		switch (type)
		{
			case 0:
				slot = loadAmr(name);
				break;

			case 1:
				slot = loadMidi(name);
				break;

			case 2:
				slot = loadMidi(name);
				break;
		}
		if (slot != - 1)
		{
			loopCounts[slot] = (byte) loops;
			SoundPlayer.flags[slot] = (byte) flags;
			if (cache == true)
			{
				SoundPlayer.flags[slot] |= 0x40;
			}
		}
		return slot;
	}

	private static int loadMidi(String filename)
	{
		String filePath = new StringBuffer().append("/").append(filename).append(".mid").toString();
		int freeSlot;
		// Uses the first empty slot. With no slot left, or if creating or realizing fails, the
		// result is -1 and the slot stays empty.
		if (((freeSlot = findFreeSlot()) != - 1) && (players[freeSlot] == null))
		{
			try
			{
				Player player;
				(player = Manager.createPlayer(filePath.getClass().getResourceAsStream(filePath), "audio/midi")).realize();
				players[freeSlot] = player;
				types[freeSlot] = 0;
				return freeSlot;
			}
			catch (IOException ignored) {}
			catch (MediaException ignored) {}
			// Thrown for the null stream of a missing file.
			catch (IllegalArgumentException ignored) {}
			freeSlot = - 1;
		}
		return freeSlot;
	}

	private static int loadAmr(String filename)
	{
		String filePath = new StringBuffer().append("/").append(filename).append(".amr").toString();
		int freeSlot;
		if (((freeSlot = findFreeSlot()) != - 1) && (players[freeSlot] == null))
		{
			try
			{
				Player player;
				(player = Manager.createPlayer(filePath.getClass().getResourceAsStream(filePath), "audio/amr")).realize();
				players[freeSlot] = player;
				types[freeSlot] = 3;
				return freeSlot;
			}
			catch (IOException ignored) {}
			catch (MediaException ignored) {}
			// Thrown for the null stream of a missing file.
			catch (IllegalArgumentException ignored) {}
			freeSlot = - 1;
		}
		return freeSlot;
	}

	public static boolean play(int slot)
	{
		if ((enabled == true) && (slot != - 1) && (players[slot] != null))
		{
			if (types[slot] == 0)
			{
				return startPlayer(slot);
			}
			if (types[slot] == 3)
			{
				return startPlayer(slot);
			}
		}
		return false;
	}

	/**
	 * Stops the last player, and when switching slots also deallocates it if that slot holds MIDI.
	 * A new slot's player is prefetched, and every play rewinds to 0 and reapplies the loop count.
	 * Errors in these steps are ignored; only a failing start returns false and leaves currentSlot
	 * unchanged.
	 */
	private static boolean startPlayer(int slot)
	{
		Player player = (Player) players[slot];
		Player current;
		// The current player, or the requested one when none has played yet, is stopped first.
		if ((current = currentSlot != - 1 ? (Player) players[currentSlot] : player).getState() != Player.CLOSED)
		{
			try
			{
				current.stop();
			}
			catch (Exception ignored) {}
		}
		if ((currentSlot != slot) && current.getState() != Player.CLOSED)
		{
			try
			{
				if (types[currentSlot] != 0)
				{
					current.stop();
				}
				else
				{
					current.stop();
					current.deallocate();
				}
			}
			catch (Exception ignored) {}
		}
		try
		{
			if (currentSlot != slot)
			{
				player.prefetch();
			}
			player.setMediaTime(0L);
			player.setLoopCount(loopCounts[slot]);
		}
		catch (Exception ignored) {}
		try
		{
			player.start();
			currentSlot = slot;
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Returns the lowest empty slot, or -1 when all capacity slots are filled.
	 */
	private static int findFreeSlot()
	{
		for (int i = 0; i < capacity; ++i)
		{
			if (players[i] == null)
			{
				return i;
			}
		}
		return - 1;
	}
}
