/*
 * Menu screen with two entries: one opens ShowManagerPersonActivity directly, and the other first
 * launches the unit picker for a result. Once a unit comes back, it opens
 * ShowManagerUPersonActivity with that unit's id passed as the areaId extra.
 */
package cn.brirador.mwsa.sets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.xxzx.ShowChoiceUnitsHelporActivity;
import cn.brirador.mwsutils.ShowFlagHelper;

/**
 * 详细设置：本单位管理员维护；或先选择单位，再查看该单位的管理员
 */
public class ShowSetDetailsMainActivity extends ShowModelQgptActivity {
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_set_details_main);
		doSetTitleBar(true, "详细设置", false);
		findViewById(R.id.set_details_manager).setOnClickListener(listener);
		findViewById(R.id.set_details_umanager).setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.set_details_manager) {
				goActivity(ShowManagerPersonActivity.class);
			} else if (v.getId() == R.id.set_details_umanager) {
				// Request code 0 is the value onActivityResult matches, so changing one means
				// changing the other.
				startActivityForResult(new Intent(context, ShowChoiceUnitsHelporActivity.class), 0);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick opens nothing; on RESULT_OK the picker's id is read from the
		// FLAG_CHOICE_UNITS_TAG_ID extra.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Intent intent = new Intent(context, ShowManagerUPersonActivity.class);
			intent.putExtra("areaId", data.getStringExtra(ShowFlagHelper.FLAG_CHOICE_UNITS_TAG_ID));
			startActivity(intent);
		}
	}
}
