/*
 * Shows a saved on-site inspection plan read-only. initUI takes the Tab2Entry passed as "tab2",
 * binds the text and image views, then posts message 1 to its own handler. The handler fills the
 * text, converts the three stored dates to Chinese form and loads both signature images with
 * ImageLoader. The title bar has no right-hand action here.
 */
package cn.brirador.securityli.zfws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.Tab2Entry;
import cn.brirador.securityli.utils.FlagHelpor;

import com.nostra13.universalimageloader.core.ImageLoader;

public class SecurityXcfaDetAct extends Activity {
	private Context context = SecurityXcfaDetAct.this;
	private TitleBarInitHelper helper;
	private TextView finmaet,checkedareaet,addresset,contactset,industryet,staffet,checkcontentet,checkwayet,remarket;
	private TextView jcdate,spdate,shdate;
	private ImageView shqm,spqm;
	/**
	 * Must be in the intent; the handler reads it without a null check.
	 */
	private Tab2Entry entry;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_xcfa_detail_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("现场检查方案",true, false);
		helper.setTitleBarVisibility(0);
		initUI();
	}
	private void initUI() {
		entry = (Tab2Entry)getIntent().getSerializableExtra("tab2");
		finmaet = (TextView)findViewById(R.id.sub);
		checkedareaet = (TextView)findViewById(R.id.bjcdw);
		addresset = (TextView)findViewById(R.id.address);
		contactset = (TextView)findViewById(R.id.lxr);
		industryet = (TextView)findViewById(R.id.sshy);
		staffet = (TextView)findViewById(R.id.zfry);
		checkcontentet = (TextView)findViewById(R.id.jcnr);
		checkwayet = (TextView)findViewById(R.id.jcfs);
		remarket = (TextView)findViewById(R.id.bz);
		jcdate = (TextView)findViewById(R.id.jcdate);
		spdate = (TextView)findViewById(R.id.spdate);
		shdate = (TextView)findViewById(R.id.shdate);
		shqm = (ImageView)findViewById(R.id.shqm);
		spqm = (ImageView)findViewById(R.id.spqm);

		// Filling is deferred through the handler, so it runs on the main thread after onCreate
		// returns.
		handler.sendEmptyMessage(1);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Builds the document heading from the unit, the year in 〔〕 brackets and the
				// number followed by 号.
				finmaet.setText(entry.getFINMA()+"检查〔"+entry.getYY()+"〕"+entry.getBumf()+"号");
				checkedareaet.setText(entry.getCheckedArea());
				addresset.setText(entry.getAddress());
				contactset.setText(entry.getContacts());
				industryet.setText(entry.getIndustry());
				staffet.setText(entry.getStaff());
				checkcontentet.setText(entry.getCheakContent());
				checkwayet.setText(entry.getCheakWay());
				remarket.setText(entry.getRemark());
				jcdate.setText(FlagHelpor.getDateToChinese(entry.getCheckTime(), false));
				spdate.setText(FlagHelpor.getDateToChinese(entry.getSPTime(), false));
				shdate.setText(FlagHelpor.getDateToChinese(entry.getSKTime(), false));
				// The reviewer and approval values are the ones the create screen obtained from
				// UploadSign; here ImageLoader treats them as image addresses.
				ImageLoader.getInstance().displayImage(entry.getReviewer(), shqm, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
				ImageLoader.getInstance().displayImage(entry.getApproval(), spqm, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
				break;
			}
		}
	};
}
