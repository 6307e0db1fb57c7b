// Stand-in for the phone's Nokia UI API, which no registry serves: only what SlideShowCanvas calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

/**
 * A MIDP Canvas that takes the whole screen.
 */
public abstract class FullCanvas
	extends Canvas
{
	/** Key codes of the left and right soft keys. */
	public static final int KEY_SOFTKEY1 = -6;

	public static final int KEY_SOFTKEY2 = -7;

	protected FullCanvas()
	{
		makeMIDletCurrent();
		setFullScreenMode(true);
	}

	/**
	 * On the phone a MIDlet's images load from any of its threads. MicroEmulator finds them through
	 * the MIDlet it holds as current, which it sets only at startApp, so a thread started while the
	 * MIDlet is made, as the slide show's frame thread is, finds none. The MIDlet being made is made
	 * current here, through the emulator's own bridge: the one Canvas sees, as the MIDlet class
	 * loader gives this class a copy of its own.
	 */
	private static void makeMIDletCurrent()
	{
		try
		{
			Class bridge = Class.forName("org.microemu.MIDletBridge", true, Canvas.class.getClassLoader());
			Object midlet = bridge.getMethod("getCurrentMIDlet", new Class[0]).invoke(null, new Object[0]);
			bridge.getMethod("setCurrentMIDlet", new Class[] {MIDlet.class}).invoke(null, new Object[] {midlet});
		}
		catch (Exception e)
		{
			throw new RuntimeException(e.toString());
		}
	}
}
