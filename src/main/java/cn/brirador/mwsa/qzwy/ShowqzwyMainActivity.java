/*
 * Booking runs in three steps: hospital, then department, then a doctor's slot. Tapping the
 * hospital or department view fetches that list on a worker thread and posts it with the view id
 * as what and the list as obj. The handler uses that id both to title the picker and to decide
 * which field the choice sets. Choosing a department calls loadDoctors, which posts what 0, and
 * the handler fills the doctor list from the doctors field. Tapping a doctor row passes hospital,
 * doctor, department and area to ShowqzwyYYGHActivity for a result, and RESULT_OK reloads the
 * doctors.
 */
package cn.brirador.mwsa.qzwy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsentry.ShowQgptWdbzEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.QzwyDataHelpor;
import cn.brirador.mwsutils.ShowFlagHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约挂号：选医院、科室后列出医生的可预约时段，点选时段填写挂号信息；
 * 区域为首页写入的上级单位
 */
public class ShowqzwyMainActivity extends ShowModelQgptActivity {
	private QzwyDataHelpor qHelpor;
	private String areaId;
	private TypeEntry hospital, depart;
	private List<TypeEntry> typeList;
	private List<ShowQgptWdbzEntry> doctors;
	private TextView hospitalView, departView;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qzwy_main_lay);
		doSetTitleBar(true, "预约挂号", false);
		qHelpor = new QzwyDataHelpor(shared);
		// Falls back to a fixed default id when no upper unit is stored.
		areaId = shared.getString(ShowFlagHelper.FLAG_UPPER_ORGID_TAG, "12018");
		hospitalView = (TextView) findViewById(R.id.qzwy_main_hospital);
		departView = (TextView) findViewById(R.id.qzwy_main_depart);
		listView = (ListView) findViewById(R.id.qgpt_list_view);
		hospitalView.setOnClickListener(listener);
		departView.setOnClickListener(listener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShowQgptWdbzEntry doctor = doctors.get(position);
				Intent intent = new Intent(ShowqzwyMainActivity.this, ShowqzwyYYGHActivity.class);
				// FLAG_ARID carries the hospital id; the area id is sent separately as AreaId.
				intent.putExtra("FLAG_ARID", hospital.getId());
				intent.putExtra("FLAG_DOID", doctor.getId());
				intent.putExtra("FLAG_DONAME", doctor.getName());
				intent.putExtra("FLAG_QZWY_TIME", doctor.getDate());
				intent.putExtra("DeId", depart.getId());
				intent.putExtra("AreaId", areaId);
				startActivityForResult(intent, 0);
			}
		});
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// The department list needs a hospital id, so before a hospital is chosen a tap only
			// shows a toast.
			if (v.getId() == R.id.qzwy_main_depart && hospital == null) {
				ShowToast("请先选择医院！");
				return;
			}
			new Thread() {
				@Override
				public void run() {
					List<TypeEntry> list;
					if (v.getId() == R.id.qzwy_main_hospital) {
						list = qHelpor.getHospitalList(areaId);
					} else {
						list = qHelpor.getDepartmentList(hospital.getId());
					}
					// The view id travels as what so the handler can tell the hospital list from
					// the department list.
					handler.obtainMessage(v.getId(), list).sendToTarget();
				}
			}.start();
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final int what = msg.what;
			// 0 is kept for the doctor list; R resource ids are never 0, so they cannot be
			// mistaken for it.
			if (what == 0) {
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (ShowQgptWdbzEntry doctor : doctors) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("text1", doctor.getName() + "  " + doctor.getTitle());
					// This date is also what a row tap passes on as FLAG_QZWY_TIME.
					row.put("text2", doctor.getDate());
					rows.add(row);
				}
				listView.setAdapter(new SimpleAdapter(ShowqzwyMainActivity.this, rows,
						android.R.layout.simple_list_item_2, new String[] { "text1", "text2" },
						new int[] { android.R.id.text1, android.R.id.text2 }));
				// The empty-state view shows only when the doctor list is empty.
				findViewById(R.id.qgpt_list_empty).setVisibility(doctors.size() == 0 ? View.VISIBLE : View.GONE);
				return;
			}
			@SuppressWarnings("unchecked")
			final List<TypeEntry> choices = (List<TypeEntry>) msg.obj;
			String[] names = new String[choices.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = choices.get(i).getName();
			}
			new AlertDialog.Builder(ShowqzwyMainActivity.this)
					.setTitle(what == R.id.qzwy_main_hospital ? "请选择医院" : "请选择科室")
					.setItems(names, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (what == R.id.qzwy_main_hospital) {
								// A new hospital clears the department and removes the doctor
								// rows, because the old department belongs to the previous
								// hospital.
								hospital = choices.get(which);
								hospitalView.setText(hospital.getName());
								depart = null;
								departView.setText("请选择科室");
								listView.setAdapter(null);
							} else {
								depart = choices.get(which);
								departView.setText(depart.getName());
								// Only a department choice loads doctors.
								loadDoctors();
							}
						}
					}).show();
		}
	};

	private void loadDoctors() {
		new Thread() {
			@Override
			public void run() {
				// Replaces doctors as a whole; the handler reads it when message 0 arrives.
				doctors = qHelpor.getDoctorList(depart.getId());
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/** 挂号成功后该时段已约出，重新读取医生时段 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted here; the only request started in this class uses code 0.
		if (resultCode == RESULT_OK) {
			loadDoctors();
		}
	}
}
