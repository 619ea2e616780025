/*
 * Shows two list pages in a ViewPager with one tab label for each. A tab click moves the pager,
 * and every page change, by swipe or click, marks the matching label selected through change.
 */
package cn.brirador.securityli.qzfy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.FragmentAdapter;
import cn.brirador.securityli.yhgd.SecurityGdListFragment;
import cn.brirador.securityli.yhgz.SecurityGzListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 事项查询: 隐患跟踪、隐患归档两页
 */
public class SecuritySxcxActivity extends FragmentActivity {

	private ViewPager pager;
	private TextView gztv, gdtv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_sxcx_layout);
		TitleBarInitHelper helper = new TitleBarInitHelper(this);
		helper.setTitleBarStyle("事项查询", true, false);
		gztv = (TextView) findViewById(R.id.gz_tv);
		gdtv = (TextView) findViewById(R.id.gd_tv);
		pager = (ViewPager) findViewById(R.id.pager);
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(SecurityGzListFragment.getInstance());
		list.add(SecurityGdListFragment.getInstance());
		pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				change(position);
			}
		});
		gztv.setOnClickListener(l);
		gdtv.setOnClickListener(l);
		// onPageSelected does not fire for the starting page, so the first label is marked here.
		change(0);
	}

	/**
	 * A field initialiser, so the listener already exists when onCreate attaches it above.
	 */
	private View.OnClickListener l = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any view other than the first label goes to page 1.
			pager.setCurrentItem(v.getId() == R.id.gz_tv ? 0 : 1);
		}
	};

	/** 标出当前页 */
	private void change(int index) {
		gztv.setSelected(index == 0);
		gdtv.setSelected(index == 1);
	}
}
