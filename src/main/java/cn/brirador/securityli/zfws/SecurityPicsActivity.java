/*
 * Pages through attachments passed in the Intent, creating one PicFragment per item, with a
 * caption showing the position and some text. The isaj flag chooses which TypeEntry fields feed
 * the fragment and the caption, and the index extra chooses the starting page. initUI fills the
 * fragment list before creating the adapter, then calls change to show the start page. The page
 * listener calls change on each later selection so the caption stays in step.
 */
package cn.brirador.securityli.zfws;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.FragmentAdapter;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.ArrayList;
import java.util.List;

public class SecurityPicsActivity extends FragmentActivity {

	private Context context = this;

	private TitleBarInitHelper helper;

	private List<TypeEntry> list;

	private int len;

	private TextView des;

	private List<Fragment> fralist;

	private ViewPager pager;

	private FragmentAdapter adapter;

	/**
	 * When true (the default), each fragment gets the address and the caption shows describe. When
	 * false, the fragment gets describe and the caption shows name.
	 */
	private boolean isaj = true;

	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.security_pics_layout);

		String title = getIntent().getStringExtra("name");
		isaj = getIntent().getBooleanExtra("isaj", true);
		index = getIntent().getIntExtra("index", 0);

		helper = new TitleBarInitHelper(context);
		if (StringUtils.empty(title))
			title = "附件";
		helper.setTitleBarStyle(title, true, false);

		list = (List<TypeEntry>) getIntent().getSerializableExtra("list");

		initUI();

		addEvent();
	}

	private void initUI() {
		pager = (ViewPager) findViewById(R.id.pager);
		des = (TextView) findViewById(R.id.dec);

		fralist = new ArrayList<>();

		addpager();

		adapter = new FragmentAdapter(getSupportFragmentManager(), fralist);

		pager.setAdapter(adapter);

		change(index);
	}

	private void addpager() {
		// A missing list is treated as zero pages.
		len = null == list ? 0 : list.size();
		for (int i = 0; i < len; i++) {
			fralist.add(PicFragment.getInstance(isaj ? list.get(i).getAddress()
					: list.get(i).getDescribe()));
		}
	}

	private void change(int index) {
		// With no pages, neither the caption nor the current item is set.
		if (len == 0)
			return;
		// For example, index 2 of 5 items shows "3/5" followed by four spaces and the text.
		des.setText((index + 1) + "/" + len
				+ "    "
				+ (isaj ? list.get(index).getDescribe() : list.get(index)
						.getName()));

		pager.setCurrentItem(index, true);
	}

	private void addEvent() {
		pager.addOnPageChangeListener(listener);
	}

	private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// Keeps the caption in step with swipes, not only with the starting index.
			change(arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
}
