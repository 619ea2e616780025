/*
 * Stand-in for Vitamio's Vitamio class (io.vov.vitamio, a customised build of the Vitamio video
 * player that no registry serves). There is no player engine here: nothing needs initialising.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	public static boolean isInitialized(Context context) {
		return true;
	}
}
