// Stand-in for the phone's Nokia UI API, which no registry serves: only what SlideShowCanvas calls.
package com.nokia.mid.ui;

/**
 * The backlight is the phone's; this keeps the last light and level asked for, so a run can see
 * the call.
 */
public class DeviceControl
{
	public static int light = - 1;

	public static int level = - 1;

	public static void setLights(int num, int level)
	{
		DeviceControl.light = num;
		DeviceControl.level = level;
	}
}
