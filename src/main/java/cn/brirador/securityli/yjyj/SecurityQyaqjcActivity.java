package cn.brirador.securityli.yjyj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.widget.MaterialRefreshLayout;
import cn.brirador.frame.widget.MaterialRefreshListener;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.QyaqjcAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.QyaqjcEntity;

import java.util.List;

/**
 * 企业安全检查: 某企业(orgid)的自查记录列表
 */
public class SecurityQyaqjcActivity extends Activity {
	private Context context = this;
	private TitleBarInitHelper helper;
	private MaterialRefreshLayout mater;
	private EditText keyet;
	private QyaqjcAdapter adapter;
	private List<QyaqjcEntity> list, sublist;
	private int page = 1, pagesize = 20;
	private boolean isRefresh = false;
	private String orgid, key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_qyaqjc_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("企业安全检查", true, false);
		orgid = getIntent().getStringExtra("orgid");
		mater = (MaterialRefreshLayout) findViewById(R.id.mater);
		keyet = (EditText) findViewById(R.id.search_key);
		ListView lv = (ListView) findViewById(R.id.lv_item_list);
		adapter = new QyaqjcAdapter(context);
		lv.setAdapter(adapter);
		findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.hideSoftInputView();
				key = keyet.getText().toString().trim();
				isRefresh = false;
				page = 1;
				helper.setLoadUi(0, "");
				loaddata();
			}
		});
		mater.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				isRefresh = true;
				page = 1;
				loaddata();
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				isRefresh = false;
				loaddata();
			}
		});
		helper.setLoadUi(0, "");
		loaddata();
	}

	private void loaddata() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				sublist = SecurityDataHelper.getInstance().getQyaqjcList(orgid, key, pagesize, page++);
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			helper.setLoadUi(1, "");
			if (isRefresh) {
				list = sublist;
				mater.finishRefresh();
			} else {
				if (page == 2) {
					list = sublist;
				} else {
					list.addAll(sublist);
				}
				mater.finishRefreshLoadMore();
			}
			adapter.setDatas(list);
			mater.setLoadMore(sublist.size() > 0 && sublist.size() % pagesize == 0);
		}
	};
}
