/*
 * Looks up hazard reports by the reporter's phone number. A click validates the number, a worker
 * thread fetches the matches, and the handler, back on the main thread, swaps them into the list
 * field that the adapter reads. Tapping a row opens a dialog with that report's detail.
 */
package cn.brirador.securityli.qzfy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.PhoneUtile;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.ArrayList;
import java.util.List;

/**
 * 群众上报查询: 按反映人手机号查询其上报的隐患及办理情况
 */
public class SecurityQzcxActivity extends Activity {
	private Context context = this;
	private TitleBarInitHelper helper;
	private EditText phoneet;
	private TextView resulttv;
	private QzcxAdapter adapter;
	private List<SecuritySth> list = new ArrayList<SecuritySth>();
	/**
	 * Written on the main thread just before the worker starts, so each query uses the number that
	 * was checked.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_qzcx_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("隐患查询", true, false);
		phoneet = (EditText) findViewById(R.id.phone_et);
		resulttv = (TextView) findViewById(R.id.search_result_tv);
		RecyclerView rv = (RecyclerView) findViewById(R.id.list);
		rv.setLayoutManager(new LinearLayoutManager(context));
		adapter = new QzcxAdapter();
		rv.setAdapter(adapter);
		findViewById(R.id.cx_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone = phoneet.getText().toString().trim();
				// Empty input and numbers PhoneUtile rejects both stop here, so no query starts.
				if (StringUtils.empty(phone)) {
					ToastUtils.showToast("请输入反映人手机号码!");
				} else if (!PhoneUtile.getInstance().phoneIsOk(phone)) {
					ToastUtils.showToast("反映人手机号码无效!");
				} else {
					helper.hideSoftInputView();
					loaddata();
				}
			}
		});
	}

	private void loaddata() {
		// Paired with setLoadUi(1, "") when message 0 arrives in the handler.
		helper.setLoadUi(0, "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread. The handler is passed in as well, so any message it
				// posts back, along with the result sent next, is handled on the main thread.
				List<SecuritySth> result = SecurityDataHelper.getInstance().searchListByPhone(handler, phone, 100, 1);
				handler.obtainMessage(0, result).sendToTarget();
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Message 1 is never sent by this class itself, so it can only come from the data
			// helper that received the handler.
			if (msg.what == 1) {
				// 查询结果说明(条数或服务器提示)
				resulttv.setText((String) msg.obj);
			} else if (msg.what == 0) {
				helper.setLoadUi(1, "");
				// Replaces the list field rather than copying into it. The adapter always reads
				// the field, so notifyDataSetChanged picks up the new list, and a null result
				// shows zero rows.
				list = (List<SecuritySth>) msg.obj;
				adapter.notifyDataSetChanged();
			}
		}
	};

	/** 查看一条的描述与办理情况 */
	@SuppressLint("InflateParams")
	private void showDetail(SecuritySth entry) {
		View view = LayoutInflater.from(context).inflate(R.layout.security_qzcx_detail_laoyut, null);
		((TextView) view.findViewById(R.id.detail_sldw)).setText(entry.getSjly());
		((TextView) view.findViewById(R.id.detail_sbsj)).setText(FlagHelpor.changeDate(entry.getBeginDate()));
		((TextView) view.findViewById(R.id.detail_fyr)).setText(entry.getName());
		((TextView) view.findViewById(R.id.detail_yhms)).setText(entry.getDescribe());
		((TextView) view.findViewById(R.id.detail_tv)).setText(entry.getMaking());
		// A null listener on the button just closes the dialog.
		new AlertDialog.Builder(context).setTitle("隐患详情").setView(view).setPositiveButton("关闭", null).show();
	}

	private class QzcxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@Override
		public int getItemCount() {
			// Null-safe because the handler may store a null result.
			return list == null ? 0 : list.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.security_qzcx_item_laoyut, parent, false);
			// ViewHolder is abstract, so an empty anonymous subclass is used; views are looked up
			// again on every bind.
			return new RecyclerView.ViewHolder(v) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final SecuritySth entry = list.get(position);
			View v = holder.itemView;
			((TextView) v.findViewById(R.id.qzcx_sth_title)).setText(entry.getDescribe());
			((TextView) v.findViewById(R.id.qzcx_sth_sldw)).setText(entry.getSjly());
			((TextView) v.findViewById(R.id.qzcx_sth_sbsj)).setText(FlagHelpor.changeDate(entry.getBeginDate()));
			((TextView) v.findViewById(R.id.qzcx_sth_status)).setText(entry.getMaking());
			// Set on every bind so a recycled row opens the entry it now shows, not the one it
			// first held.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDetail(entry);
				}
			});
		}
	}
}
