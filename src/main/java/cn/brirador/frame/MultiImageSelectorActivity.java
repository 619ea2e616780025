/*
 * Image picker screen: reads its options from the extras written by MultiImageSelector, loads
 * device image paths newest first into a grid, and tracks chosen paths in selected. A tap toggles
 * an image, a tap on the optional first camera cell takes a photo into a cache file, and the
 * commit button or a completed photo returns the list as RESULT_OK under EXTRA_RESULT. In single
 * mode the first tap returns at once; the back button returns RESULT_CANCELED.
 */
package cn.brirador.frame;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.brirador.frame.utils.FileUtils;
import cn.brirador.frame.utils.ToastUtils;

/**
 * 图片多选界面: 列出相册中的图片(可选首格拍照), 点选/取消, 完成时返回所选路径。
 */
public class MultiImageSelectorActivity extends Activity {

	private static final int REQUEST_CAMERA = 100;

	/**
	 * Paths from the media store; grid positions are one ahead of this list when the camera cell
	 * is shown.
	 */
	private List<String> images = new ArrayList<String>();
	/**
	 * Chosen paths in tap order, preselected ones first; this is the list returned on commit.
	 */
	private ArrayList<String> selected = new ArrayList<String>();
	private boolean showCamera;
	private int maxCount;
	private int mode;
	/**
	 * Target file of the latest camera launch, read back in onActivityResult.
	 */
	private File cameraFile;
	private Button commit;
	private ImageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mis_activity_default);
		Intent intent = getIntent();
		showCamera = intent.getBooleanExtra(MultiImageSelector.EXTRA_SHOW_CAMERA, true);
		maxCount = intent.getIntExtra(MultiImageSelector.EXTRA_SELECT_COUNT, 9);
		mode = intent.getIntExtra(MultiImageSelector.EXTRA_SELECT_MODE, MultiImageSelector.MODE_MULTI);
		ArrayList<String> origin = intent.getStringArrayListExtra(MultiImageSelector.EXTRA_DEFAULT_SELECTED_LIST);
		if (origin != null) {
			// Preselected paths count against maxCount, so with 9 preselected and a limit of 9
			// nothing more can be added.
			selected.addAll(origin);
		}
		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(selected);
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		// Loaded synchronously before the adapter is attached, so the first layout already has the
		// full count.
		loadImages();
		GridView grid = (GridView) findViewById(R.id.grid);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (showCamera && position == 0) {
					openCamera();
				} else {
					// With the camera cell at position 0, grid position 3 maps to images index 2.
					toggle(images.get(showCamera ? position - 1 : position));
				}
			}
		});
		// Shows the starting count, e.g. the done label followed by (2/9) when two paths were
		// preselected.
		updateCommit();
	}

	/** 按时间倒序读取相册图片 */
	private void loadImages() {
		// Only the file path column is read, sorted by DATE_ADDED descending so the newest images
		// come first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows whose path is null or whose file no longer exists are skipped, so every
				// listed path names an existing file.
				if (path != null && new File(path).exists()) {
					images.add(path);
				}
			}
			cursor.close();
		}
	}

	private void toggle(String path) {
		// A selected path can always be removed, even when the limit is reached.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (mode == MultiImageSelector.MODE_SINGLE) {
			ArrayList<String> one = new ArrayList<String>();
			one.add(path);
			finishWith(one);
			return;
		} else if (selected.size() >= maxCount) {
			ToastUtils.showToast(getString(R.string.mis_msg_amount_limit));
			return;
		} else {
			selected.add(path);
		}
		// Redraws every cell so checkmarks and masks follow selected, then refreshes the count on
		// the button.
		adapter.notifyDataSetChanged();
		updateCommit();
	}

	private void updateCommit() {
		commit.setText(getString(R.string.mis_action_done) + "(" + selected.size() + "/" + maxCount + ")");
	}

	private void openCamera() {
		// Timestamp file name in the app cache folder, which FileUtils creates if missing.
		cameraFile = new File(FileUtils.getInstance().creatNewDir("cache"), System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		try {
			// Throws when no camera app handles the intent; the catch shows a toast instead.
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			ToastUtils.showToast(getString(R.string.mis_msg_no_camera));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful capture started by openCamera counts; a cancelled capture leaves the
		// selection as it was.
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
			// A photo beyond the limit is not added and the picker stays open with the current
			// selection.
			if (selected.size() >= maxCount) {
				ToastUtils.showToast(getString(R.string.mis_msg_amount_limit));
				return;
			}
			selected.add(cameraFile.getAbsolutePath());
			// A captured photo ends the picker at once, returned together with the earlier
			// selection.
			finishWith(selected);
		}
	}

	private void finishWith(ArrayList<String> result) {
		Intent data = new Intent();
		data.putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, result);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Grid adapter over images plus a leading camera cell when showCamera is set; it reads the
	 * activity's fields directly, so notifyDataSetChanged must follow any change to selected.
	 */
	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return images.size() + (showCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types keep camera and image cells from being recycled into each other.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return showCamera && position == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == 0) {
				// The camera cell has no per-position data, so a recycled view is returned
				// unchanged.
				return convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.mis_list_item_camera, parent, false);
			}
			View v = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.mis_list_item_image, parent, false);
			String path = images.get(showCamera ? position - 1 : position);
			ImageView image = (ImageView) v.findViewById(R.id.image);
			ImageLoader.getInstance().displayImage("file://" + path, image);
			// Checked state is looked up by path on each bind, so it stays right when views are
			// recycled.
			boolean checked = selected.contains(path);
			((ImageView) v.findViewById(R.id.checkmark)).setImageResource(
					checked ? R.drawable.mis_btn_selected : R.drawable.mis_btn_unselected);
			v.findViewById(R.id.mask).setVisibility(checked ? View.VISIBLE : View.GONE);
			return v;
		}
	}
}
