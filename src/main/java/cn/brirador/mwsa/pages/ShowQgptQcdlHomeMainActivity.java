/*
 * Shows a home screen with a zoomable image and up to three buttons, and starts the background
 * upload service each time the screen is created. One shared click listener routes each button to
 * its target screen by view id. The third button is wired only when the launching intent carries
 * the boolean extra read in initView; otherwise it is hidden. initView must run before addEvent,
 * because addEvent reads the flag that initView stores.
 */
package cn.brirador.mwsa.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.ShowUpLoadService;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.qgpt.msdb.ShowQgptQcdlYbWyyyActivity;
import cn.brirador.mwsa.qgpt.qcdl.ShowQgptQcdlOneReferMainActivity;
import cn.brirador.mwsutils.ShowFlagHelper;

import uk.co.senab.photoview.PhotoView;

public class ShowQgptQcdlHomeMainActivity extends ShowModelQgptActivity {

	/* INIT DATAS VALUES */

	private Context context = this;
	private boolean isYbFlag;

	/* INIT WIDGETS VALUES */
	private PhotoView photoView;

	/* 点击事件监听 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.qgpt_default_qcdl_ybzcx:
				Intent intent = new Intent(context, ShowNormalSxcxMainActivity.class);
				// The target screen gets this boolean extra; the other two buttons launch their
				// screens with no extras.
				intent.putExtra("FLAG_IS_FROM_MSDB", true);
				goActivity(intent);
				break;
			case R.id.qgpt_show_qcdl_wjslz:
				goActivity(ShowQgptQcdlOneReferMainActivity.class);
				break;
			case R.id.qgpt_default_qcdl_wyyy:
				goActivity(ShowQgptQcdlYbWyyyActivity.class);
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_qcdl_home_main);
		// Runs first, so isYbFlag is set before addEvent decides whether to show the third button.
		initView();
		addEvent();
	}

	private void initView() {
		model = (ApplicationModel) getApplication();
		model.addActivity(this);
		doSetTitleBar(true, getString(R.string.qgpt_home_qcdl), false);
		findViewById(R.id.qgpt_default_qcdl_ybzcx).setOnClickListener(listener);
		// Only two buttons are registered here; the third is handled in addEvent, depending on the
		// flag.
		findViewById(R.id.qgpt_show_qcdl_wjslz).setOnClickListener(listener);
		photoView = (PhotoView) findViewById(R.id.photoView);
		photoView.setZoomable(true);
		// A missing extra reads as false, which hides the third button.
		isYbFlag = getIntent().getBooleanExtra(ShowFlagHelper.FLAG_IS_YB_EARE_TAG, false);
	}

	private void addEvent() {
		/* 启动后台上传服务 */
		Intent intent = new Intent(context, ShowUpLoadService.class);
		// The upload service is told choice position 2.
		intent.putExtra("FLAG_CHOICE_POSITION", 2);
		startService(intent);
		if (isYbFlag) {
			findViewById(R.id.qgpt_default_qcdl_wyyy).setOnClickListener(listener);
		} else {
			findViewById(R.id.qgpt_default_qcdl_wyyy).setVisibility(View.GONE);
		}
	}

}
