/*
 * Counts created and started activities through lifecycle callbacks, and opens StartActivity when
 * an activity starts while none are started. Start and stop keep startedCount and idle in step.
 * Create and destroy keep createdCount and the static hasActivities. currentActivity holds the
 * last started activity, which the next foreground check reads.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galterex.ui.acitvity.MainActivity;
import com.galterex.ui.acitvity.StartActivity;
import com.google.android.gms.ads.AdActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
	/**
	 * Static, so any code can set it to skip the next StartActivity launch; onActivityStarted
	 * clears it on that foreground start.
	 */
	public static boolean suppressStart;
	public static boolean hasActivities;
	public int createdCount;
	public int startedCount;
	public boolean idle = true;

	public Activity currentActivity;

	@Override
	public final void onActivityCreated(Activity activity, Bundle bundle) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		boolean isMain = activity instanceof MainActivity;
		createdCount++;
		if (idle)
			idle = false;
		if (!hasActivities)
			hasActivities = true;
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		boolean isMain = activity instanceof MainActivity;
		if (--createdCount == 0)
			hasActivities = false;
		if (Intrinsics.areEqual(currentActivity, activity))
			currentActivity = null;
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(bundle, "bundle");
	}

	@Override
	public final void onActivityStarted(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		// no activity started yet: open StartActivity unless suppressed or coming back from an ad
		if (startedCount == 0 && !(activity instanceof StartActivity) &&
			!suppressStart && !(currentActivity instanceof AdActivity))
			activity.startActivity(new Intent(activity, StartActivity.class));
		// This flag is cleared only after the check above has read it, so one suppression covers
		// exactly one return to the foreground.
		if (startedCount == 0 && suppressStart)
			suppressStart = false;
		if (++startedCount == 1)
			idle = false;
		// Kept through stop, so on the next start from zero this still names the last activity
		// shown, such as an AdActivity.
		currentActivity = activity;
	}

	@Override
	public final void onActivityStopped(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		if (--startedCount == 0)
			idle = true;
	}
}
