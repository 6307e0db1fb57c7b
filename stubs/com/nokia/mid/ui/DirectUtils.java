// Stand-in for the phone's Nokia UI API, which no registry serves: only what SlideShowCanvas calls.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils
{
	/**
	 * Draws through the MIDP Graphics it wraps, leaving that Graphics' own colour as it was.
	 */
	public static DirectGraphics getDirectGraphics(final Graphics graphics)
	{
		return new DirectGraphics()
		{
			public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor)
			{
				int color = graphics.getColor();
				graphics.setColor(argbColor & 0xffffff);
				graphics.fillTriangle(x1, y1, x2, y2, x3, y3);
				graphics.setColor(color);
			}
		};
	}
}
