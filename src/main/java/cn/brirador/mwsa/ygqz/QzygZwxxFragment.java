/*
 * Shows the details of one job posting inside a fragment. The job id arrives in the argument
 * bundle built by instantiation, and onViewCreated looks up the views, switches to the loading
 * state and starts loaddata. loaddata fetches and parses the job on a background thread, stores it
 * in the shared job field, and then posts message 0. The handler runs on the main thread and
 * either fills every TextView from job or shows a tappable retry text that repeats the same load.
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
import cn.brirador.mwsentry.Job;
import cn.brirador.mwsutils.StringUtils;

public class QzygZwxxFragment extends Fragment{
	private TextView resulttv;
	private LinearLayout progressLayout;
	private TextView sgyqtv,whcdtv,zprstv,gzxztv,gzhjtv,gznxtv,gwmctv,fbdatetv,gwmstv,bxqktv,sstjtv,zyjszctv,zyzgtv;
	private TextView wyzltv,wysptv,jsjsptv,moneytv,starttv,endtv;
	/**
	 * Copied from the "id" argument in initUI, before loaddata reads it on the worker thread.
	 */
	private String id_2="";//职位id
	/**
	 * Written by the worker thread and read by the handler. It stays null when the request throws
	 * or the result code is not "1".
	 */
	private Job job;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * handleMessage can touch views there.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A null job means loading failed, so the error branch offers a retry instead of
				// filling fields.
				if(job!=null)
				{
					setUI(1,"");
					gwmctv.setText(job.getName());
					String low=job.getMoneylow();
					String hight=job.getMoneyhight();
					// Both bounds empty gives the fixed 面议 text. One empty bound gives an open
					// range, for example low "3000" with an empty high shows "3000-".
					if(StringUtils.empty(low)&&StringUtils.empty(hight))
					{
						moneytv.setText("面议");
					}else {
						if(StringUtils.empty(low))
						{
							moneytv.setText("-"+hight);
						}else if(StringUtils.empty(hight))
						{
							moneytv.setText(low+"-");
						}else {
							moneytv.setText(low+"-"+hight);
						}
					}
					gzxztv.setText(job.getGzxz());
					fbdatetv.setText(job.getUpdate());
					gznxtv.setText(job.getExperience());
					String man=job.getMan();
					String weman=job.getWeman();
					String count=job.getPersonCount();
					// Without a count the gender split is dropped entirely. For example, count
					// "5", man "3" and weman failing isnotnull shows "5人(其中男3人)".
					if(StringUtils.empty(count))
					{
						zprstv.setText("");
					}else {
						if(StringUtils.isnotnull(man)&&StringUtils.isnotnull(weman))
						{
							zprstv.setText(count+"人(其中男"+man+"人女"+weman+"人)");
						}else if(StringUtils.isnotnull(man))
						{
							zprstv.setText(count+"人(其中男"+man+"人)");
						}else if(StringUtils.isnotnull(weman))
						{
							zprstv.setText(count+"人(其中女"+weman+"人)");
						}else {
							zprstv.setText(count+"人");
						}
					}
					whcdtv.setText(job.getEducation());
					starttv.setText(job.getStartDate());
					endtv.setText(job.getEndDate());
					gwmstv.setText(job.getGzms());
					String bxqk=job.getTrafficaround();
					// The trafficaround value is treated here as a benefits code: "1" and "2" pick
					// fixed labels, and any other value, including null, clears the text.
					if("1".equals(bxqk))
					{
						bxqktv.setText("五险一金");
					}else if ("2".equals(bxqk)) {
						bxqktv.setText("五险");
					}else {
						bxqktv.setText("");
					}
					sstjtv.setText(job.getAccommodation());
					gzhjtv.setText(job.getEnvironment());
					zyjszctv.setText(job.getZyjszc());
					zyzgtv.setText(job.getZyzg());
					sgyqtv.setText(job.getSgyq());
					wyzltv.setText(job.getWyzl());
					wysptv.setText(job.getWysp());
					jsjsptv.setText(job.getJsjsp());
				}else {
					// State 2 shows the retry text and attaches titleOnclick, which is the only
					// way to reload after a failure.
					setUI(2, "请点击重试");
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Stores the id under "id", the key initUI reads, so the fragment must be created through this
	 * method.
	 */
	public static Fragment instantiation(String id)
	{
		Fragment fragment=new QzygZwxxFragment();
		Bundle bundle=new Bundle();
		bundle.putString("id", id);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.qgpt_qzyg_zw_info_layout, container,false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUI(view);
	}

	/**
	 * Hides the whole view whenever this fragment is not menu-visible. The hosting adapter toggles
	 * that flag, so only the current page shows when several fragments share one container.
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
		// getArguments is only non-null when the fragment was created through instantiation.
		id_2=getArguments().getString("id");
		resulttv=(TextView) view.findViewById(R.id.qzyg_progress_result);
		progressLayout=(LinearLayout) view.findViewById(R.id.qzyg_progress_layout);

		gwmctv=(TextView) view.findViewById(R.id.qzyg_gw_name);
		moneytv=(TextView) view.findViewById(R.id.qzyg_gw_money);
		gzxztv=(TextView) view.findViewById(R.id.qzyg_gw_gzxz);
		fbdatetv=(TextView) view.findViewById(R.id.qzyg_gw_fbdate);
		gznxtv=(TextView) view.findViewById(R.id.qzyg_gw_gznx);
		zprstv=(TextView) view.findViewById(R.id.qzyg_gw_zprs);
		whcdtv=(TextView) view.findViewById(R.id.qzyg_gw_whcd);
		starttv=(TextView) view.findViewById(R.id.qzyg_gw_stardate);
		endtv=(TextView) view.findViewById(R.id.qzyg_gw_enddate);
		gwmstv=(TextView) view.findViewById(R.id.qzyg_gw_gzms);
		bxqktv=(TextView) view.findViewById(R.id.qzyg_gw_bxqk);
		sstjtv=(TextView) view.findViewById(R.id.qzyg_gw_sstj);
		gzhjtv=(TextView) view.findViewById(R.id.qzyg_gw_gzhj);
		zyjszctv=(TextView) view.findViewById(R.id.qzyg_gw_zyjszc);
		zyzgtv=(TextView) view.findViewById(R.id.qzyg_gw_zyzg);


		sgyqtv=(TextView) view.findViewById(R.id.qzyg_gw_sgyq);
		wyzltv=(TextView) view.findViewById(R.id.qzyg_gw_wyzl);
		wysptv=(TextView) view.findViewById(R.id.qzyg_gw_wysp);
		jsjsptv=(TextView) view.findViewById(R.id.qzyg_gw_jsjsp);

		// The loading state must be set before loaddata, because the handler later hides
		// progressLayout via setUI(1).
		setUI(0, "");
		loaddata();
	}

	private void loaddata()
	{
		// The network call and parsing run off the main thread. Any exception is printed and
		// swallowed, leaving job unchanged.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String xml=QzygDataHelper.getPostJob(id_2);
					Result result=QzygDataHelper.parseJobInfo(xml);
					if("1".equals(result.getCode()))
					{
						job=(Job) result.getObject();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent whether or not loading succeeded, so the screen always leaves the loading
				// state.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Attached only in setUI(2). It resets to the loading state and reloads.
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
	 * Code 0 is loading, 1 is loaded and 2 is error with retry text. Code 1 leaves resulttv alone
	 * because code 0, which hides it, always runs first.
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
			resulttv.setOnClickListener(titleOnclick);
			break;
		default:
			break;
		}
	}

}
