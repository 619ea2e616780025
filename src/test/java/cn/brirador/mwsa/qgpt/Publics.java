package cn.brirador.mwsa.qgpt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps of the public-form and grid tests. */
public final class Publics {
	private Publics() {
	}

	/** The message of the latest alert dialog, or null when none was shown. */
	public static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** Types into the text view with the given id. */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Text of the view with the given id. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks the row of the list with the given id in the latest dialog. */
	public static void pick(int listId, int position) {
		android.widget.ListView list = (android.widget.ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Clicks the item with the given text in the latest menu popup. */
	public static void menu(String item) {
		android.view.ViewGroup items = (android.view.ViewGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(cn.brirador.mwsa.R.id.qgpt_menu_pop_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			TextView view = (TextView) items.getChildAt(i);
			if (item.equals(view.getText().toString())) {
				view.performClick();
				shadowOf(android.os.Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + item);
	}

	/** Confirms the latest alert dialog with its positive button. */
	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
