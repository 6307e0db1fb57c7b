// Stand-in for the phone's MMAPI Manager, put ahead of MicroEmulator's, which has no AMR player:
// only createPlayer(InputStream, String), which SoundPlayer calls.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.midp.media.BasicPlayer;

public final class Manager
{
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		// As MMAPI specifies for a missing stream, whatever the type.
		if (stream == null)
		{
			throw new IllegalArgumentException("stream is null");
		}
		if ("audio/midi".equals(type))
		{
			MidiAudioPlayer player = new MidiAudioPlayer();
			player.open(stream, type);
			return player;
		}
		if ("audio/amr".equals(type))
		{
			return new AmrPlayer(stream);
		}
		throw new MediaException("No player for " + type);
	}

	/**
	 * The phone's AMR decoder and speaker are not here: this checks the AMR header and keeps the
	 * player states, and plays nothing.
	 */
	private static final class AmrPlayer
		extends BasicPlayer
	{
		AmrPlayer(InputStream stream) throws IOException, MediaException
		{
			byte[] header = "#!AMR\n".getBytes();
			for (int i = 0; i < header.length; i++)
			{
				if (stream.read() != header[i])
				{
					throw new MediaException("Not AMR");
				}
			}
		}

		public void realize()
		{
			setState(REALIZED);
		}

		public void prefetch()
		{
			setState(PREFETCHED);
		}

		public void close()
		{
			setState(CLOSED);
		}

		public String getContentType()
		{
			return "audio/amr";
		}

		public Control getControl(String type)
		{
			return null;
		}

		public Control[] getControls()
		{
			return null;
		}
	}
}
