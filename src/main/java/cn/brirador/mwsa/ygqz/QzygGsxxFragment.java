/*
 * Shows one hiring unit's details inside a tab. initUI reads the unit id from the arguments, shows
 * the progress layout and starts loaddata. loaddata fetches and parses the unit XML on a worker
 * thread and stores a Company only when the result code is "1". The worker then posts message 0 on
 * success and on a caught exception alike. The handler either fills the text views from company or
 * shows a tappable retry message, and a tap resets to progress and loads again.
 */
package cn.brirador.mwsa.ygqz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.Company;

/**
 * 公司信息页：按单位编码查询招聘单位的基本信息
 */
public class QzygGsxxFragment extends Fragment{
	private TextView resulttv;
	private LinearLayout progressLayout;
	private TextView nametv,dwlxtv,sshytv,qygmtv,jjlbtv,zczjtv,persontv,phonetv,faxtv,emailtv,adresstv,jyfwtv,desrtv;
	/**
	 * Unit id passed to QzygDataHelper.getUnit; it holds the empty string until initUI copies the
	 * "id" argument into it.
	 */
	private String id_2="";//单位id
	/**
	 * Written by the worker thread only when the reply code is "1". handleMessage treats null as
	 * the failure case.
	 */
	private Company company;

	/**
	 * Binds to the looper of the thread that constructs the fragment, so loaddata's worker hands
	 * its result back to that thread through message 0.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// company stays null when the load failed or the code was not "1"; the user then
				// gets a tappable retry message.
				if(company!=null)
				{
					// State 1 hides the progress layout before the fields are filled.
					setUI(1,"");
					nametv.setText(company.getName());
					dwlxtv.setText(company.getDwlx());
					sshytv.setText(company.getSshy());
					qygmtv.setText(company.getQygm());
					jjlbtv.setText(company.getJjlb());
					zczjtv.setText(company.getZczj());
					persontv.setText(company.getPerson());
					phonetv.setText(company.getPhone());
					faxtv.setText(company.getFax());
					emailtv.setText(company.getEmail());
					adresstv.setText(company.getAdress());
					jyfwtv.setText(company.getJyfw());
					desrtv.setText(company.getDesr());
				}else {
					setUI(2, "请点击重试");
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The id travels in the arguments Bundle under "id", which initUI reads back.
	 */
	public static Fragment instantiation(String id)
	{
		Fragment fragment=new QzygGsxxFragment();
		Bundle bundle=new Bundle();
		bundle.putString("id", id);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.qgpt_qzyg_gs_info_layout, container,false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI(view);
	}

	/**
	 * Only the selected tab stays visible in the shared container, as in QzygZwxxFragment.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if(getView()!=null){
			getView().setVisibility(menuVisible?View.VISIBLE:View.GONE);
		}
	}

	private void initUI(View view)
	{
		// getArguments() must be non-null here, so the fragment has to be built with arguments
		// set, as instantiation does.
		id_2=getArguments().getString("id");
		resulttv=(TextView) view.findViewById(R.id.qzyg_progress_result);
		progressLayout=(LinearLayout) view.findViewById(R.id.qzyg_progress_layout);

		nametv=(TextView) view.findViewById(R.id.qzyg_gs_name);
		dwlxtv=(TextView) view.findViewById(R.id.qzyg_gs_dwlx);
		sshytv=(TextView) view.findViewById(R.id.qzyg_gs_sshy);
		qygmtv=(TextView) view.findViewById(R.id.qzyg_gs_qygm);
		jjlbtv=(TextView) view.findViewById(R.id.qzyg_gs_jjlb);
		zczjtv=(TextView) view.findViewById(R.id.qzyg_gs_zczj);
		persontv=(TextView) view.findViewById(R.id.qzyg_gs_person);
		phonetv=(TextView) view.findViewById(R.id.qzyg_gs_phone);
		faxtv=(TextView) view.findViewById(R.id.qzyg_gs_fax);
		emailtv=(TextView) view.findViewById(R.id.qzyg_gs_email);
		adresstv=(TextView) view.findViewById(R.id.qzyg_gs_adress);
		jyfwtv=(TextView) view.findViewById(R.id.qzyg_gs_jyfw);
		desrtv=(TextView) view.findViewById(R.id.qzyg_gs_desr);

		// State 0 hides any earlier retry text and shows progress before the request starts.
		setUI(0, "");
		loaddata();
	}

	private void loaddata()
	{
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Network and parsing run off the main thread. Any exception leaves company
					// untouched, and the catch falls through to the same message.
					String xml=QzygDataHelper.getUnit(id_2);
					Result result=QzygDataHelper.parseUnitInfo(xml);
					// Constant-first equals also covers a null code, which counts as failure.
					if("1".equals(result.getCode()))
					{
						company=(Company) result.getObject();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted after both success and a caught exception, so the progress state is
				// replaced by data or by the retry text.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Attached to resulttv only in state 2, so a tap means retry after a failed load.
	 */
	private View.OnClickListener titleOnclick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.qzyg_progress_result)
			{
				setUI(0, "");
				loaddata();
			}
		}
	};

	/**
	 * 0 shows the progress layout, 1 hides it, 2 shows the message and makes it tappable for a
	 * retry.
	 */
	public void setUI(int resultcode,String result)
	{
		switch (resultcode) {
		case 0:
			resulttv.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			progressLayout.setVisibility(View.GONE);
			break;
		case 2:
			resulttv.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.VISIBLE);
			resulttv.setText(result);
			// The listener stays attached afterwards, but state 0 hides resulttv, so it cannot be
			// tapped again until the next failure.
			resulttv.setOnClickListener(titleOnclick);
			break;
		default:
			break;
		}
	}

}
