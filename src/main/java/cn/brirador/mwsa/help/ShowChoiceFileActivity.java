/*
 * File picker that starts at external storage and lists the visible entries of each directory,
 * sorted, with a trailing slash marking directories. files and the adapter are filled in step, so
 * a clicked position maps to the same File. Tapping a directory opens it, and tapping a file
 * returns its absolute path under SHOW_CHOICE_FILE_PATH with RESULT_OK. goReturn climbs to the
 * parent directory until it reaches the root, then closes.
 */
package cn.brirador.mwsa.help;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 附件选择：从SD卡根目录起浏览目录，选中文件后以SHOW_CHOICE_FILE_PATH返回其路径
 */
public class ShowChoiceFileActivity extends ShowModelQgptActivity {
	private File root, current;
	private List<File> files = new ArrayList<File>();
	private ArrayAdapter<String> adapter;
	private TextView pathView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_file_layout);
		doSetTitleBar(true, "选择附件", false);
		pathView = (TextView) findViewById(R.id.choice_file_path);
		ListView listView = (ListView) findViewById(R.id.choice_file_list);
		adapter = new ArrayAdapter<String>(this, R.layout.show_leader_set_items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = files.get(position);
				if (file.isDirectory()) {
					showDir(file);
				} else {
					Intent intent = getIntent();
					// The launching intent is reused, so any extras the caller passed come back
					// with the result.
					intent.putExtra("SHOW_CHOICE_FILE_PATH", file.getAbsolutePath());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		root = Environment.getExternalStorageDirectory();
		showDir(root);
	}

	private void showDir(File dir) {
		current = dir;
		pathView.setText(dir.getAbsolutePath());
		files.clear();
		adapter.clear();
		// listFiles returns null for a directory it cannot read; the list is then left empty.
		File[] children = dir.listFiles();
		if (children != null) {
			// File sorts by pathname, which within one directory orders the entries by name.
			Arrays.sort(children);
			for (File child : children) {
				if (!child.isHidden()) {
					files.add(child);
					adapter.add(child.isDirectory() ? child.getName() + "/" : child.getName());
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 返回上一级目录，在根目录时关闭
	 */
	@Override
	public void goReturn() {
		// Stopping at the root keeps navigation from going above external storage.
		if (current == null || current.equals(root)) {
			finish();
		} else {
			showDir(current.getParentFile());
		}
	}
}
