// Stand-in for the phone's Nokia UI API, which no registry serves: only what SlideShowCanvas calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;

/**
 * A MIDP Canvas that takes the whole screen.
 */
public abstract class FullCanvas
	extends Canvas
{
	protected FullCanvas()
	{
		// On the phone the MIDlet that makes a canvas is the one whose JAR images load from, in any
		// thread. MicroEmulator takes a MIDlet for current only at startApp, and a thread started
		// before that finds no images, so it is told here.
		MIDletBridge.setCurrentMIDlet(MIDletBridge.getCurrentMIDlet());
		setFullScreenMode(true);
	}
}
