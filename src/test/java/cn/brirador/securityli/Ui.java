package cn.brirador.securityli;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brirador.frame.MultiImageSelectorActivity;

/** Small helpers for driving the safety module's screens in tests. */
public final class Ui {

	/** Starts the screen the way Android would. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity started last by from, which must be of the given class. */
	public static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Clicks the view, then the started screen of the given class is opened. */
	public static <T extends Activity> T follow(Activity from, int viewId, Class<T> type) {
		from.findViewById(viewId).performClick();
		return open(type, next(from, type));
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Lays out the list and clicks the row at position. */
	public static void clickRow(RecyclerView rv, int position) {
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 1920);
		rv.findViewHolderForAdapterPosition(position).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the item at index in the choice dialog shown last. */
	public static void choose(int index) {
		SafetyServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(index);
		ShadowAlertDialog.reset();
		SafetyServer.until(() -> true);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Clicks the view that opens the unit picker, picks the unit at row once the picker has
	 * loaded, confirms, and hands the picker's result back to the form.
	 */
	public static void pickUnit(Activity form, int viewId, int row) {
		form.findViewById(viewId).performClick();
		Intent request = next(form, SecurityUnitsActivity.class);
		SecurityUnitsActivity units = open(SecurityUnitsActivity.class, request);
		ListView list = (ListView) units.findViewById(R.id.units_list);
		SafetyServer.until(() -> list.getAdapter().getCount() > row);
		shadowOf(list).populateItems();
		list.getChildAt(row).findViewById(R.id.name_tv).performClick();
		units.findViewById(R.id.wa_frame_right_bt).performClick();
		shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(units).getResultIntent());
	}

	/**
	 * Clicks the view that opens the picture source dialog, chooses the album, and hands back a
	 * picture file of that name as the image selector's result.
	 */
	public static void attachPicture(Activity form, int viewId, String name) {
		try {
			File picture = new File(form.getCacheDir(), name);
			FileOutputStream out = new FileOutputStream(picture);
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			form.findViewById(viewId).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.crop_xc_bt).performClick();
			Intent request = next(form, MultiImageSelectorActivity.class);
			ArrayList<String> chosen = new ArrayList<String>();
			chosen.add(picture.getAbsolutePath());
			shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The message of the alert dialog shown last. */
	public static String message() {
		SafetyServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The view with that id in the pop-up window opened last. */
	public static View popup(int id) {
		android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
		String[] names = windows.getViewRootNames();
		for (int i = names.length - 1; i >= 0; i--) {
			View view = windows.getRootView(names[i]).findViewById(id);
			if (view != null) {
				return view;
			}
		}
		throw new AssertionError("no pop-up holds that view");
	}

	/**
	 * Clicks the signature slot, draws a stroke on the signature pad that opens, confirms, and
	 * waits until the slot shows the signature.
	 */
	public static void sign(android.widget.ImageView slot) {
		slot.performClick();
		View pad = popup(R.id.qm_sv);
		pad.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		pad.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 60, 30, 0));
		popup(R.id.ok_bt).performClick();
		SafetyServer.until(() -> slot.getDrawable() != null);
	}
}
