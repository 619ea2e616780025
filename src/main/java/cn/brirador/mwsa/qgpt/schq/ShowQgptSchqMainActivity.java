/*
 * Market information home page; its one wired entry opens ShowQgptSchqScjgActivity through the
 * base class goActivity.
 */
package cn.brirador.mwsa.qgpt.schq;

import android.os.Bundle;
import android.view.View;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;

/**
 * 市场行情首页
 */
public class ShowQgptSchqMainActivity extends ShowModelQgptActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qgpt_show_schq_main);
		doSetTitleBar(true, "市场行情", false);
		// This is the only click target set up on this page.
		findViewById(R.id.qgpt_schq_scjg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goActivity(ShowQgptSchqScjgActivity.class);
			}
		});
	}
}
