/*
 * Runs a slideshow on one frame thread. run advances a state machine about 20 times a second and
 * then paints synchronously. paint draws each state and itself moves state 0 to 2 and state 2 to
 * 1. The states go from loading resources, through a timed splash and title intro, to loading
 * slides and then the slideshow. In the slideshow a key starts a swipe: eight black blades close,
 * the slide images rotate underneath, the blades reopen, and the next frame reloads a neighbour
 * image. Key handlers only record keys for the loop to consume, and all state is static and shared
 * between run and paint.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SlideShowCanvas
	extends FullCanvas
	implements Runnable
{
	/**
	 * Screen size, read once in the constructor; all layout and blade geometry use these.
	 */
	private static int width;
	
	private static int height;

	private static MainMIDlet midlet;

	/**
	 * Graphics of the paint call in progress; drawTitle and drawSwipe draw through it, so they may
	 * only run from paint.
	 */
	private static Graphics graphics;

	private static int fps = 20;
	
	/**
	 * Milliseconds per frame, 1000 / 20 = 50; the loop sleeps whatever part of this the frame did
	 * not use.
	 */
	private static int frameDelay = 1000 / fps;
	
	private static long frameStart;
	
	private static long frameElapsed;
	
	/**
	 * Time of the last backlight call; the loop renews the lights once more than 4000 ms have
	 * passed.
	 */
	private static long lightTimer;

	// 0: loading, 2: intro, 1: loading slides, 3: slideshow
	public static int state = 0;

	/**
	 * Game action of the last press, with lastKey holding its raw code; key handlers set both, and
	 * the loop, key release and hide or show clear them.
	 */
	public static int keyAction = 0;

	public static int lastKey = 0;

	/**
	 * Frames counted since state 0 finished loading; the intro timeline in paint is keyed to it.
	 */
	private static int stateTicks = 0;

	// volatile: the paused frame loop spins on it, and showNotify sets it from another thread.
	private static volatile boolean paused = false;

	private static boolean running = true;
    
	private static Thread thread;
	
	private static int stripIndex;
	
	private static int clipStep;
	
	/**
	 * When true, the radius is half the height, inner points only shrink toward the centre without
	 * turning, and the area outside the inner ring is filled black.
	 */
	private static boolean shapeMode = false;
	
	/**
	 * Slot returned by SoundPlayer.loadSound; it is -1 if loading failed, and play then does
	 * nothing.
	 */
	private static int soundId;
	
	/**
	 * Set when the blades have fully closed, and consumed at the start of the next state 3 frame.
	 */
	private static boolean soundPending = false;
	
	/**
	 * The slide at index, with nextImage and prevImage holding its wrapped neighbours; a completed
	 * swipe rotates these three references.
	 */
	private static Image currentImage;
	
	private static Image nextImage;
	
	private static Image prevImage;
	
	private static Image backIcon;
	
	private static Image nextIcon;
	
	private static Image exitIcon;
	
	/**
	 * True for the frame after a swipe has fully opened; that frame reloads one neighbour image
	 * and waits.
	 */
	private static boolean transitioning;
	
	private static Image splashImage;
	
	/**
	 * +1 for next, -1 for back, and left at 0 for the swipe that removes the title.
	 */
	private static int direction = 0;
	
	/**
	 * True from state 1 until the first swipe closes; while set, the title replaces the slide and
	 * any key starts a swipe.
	 */
	private static boolean titleShown;
	
	/**
	 * Grows on each splash frame, so fewer strips cover the splash.
	 */
	private static int splashOffset = 0;
	
	/**
	 * Start of the wait after a swipe; run sets it just before reloading, so loading time counts
	 * toward the 1500 ms.
	 */
	private static long transitionStart;
	
	/**
	 * Current slide, from 0 to count - 1, where count is the number of slides read from /p.
	 */
	private static int index = 0;
	
	private static int count;
	
	// One more than colors: a newline after a 15th line starts an empty 16th.
	private static StringBuffer[] paths = new StringBuffer[16];
	
	/**
	 * True while a swipe runs, with swipePhase 1 while the blades close and -1 while they open.
	 */
	private static boolean swipeRequested;
	
	private static int swipePhase = 1;
	
	/**
	 * Eight (x, y) points of the outer ring, followed by a copy that drawSwipe moves as the inner
	 * ring.
	 */
	private static int[] basePoints = new int[32];
	
	/**
	 * Positions for the current frame, recomputed by drawSwipe from basePoints.
	 */
	private static int[] points = new int[basePoints.length];
	
	// Each entry: size (4 = filled quad, 2 = line), colour, then point indices.
	private static int[] drawOps = new int[] {
		4, -16777216, 0, 1, 10, 9,
		4, -16777216, 1, 2, 11, 10,
		4, -16777216, 2, 3, 12, 11,
		4, -16777216, 3, 4, 13, 12,
		4, -16777216, 4, 5, 14, 13,
		4, -16777216, 5, 6, 15, 14,
		4, -16777216, 6, 7, 8, 15,
		4, -16777216, 7, 0, 9, 8,
		2, -4539718, 1, 10,
		2, -4539718, 2, 11,
		2, -4539718, 3, 12,
		2, -4539718, 4, 13,
		2, -4539718, 5, 14,
		2, -4539718, 6, 15,
		2, -4539718, 7, 8,
		2, -4539718, 0, 9,
		2, -4539718, 8, 9,
		2, -4539718, 9, 10,
		2, -4539718, 10, 11,
		2, -4539718, 11, 12,
		2, -4539718, 12, 13,
		2, -4539718, 13, 14,
		2, -4539718, 14, 15,
		2, -4539718, 15, 8
	};
	
	/**
	 * Set once state 0 has loaded its resources; paint then moves to state 2.
	 */
	public static boolean initialized;
	
	/**
	 * Blade closure in percent of the way to the centre. Example: closing goes 18, 36, 54, 72, 90,
	 * then 108 exceeds maxProgress and is clamped to 90, so closing and opening each take six
	 * frames.
	 */
	public static int progress = 0;
	
	private static int progressStep = 18;
	
	/**
	 * Degrees of turn per 100 of progress; at progress 90 the blades turn 90 * 20 / 100 = 18
	 * degrees.
	 */
	public static int angleScale = 20;
	
	private static int maxProgress = 90;
	
	private static Image titleImage;
	
	/**
	 * Sine for 0 to 90 degrees in 129 steps, read from /sintab.bin; drawSwipe shifts products with
	 * it right by 16, so entries act as fixed point with 16 fraction bits.
	 */
	public static final int[] sineTable = new int[129];
	
	/**
	 * Background colour of each slide, parsed from the last field of its line in /p.
	 */
	public static int[] colors = new int[15];

	/**
	 * The frame thread starts here, so state 0 can begin loading before startApp shows the canvas.
	 */
	public SlideShowCanvas(MainMIDlet midlet)
	{			
		width = getWidth();
		height = getHeight();
		this.midlet = midlet;
		state = 0;
		thread = new Thread(this);
		thread.start();
	}		
	
	/**
	 * Each pass advances the state, paints, renews the backlight and sleeps out the frame. While
	 * paused it spins without sleeping, and once the pound key clears running it ends and quits
	 * the MIDlet.
	 */
	public final void run()
	{
		while (running == true)
		{
			if (paused == false)
			{
				try
				{
					frameStart = System.currentTimeMillis();
					stateTicks++;
					switch (state)
					{
						case 0:
							// Loads the intro images and the sound and enables playback once;
							// later frames in state 0 do nothing until paint moves on.
							if (initialized == false)
							{
								try
								{
									splashImage = Image.createImage("/lb.png");
									titleImage = Image.createImage("/t.png");
								}
								catch (IOException ignored) {}
								// Restarts the frame count so the intro in paint starts from here.
								stateTicks = 0;
								SoundPlayer.allocate(1);
								soundId = SoundPlayer.loadSound("cam", (byte) 0, 1, 10, false);
								SoundPlayer.enabled = true;
								initialized = true;
							}
							break;
						case 1:
							// Loads the sine table and slide list, then the current image, both
							// neighbours and the icons, and ends in the slideshow with the title
							// up. Each load skips a field that is already set, and a failed load
							// leaves the field null.
							loadSineTable();
							loadPaths();
							try
							{
								if (currentImage == null)
								{
									currentImage = Image.createImage(paths[index].toString());
								}
							}
							catch (Exception ignored) {}
							try
							{
								if (nextImage == null)
								{
									nextImage = Image.createImage(paths[index + 1].toString());
								}
							}
							catch (Exception ignored) {}
							try
							{
								if (prevImage == null)
								{
									// The previous slide of slide 0 wraps to the last one.
									prevImage = Image.createImage(paths[count - 1].toString());
								}
							}
							catch (Exception ignored) {}
							try
							{
								if (nextIcon == null)
								{
									nextIcon = Image.createImage("/next.png");
								}
							}
							catch (Exception ignored) {}
							try
							{
								if (backIcon == null)
								{
									backIcon = Image.createImage("/back.png");
								}
							}
							catch (Exception ignored) {}
							try
							{
								if (exitIcon == null)
								{
									exitIcon = Image.createImage("/exit.png");
								}
							}
							catch (Exception ignored) {}
							initCoords();
							titleShown = true;
							state = 3;
							break;
						case 3:
							if (soundPending)
							{
								playSound();
								soundPending = false;
							}
							// While the title shows, any key starts a swipe with direction 0, so
							// that swipe drops the title instead of changing the slide.
							if ((titleShown) && (lastKey != 0))
							{
								keyAction = 0;
								lastKey = keyAction;
								swipeRequested = true;
							}
							// Each soft key works like the matching direction.
							if (((keyAction == RIGHT) || (lastKey == KEY_SOFTKEY2)) && titleShown == false)
							{
								// Direction changes only between swipes, so keys during a swipe or
								// its wait have no effect.
								if ((transitioning == false) && (swipePhase == 1))
								{
									direction = 1;
									swipeRequested = true;
								}
							}
							if (((keyAction == LEFT) || (lastKey == KEY_SOFTKEY1)) && titleShown == false)
							{
								if ((transitioning == false) && (swipePhase == 1))
								{
									direction = -1;
									swipeRequested = true;
								}
							}
							// After a move, currentImage is also held by the neighbour field on
							// the side just moved toward, so that neighbour is reloaded. Example:
							// moving next to slide 3 of 5 reloads nextImage from paths[(3 + 1) %
							// 5].
							if (transitioning)
							{
								transitionStart = System.currentTimeMillis();
								if (direction == 1)
								{
									try
									{
										// Clearing the field before gc lets the old image be
										// collected before the new one is decoded.
										nextImage = null;
										System.gc();
										nextImage = Image.createImage(paths[(index + 1) % count].toString());
									}
									catch (Exception ignored) {}
								}
								if (direction == -1)
								{
									try
									{
										prevImage = null;
										System.gc();
										if (index - 1 >= 0)
										{
											prevImage = Image.createImage(paths[index - 1].toString());
										}
										else
										{
											prevImage = Image.createImage(paths[count - 1].toString());
										}
									}
									catch (Exception ignored) {}
								}
								long elapsed;
								// Pads the pause after a swipe to 1500 ms; if loading took 400 ms,
								// the thread sleeps 1100 more.
								if ((elapsed = System.currentTimeMillis() - transitionStart)  < 1500)
								{
									Thread.sleep(1500 - elapsed);
								}
								transitioning = false;
							}
							// Keys are discarded during a swipe, and progress moves by +18 while
							// closing and -18 while opening.
							if (swipeRequested)
							{
								keyAction = 0;
								lastKey = keyAction;
								progress += swipePhase * progressStep;
								if (swipePhase == 1)
								{
									// The blades are fully closed: clamp, queue the sound and turn
									// toward opening.
									if (progress > maxProgress)
									{
										soundPending = true;
										if (titleShown)
										{
											// titleShown is set only in state 1, so the title is
											// never drawn again after this.
											titleImage = null;
											System.gc();
											titleShown = false;
											progress = maxProgress;
											swipePhase = -1;
										}
										else
										{
											progress = maxProgress;
											swipePhase = -1;
											// Wraps both ways. Example with count 5: 4 + 1 = 5 and
											// 5 % 5 = 0, while 0 - 1 = -1 becomes 4.
											index += direction;
											if (index < 0)
											{
												index = count - 1;
											}
											index %= count;
											// The three images rotate while the blades are closed,
											// so the opening reveals the new slide.
											if (direction == 1)
											{
												prevImage = null;
												System.gc();
												prevImage = currentImage;
												currentImage = null;
												System.gc();
												currentImage = nextImage;
											}
											else
											{
												nextImage = null;
												System.gc();
												nextImage = currentImage;
												currentImage = null;
												System.gc();
												currentImage = prevImage;
											}
										}
									}
								}
								else
								{
									// Fully open: reset, so the next frame runs the reload and the
									// wait.
									if (progress < 0)
									{
										progress = 0;
										swipePhase = 1;
										swipeRequested = false;
										transitioning = true;
									}
								}
							}
							break;

					}
					// serviceRepaints blocks until paint has run, so state changes made in paint
					// are seen by the next frame.
					repaint();
					serviceRepaints();
					if (System.currentTimeMillis() - lightTimer > 4000)
					{
						keepLightsOn();
						lightTimer = System.currentTimeMillis();
					}
					frameElapsed = System.currentTimeMillis() - frameStart;
					if (frameElapsed < frameDelay)
					{
						Thread.sleep(frameDelay - frameElapsed);
					}
				}
				catch (InterruptedException ignored) {}
			}
		}
		midlet.quit();
	}
	
	/**
	 * Draws the current state and stores graphics for the helpers. In states 0 and 2 it also
	 * advances the state.
	 */
	public final void paint(Graphics graphics)
	{	
		this.graphics = graphics;

		switch (state)
		{	
			case 0:
				graphics.setColor(0xff000000);
				graphics.fillRect(0, 0, width, height);
				// stateTicks is 0 at this switch, so the first intro frame sees 1.
				if (initialized)
				{
					state = 2;
					return;
				}
				break;

			case 2:
				// Ticks 1 to 50 draw the splash centred, covered by lines every second row that
				// grow inward from its top and bottom edges. Fewer lines are drawn as splashOffset
				// grows, so the splash opens from the middle outward.
				if ((stateTicks > 0) && (stateTicks <= 50))
				{
					graphics.setColor(0);
					graphics.fillRect(0, 0, width, height);
					if (splashImage != null)
					{
						graphics.drawImage(splashImage, (width / 2) - (splashImage.getWidth() / 2), (height / 2) - (splashImage.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
						int y1 = ((height / 2) - (splashImage.getHeight() / 2)) - 1;
						int y2 = ((height / 2) + (splashImage.getHeight() / 2)) + 1;
						for (stripIndex = 0; stripIndex < ((y2 - y1) / 2) - splashOffset; ++stripIndex)
						{
							graphics.drawLine(0, y1 + (stripIndex * 2), width, y1 + (stripIndex * 2));
							graphics.drawLine(0, (y2 - (stripIndex * 2)) - 1, width, (y2 - (stripIndex * 2)) - 1);
						}
						// Example: a 90 pixel tall splash adds 90 / 45 + 1 = 3 per frame.
						splashOffset += (splashImage.getHeight() / 45) + 1;
					}
				}
				// Ticks 51 to 61 reveal the title left to right through a clip of clipStep eighths
				// of the width, from 0 up to 10.
				if ((stateTicks > 50) && (stateTicks <= 61))
				{
					clipStep = stateTicks - 51;
					graphics.setClip(0, 0, (clipStep) * (width / 8), height);
					drawTitle();
					graphics.setClip(0, 0, width, height);
				}
				// From tick 62 the title is drawn in full, the splash is released, and run loads
				// the slides next.
				if (stateTicks > 61)
				{
					graphics.setClip(0, 0, width, height);
					drawTitle();
					splashImage = null;
					System.gc();
					state = 1;
					return;
				}
				break;

			case 3:
				if (titleShown)
				{
					graphics.setColor(0);
					graphics.fillRect(0, 0, width, height);
					drawTitle();
				}
				else
				{
					graphics.setColor(colors[index]);
					graphics.fillRect(0, 0, width, height);
					graphics.drawImage(currentImage, width / 2 - currentImage.getWidth() / 2, height / 2 - currentImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
					// The key icons show only between swipes.
					if (! (transitioning || swipeRequested))
					{
						transitionStart = System.currentTimeMillis();
						graphics.drawImage(backIcon, 0, height - backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(nextIcon, width - nextIcon.getWidth(), height - nextIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(exitIcon, width / 2 - exitIcon.getWidth() / 2, height - exitIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
					}
				}
				// The blades are drawn over whatever slide or title lies beneath.
				if (swipeRequested)
				{
					drawSwipe();
				}
				break;
		}
	}
	
	/**
	 * Sets light 0 to level 100; run repeats this every 4 seconds.
	 */
	private static void keepLightsOn()
	{
			DeviceControl.setLights(0, 100);
	}

	private static void playSound()
	{
		SoundPlayer.play(soundId);
	}
	
	/**
	 * The outer ring alternates the four screen corners with four points at radius above, right
	 * of, below and left of the centre. The radius is half the diagonal, so those points lie on
	 * the circle through the corners. Example for 176 by 208: isqrt(88 * 88 + 104 * 104) =
	 * isqrt(18560) = 136. The ring is then copied to points 8 to 15.
	 */
	private static void initCoords()
	{
		int radius = isqrt(((width/2) * (width/2)) + ((height/2) * (height/2)));
		if (shapeMode)
		{
			radius=height/2 - 1;
		}
		basePoints[0]	= 0;
		basePoints[1]	= 0;
		basePoints[2]	= width/2 - 1;
		basePoints[3]	= height/2 - 1 - radius;
		basePoints[4]	= width - 1;
		basePoints[5]	= 0;
		basePoints[6]	= width/2 - 1 + radius;
		basePoints[7]	= height/2 - 1;
		basePoints[8]	= width - 1;
		basePoints[9]	= height - 1;
		basePoints[10]	= width/2 - 1;
		basePoints[11]	= height/2 - 1 + radius;
		basePoints[12]	= 0;
		basePoints[13]	= height - 1;
		basePoints[14]	= width/2 - 1 - radius;
		basePoints[15]	= height/2 - 1;
		for (int x = 0; x < 16; x++)
		{
			basePoints[16 + x] = basePoints[x];
		}
	}

	// Integer square root, computed bit by bit.
	private static int isqrt(long x)
	{
		// Settles one result bit per pass from bit 15 down. Adding bit b grows the square by (2 *
		// result + b) << s, so that amount is subtracted when it fits, giving the floor of the
		// root.
		int result = 0;
		int b = 0x8000;

		for (int s = 15; b != 0; --s)
		{
			int temp;
			if (x >= (temp = (result << 1) + b << s))
			{
				result += b;
				x -= temp;
			}
			b >>= 1;
		}
		return result;
	}
	
	/**
	 * Outer points stay fixed. Each inner point is taken relative to the centre with y pointing
	 * up, moved toward the centre by progress percent, turned by progress * angleScale / 100
	 * degrees and mapped back to the screen. Example at progress 90: a point 100 pixels right of
	 * the centre moves to 100 + 90 * -100 / 100 = 10 and then turns 18 degrees.
	 */
	private void drawSwipe()
	{
		int sine = lookupSin((progress * angleScale) / 100);
		int cosine = lookupSin(((progress * angleScale) / 100) + 90);
		for (int x = 0; x < basePoints.length / 2; x++)
		{
			if (x < 8)
			{
				points[2 * x] = basePoints[2 * x];
				points[(2 * x) + 1] = basePoints[(2 * x) + 1];
			}
			else
			{
				int px = basePoints[2 * x] - width / 2;
				int py = (height / 2) - basePoints[(2 * x) + 1];
				int nx = -px;
				int ny = -py;
				int mx = px + ((progress * nx) / 100);
				int my = py + ((progress * ny) / 100);
				if (shapeMode == false)
				{
					// Rotation by the table values; the shift removes their scale.
					px = ((mx * cosine) + (my * sine)) >> 16;
					py = ((-mx * sine) + (my * cosine)) >> 16;
				}
				else
				{
					px = mx;
					py = my;
				}
				points[2 * x] = (width / 2) + px;
				points[(2 * x) + 1] = (height / 2) - py;
			}
		}

		int x = 0;
		// Blackens everything outside the rectangle spanned by inner points 8 and 12.
		if (shapeMode)
		{
			graphics.setColor(0);
			graphics.fillRect(0, 0, width, points[17]);
			graphics.fillRect(0, 0, points[16], height);
			graphics.fillRect(points[24], 0, width - points[24], height);
			graphics.fillRect(0, points[25], width, height - points[25]);
		}

		// Runs until the index passes the end of drawOps.
		try
		{
			// drawOps[x] gives each op's size, and x advances by 4 for a line or 6 for a quad.
			// Quad i joins outer points i and i + 1 with inner points i + 2 and i + 1. It is
			// filled as triangles a-b-d and b-d-c, and a black line on their shared edge b-d
			// covers the seam. The quads come first, so the line ops are drawn over them.
			for (;;)
			{
				if (drawOps[x] == 2)
				{
					graphics.setColor(drawOps[x + 1]);
					graphics.drawLine(points[drawOps[x + 2] * 2], points[(drawOps[x + 2] * 2) + 1], points[drawOps[x + 3] * 2], points[(drawOps[x + 3] * 2) + 1]);
					x += 4;
				}
				else
				{
					DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
					graphics.setColor(0);
					directGraphics.fillTriangle(points[drawOps[x + 2 + 0] * 2], points[(drawOps[x + 2 + 0] * 2) + 1], points[drawOps[x + 2 + 1] * 2], points[(drawOps[x + 2 + 1] * 2) + 1], points[drawOps[x + 2 + 3] * 2], points[(drawOps[x + 2 + 3] * 2) + 1], 0xff000000);
					directGraphics.fillTriangle(points[drawOps[x + 2 + 1] * 2], points[(drawOps[x + 2 + 1] * 2) + 1], points[drawOps[x + 2 + 3] * 2], points[(drawOps[x + 2 + 3] * 2) + 1], points[drawOps[x + 2 + 2] * 2], points[(drawOps[x + 2 + 2] * 2) + 1], 0xff000000);
					graphics.drawLine(points[drawOps[x + 2 + 1] * 2], points[(drawOps[x + 2 + 1] * 2) + 1], points[drawOps[x + 2 + 3] * 2], points[(drawOps[x + 2 + 3] * 2) + 1]);
					x += 6;
				}
			}
		}
		catch (ArrayIndexOutOfBoundsException ignored) {}
	}
	
	/**
	 * Clears the screen to black and centres the title; during the intro wipe, the caller's clip
	 * limits what shows.
	 */
	private static void drawTitle()
	{
		graphics.setColor(0);
		graphics.fillRect(0, 0, width, height);
		graphics.drawImage(titleImage, width / 2 - titleImage.getWidth() / 2, height / 2 - titleImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
	}
	
	// Reads big-endian 32-bit values from /sintab.bin.
	private void loadSineTable()
	{
		// Each byte is ORed in at shift 24, 16, 8 and then 0. At 0 the word is stored and shift
		// resets to 32 - 8 = 24. Example: bytes 00 01 00 00 give 65536, and 129 entries take 516
		// bytes.
		InputStream stream = null;
		int data = 0;
		int shift = 24;
		int count = 0;
		try
		{
			stream = this.getClass().getResourceAsStream("/sintab.bin");
			int b;
			while ((b = stream.read()) != - 1)
			{
				data = data | ((b & 255) << shift);
				if (shift == 0)
				{
					sineTable[count++] = data;
					data = 0;
					shift = 32;
				}
				shift -= 8;
			}
			stream.close();
		}
		catch (IOException ignored) {}
	}

	// Sine of an angle in degrees, using the quarter-wave table.
	private static int lookupSin(int x)
	{
		// For a non-negative angle: reduce it to 0 to 359, fold it into 0 to 90 with a sign, and
		// map that onto indices 0 to 128. Examples: 18 gives index (18 << 7) / 90 = 25; 108 folds
		// to 72, giving index 102; 200 folds to 20 with sign -1.
		int rem;
		int mul;
		if ((rem = (x - (x / 360) * 360)) > 270)
		{
			mul = -1;
			rem = 360 - rem;
		}
		else if (rem > 180)
		{
			mul = -1;
			rem -= 180;
		}
		else if (rem > 90)
		{
			mul = 1;
			rem = 180 - rem;
		}
		else
		{
			mul = 1;
		}
		return mul * sineTable[(rem << 7) / 90];
	}

	// Reads /p: one line per slide, image name in the first field, hex background colour in the last.
	private void loadPaths()
	{
		// Example: the line "a.png, 1F3F7F" gives path "/a.png" and colour 0x1F3F7F. Fields
		// between the first and last are discarded, and a line with no comma leaves the path as
		// "/" and parses its whole text as the colour.
		InputStream stream = null;
		int count = 0;
		int ch = 0;
		int part = 0;
		int colorIndex = 0;
		StringBuffer segment = new StringBuffer(0);
		paths[count] = new StringBuffer(0); paths[count].append('/');
		try
		{
			stream = this.getClass().getResourceAsStream("/p");
			while (part != - 1)
			{
				// Each read is narrowed to a byte, and end of stream arrives as -1.
				switch (ch = (byte) stream.read())
				{
					case '\n':
						colors[count] = Integer.parseInt(segment.toString(), 16);
						part = 0;
						segment.setLength(0);
						// A newline finishes the slide and opens the next path, which starts with
						// '/'.
						count++;
						paths[count] = new StringBuffer(0); paths[count].append('/');
						break;
					case - 1:
						// An empty last line, as after a final newline, is no slide.
						if ((part == 0) && (segment.length() == 0))
						{
							// Drops the slot that the final newline opened.
							count--;
							part = - 1;
							break;
						}
						colors[count] = Integer.parseInt(segment.toString(), 16);
						part = - 1;
						break;
					case ' ':
						break;
					case ',':
						switch (part)
						{
							case 0:
								// Only the text before the first comma goes into the path.
								paths[count].append((Object) segment);
								break;
						}
						segment.setLength(0);
						part++;
						break;
					case '\r':
						break;
					default:
						segment.append((char) ch);
						break;
				}
			}
			stream.close();
		}
		catch (Exception ignored) {}
		// The local count shadows the field until here; the field gets the last index plus one,
		// which is the number of slides.
		this.count = count + 1;
	}

	/**
	 * While paused, run spins without drawing; keys are cleared so none carries over after showing
	 * again.
	 */
	public final void hideNotify()
	{
		keyAction = 0;
		lastKey = keyAction;
		paused = true;
	}
	
	public final void showNotify()
	{
		keyAction = 0;
		lastKey = keyAction;
		paused = false;
	}
	
	/**
	 * Only records the key; the next state 3 frame acts on it.
	 */
	public final void keyPressed(int keyCode)
	{
		lastKey = keyCode;
		keyAction = getGameAction(keyCode);
	}
	
	/**
	 * Releasing the pound key ends the frame loop, which then quits the MIDlet. Any release clears
	 * the key, so a press counts only in frames that run while it is held.
	 */
	public final void keyReleased(int keyCode)
	{
		if (keyCode == KEY_POUND)
		{
			running = false;
		}
		lastKey = 0;
		keyAction = lastKey;

	}


}
