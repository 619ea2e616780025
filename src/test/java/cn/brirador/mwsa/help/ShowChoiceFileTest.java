/*
 * Checks that the file chooser returns the absolute path of a file picked inside a subfolder of
 * external storage. The test creates docs with one file before the chooser opens, so row 0 is that
 * folder.
 */
package cn.brirador.mwsa.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.mwsa.R;

@RunWith(RobolectricTestRunner.class)
public class ShowChoiceFileTest {

	@Test
	public void choosingAFileInASubfolderReturnsItsPath() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "docs");
		dir.mkdirs();
		File file = new File(dir, "申请.doc");
		file.createNewFile();
		ShowChoiceFileActivity chooser = Robolectric.buildActivity(ShowChoiceFileActivity.class).setup().get();
		ListView list = (ListView) chooser.findViewById(R.id.choice_file_list);
		// The first click enters docs, and the second picks its only file.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		// The path comes back under SHOW_CHOICE_FILE_PATH, the same key the complaint form reads
		// for attachments.
		assertEquals(file.getAbsolutePath(), shadowOf(chooser).getResultIntent().getStringExtra("SHOW_CHOICE_FILE_PATH"));
	}
}
