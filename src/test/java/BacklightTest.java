import org.junit.Test;

public class BacklightTest
{
	@Test
	public void runningShowSetsLightZeroToFullEveryFewSeconds() throws Exception
	{
		Phone.start();
		// The stand-in keeps the last light and level that the MIDlet asked for.
		Class<?> deviceControl = Phone.midletClass("com.nokia.mid.ui.DeviceControl");
		Phone.waitFor("the backlight", 2000, () -> (deviceControl.getField("light").getInt(null) == 0)
			&& (deviceControl.getField("level").getInt(null) == 100));
		deviceControl.getField("level").setInt(null, - 1);
		Phone.waitFor("the backlight again", 6000, () -> deviceControl.getField("level").getInt(null) == 100);
	}
}
