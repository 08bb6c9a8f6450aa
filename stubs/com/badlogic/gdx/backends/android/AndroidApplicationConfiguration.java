// Plain stand-in for the engine: the Android configuration; the stand-in reads none of it.
package com.badlogic.gdx.backends.android;

/** Flags the launcher sets before initializeForView. */
public class AndroidApplicationConfiguration {
	public boolean useAccelerometer;
	public boolean useGyroscope;
	public boolean useCompass;
}
