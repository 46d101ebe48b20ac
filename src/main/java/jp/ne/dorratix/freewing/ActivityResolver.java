/*
 * Gives callers one fixed answer for which activity to open: always MascotWalk, never chosen at
 * run time.
 */
package jp.ne.dorratix.freewing;

import jp.ne.dorratix.freewing.MoeKabeDroid_Cute_vol1nzpu.MascotWalk;

public class ActivityResolver {
	/**
	 * The activity that the notification opens: the app's launcher activity.
	 */
	public static Class<?> getActivityClass() {
		return MascotWalk.class;
	}
}
