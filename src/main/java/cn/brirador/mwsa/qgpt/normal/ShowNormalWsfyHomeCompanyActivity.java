/*
 * Lets the user pick a company from a list. The list is fetched off the main thread for the
 * organization id passed in the launching intent and filtered by the search box text. Each text
 * change starts a new numbered load, and the handler shows only the newest load's result. Tapping
 * a row returns the company's id, name and split type fields to the caller and closes the screen.
 */
package cn.brirador.mwsa.qgpt.normal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.sxsl.ChoiceAdapter;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsview.ClearEditText;

import java.util.List;

/**
 * 选择企业
 */
public class ShowNormalWsfyHomeCompanyActivity extends ShowModelQgptActivity {
	private Context context = this;
	private ViewSwitcher viewSwitcher;
	private ClearEditText clearEditText;
	private ListView listView;
	private ChoiceAdapter adapter;
	private List<TypeEntry> list;
	private Intent intent;
	private String searchStr = "";
	private String orgId;
	/**
	 * Numbers each load, so the handler can drop results of loads that a newer one has replaced.
	 */
	private int loadSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.normal_show_wsfy_home_company);
		initView();
		addEvent();
	}

	private void initView() {
		doSetTitleBar(true, "企业选择", false);
		model = (ApplicationModel) this.getApplication();
		model.addActivity(this);
		viewSwitcher = (ViewSwitcher) this.findViewById(R.id.viewSwitcher);
		listView = (ListView) this.findViewById(R.id.listView);
		clearEditText = (ClearEditText) this.findViewById(R.id.clearEditText);
		adapter = new ChoiceAdapter(context);
		listView.setAdapter(adapter);
		// The launching intent is reused as the result, so the caller's own extras go back along
		// with the company fields.
		intent = getIntent();
		orgId = intent.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_ID);
	}

	private void addEvent() {
		clearEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Spaces are stripped before searching, so typing "a b" searches for "ab".
				searchStr = clearEditText.getText().toString().replace(" ", "");
				doLoadDataEvent();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});
		listView.setOnItemClickListener(listener);
		doLoadDataEvent();
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TypeEntry entry = list.get(position);
			intent.putExtra("FLAG_SHOW_COMPANY_ID",
					entry.getId());
			intent.putExtra("FLAG_SHOW_COMPANY_NAME",
					entry.getName());
			// 类型格式为 "受理ID:受理名称"
			String[] slid2name = entry.getType().split(":");
			// Index 0 is the text before the first colon and index 1 the text after it; "a:b:c"
			// gives "a" and "b".
			intent.putExtra("FLAG_SHOW_COMPANY_SLID",
					slid2name[0]);
			intent.putExtra("FLAG_SHOW_COMPANY_SLNAME",
					slid2name[1]);
			ShowNormalWsfyHomeCompanyActivity.this.setResult(RESULT_OK, intent);
			ShowNormalWsfyHomeCompanyActivity.this.finish();
		}

	};
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// If typing starts loads 1 and 2 and load 1 answers last, its arg1 of 1 no longer
			// equals loadSeq 2, so it is ignored and the loading view stays until load 2 arrives.
			if (msg.what == 0 && msg.arg1 == loadSeq) {
				list = (List<TypeEntry>) msg.obj;
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				viewSwitcher.showPrevious();
			}

		}

	};

	// 加载数据
	private void doLoadDataEvent() {
		// Each load shows the loading view here if not already shown, and the handler switches
		// back with showPrevious once the data of the latest load arrives.
		final int seq = ++loadSeq;
		// Copied so the thread searches the text of this call even if the user keeps typing.
		final String key = searchStr;
		// Guarded because showNext on the loading view would wrap the switcher back to child 0,
		// the list, while a load is still running.
		if (viewSwitcher.getDisplayedChild() == 0) {
			viewSwitcher.showNext();
		}
		new Thread() {
			public void run() {
				List<TypeEntry> result = ShowQgptDataApplyHelpor.getInstall(shared)
						.getCompanyList(orgId, key, 1, 1000);
				// Delivered on the main thread, where the handler was created, with the load
				// number in arg1 and the list in obj.
				handler.obtainMessage(0, seq, 0, result).sendToTarget();
			};
		}.start();
	}

}
