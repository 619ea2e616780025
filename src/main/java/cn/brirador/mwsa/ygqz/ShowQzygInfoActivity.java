/*
 * Two-tab screen showing job information and company information for the ids passed as the JOB_ID
 * and UNIT_ID extras. A FragmentPagerAdapter is driven by hand in gofragment, with no ViewPager,
 * to add or reuse each tab's fragment inside one FrameLayout and mark it primary. The adapter's
 * primary switch toggles menu visibility, which QzygZwxxFragment uses to hide its view when not
 * selected.
 */
package cn.brirador.mwsa.ygqz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirador.mwsa.R;

public class ShowQzygInfoActivity extends FragmentActivity {
	
	private ImageView back;
	private TextView[] tittvs;
	private FrameLayout layout_2;
	private String jobid,unitid;
	
	/**
	 * getItem runs only when no fragment exists yet for a position, and it reads jobid and unitid.
	 * For that reason initUI sets both ids before its first gofragment call.
	 */
	private FragmentPagerAdapter adapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
		
		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public Fragment getItem(int arg0) {
			return arg0==0?QzygZwxxFragment.instantiation(jobid):QzygGsxxFragment.instantiation(unitid);
		}
	};
	
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.qgpt_show_return)
			{
				finish();
			}else if (v.getId()==R.id.tit_zwxx_tv) {
				gofragment(0);
			}else if (v.getId()==R.id.tit_gsxx_tv) {
				gofragment(1);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.qgpt_qzyg_info_main_layout);
		initUI();
		addEvent();
	}
	
	private void initUI()
	{
		/**
		 * 传递职位id和公司id
		 */
		jobid=getIntent().getStringExtra("JOB_ID");
		unitid=getIntent().getStringExtra("UNIT_ID");
		
		tittvs=new TextView[2];
		back=(ImageView) findViewById(R.id.qgpt_show_return);
		
		tittvs[0]=(TextView) findViewById(R.id.tit_zwxx_tv);
		tittvs[1]=(TextView) findViewById(R.id.tit_gsxx_tv);
		
		layout_2=(FrameLayout) findViewById(R.id.contair_layout);
		
		gofragment(0);
	}
	
	private void addEvent()
	{
		back.setOnClickListener(clickListener);
		
		tittvs[0].setOnClickListener(clickListener);
		tittvs[1].setOnClickListener(clickListener);
	}
	
	private void setChoiceTitle(int index)
	{
		// Marks exactly one tab title as selected and clears the other.
		for (int i = 0; i < 2; i++) {
			if(i==index)
			{
				tittvs[i].setSelected(true);
			}else {
				tittvs[i].setSelected(false);
			}
		}
	}
	
	private void gofragment(int type)
	{
		setChoiceTitle(type);
		// Reuses the fragment already added for this container and position, or adds a new one
		// from getItem.
		Fragment fragment=(Fragment) adapter.instantiateItem(layout_2, type);
		// Makes this fragment primary, which also turns off the previous primary's menu
		// visibility. finishUpdate then commits the pending transaction.
		adapter.setPrimaryItem(layout_2, 0, fragment);
		adapter.finishUpdate(layout_2);
	}

}
