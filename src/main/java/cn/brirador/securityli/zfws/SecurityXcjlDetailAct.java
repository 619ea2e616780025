/*
 * Shows one on-site inspection record, passed in as a serialized Tab3Entry under the intent extra
 * "tab3", as a filled-in form. onCreate sets the layout and title bar, and initUI reads the entry
 * and binds every view. It then queues message 0, and the handler builds HTML strings from the
 * entry and sets them on the views on the main thread. Enforcer signatures go into a grid adapter,
 * and the first attachment image opens the full attachment list in SecurityPicsActivity.
 */
package cn.brirador.securityli.zfws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.widget.XGridView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.QmShowAdapter;
import cn.brirador.securityli.entry.Enforcer;
import cn.brirador.securityli.entry.Tab3Entry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.utils.FlagHelpor;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SecurityXcjlDetailAct extends Activity{
	
	private Context context = this;
	private TitleBarInitHelper helper;
	private ImageView fzr , icon;
	private TextView sub,bjcdw,address,dbr,jccs,jcsj,jccontent,jcqk,jcdate;
	private Tab3Entry entry;
	private XGridView xg;
	private QmShowAdapter adapter;
	private ArrayList<TypeEntry> fjlist;
	private LinearLayout fjlay;
	
	/**
	 * Message 0 fills the form from entry and ends the loading state. Message -1 shows msg.obj, as
	 * a String, in a toast and closes the activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				helper.setLoadUi(1, "");
				// The heading joins three entry fields in the pattern A检记〔B〕C号, with no underline
				// markup, unlike the fields below.
				sub.setText(Html.fromHtml(entry.getFINMA()+"检记〔"+entry.getYY()+"〕"+entry.getBumf()+"号"));
				// Each value sits inside an underlined black font tag padded with two non-breaking
				// spaces on each side, so it looks like text written on a form blank.
				bjcdw.setText(Html.fromHtml("被检查单位&nbsp;<u><font color=\"black\">&nbsp;&nbsp;"+entry.getEnterprise()+"&nbsp;&nbsp;</font></u>"));
				address.setText(Html.fromHtml("地址&nbsp;<u><font color=\"black\">&nbsp;&nbsp;"+entry.getAddress()+"&nbsp;&nbsp;</font></u>"));
				dbr.setText(Html.fromHtml("法定代表人（负责人）&nbsp;<u><font color=\"black\">&nbsp;&nbsp;"+entry.getLegal()+"&nbsp;&nbsp;</font></u>&nbsp;"
						+ "职务&nbsp;<u><font color=\"black\">&nbsp;&nbsp;"+entry.getPost()+"&nbsp;&nbsp;</font></u>&nbsp;联系电话&nbsp;"
						+ "<u><font color=\"black\">&nbsp;&nbsp;"+entry.getPhone()+"&nbsp;&nbsp;</font></u>"));
				
				jccs.setText(Html.fromHtml("检查场所&nbsp;<u><font color=\"black\">&nbsp;&nbsp;"+entry.getCheakPlace()+"&nbsp;&nbsp;</font></u>"));
				
				// Start and end times both go through FlagHelpor.getDateToChinese with true as the
				// second argument.
				jcsj.setText(Html.fromHtml("检查时间&nbsp;<u><font color=\"black\">&nbsp;&nbsp;"+
						FlagHelpor.getDateToChinese(entry.getCheakStartTime(), true)+"&nbsp;&nbsp;</font></u>&nbsp;至&nbsp;<u><font color=\"black\">&nbsp;&nbsp;"+
						FlagHelpor.getDateToChinese(entry.getCheakEndTime(), true)+"&nbsp;&nbsp;</font></u>"));
				List<Enforcer> list = entry.getEnforcer();
				List<String> list2 = entry.getRecords();
				StringBuffer sbName = new StringBuffer();
				StringBuffer sbIdNumber = new StringBuffer();
				StringBuffer sbRecodeds = new StringBuffer();
				// The first enforcer is always appended, even with an empty name. Later ones are
				// appended with a "、" separator only when StringUtils.notEmpty accepts their name,
				// and their ID number is skipped along with the name.
				for (int i = 0; i < list.size(); i++) {
					if (i == 0) {
						sbName.append("<u><font color=\"black\">&nbsp;&nbsp;"+list.get(i).getName()+"&nbsp;&nbsp;</font></u>");
						sbIdNumber.append("<u><font color=\"black\">&nbsp;&nbsp;"+list.get(i).getIDNumber()+"&nbsp;&nbsp;</font></u>");
					}else{
						if(StringUtils.notEmpty(list.get(i).getName())){
							sbName.append("、<u><font color=\"black\">&nbsp;&nbsp;"+list.get(i).getName()+"&nbsp;&nbsp;</font></u>");
							sbIdNumber.append("、<u><font color=\"black\">&nbsp;&nbsp;"+list.get(i).getIDNumber()+"&nbsp;&nbsp;</font></u>");
						}
					}
					// A signature is added for every enforcer, including those whose name was
					// skipped above.
					adapter.add(list.get(i).getAutograph());
				}
				// The image source is whatever string getCheckedName returns, loaded into the
				// responsible-person signature view.
				ImageLoader.getInstance().displayImage(entry.getCheckedName(), fzr,  ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
				
				
				// Records are numbered from 1 and joined by <br>. For example, records "a" and "b"
				// give "1.a<br>2.b", with each line underlined and indented by eight non-breaking
				// spaces.
				for (int i = 0; i < list2.size(); i++) {
					if (i == 0) {
						sbRecodeds.append("<u><font color=\"black\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+(i+1)+"."+list2.get(i)+"</font></u>");
					}else{
						sbRecodeds.append("<br>");
						sbRecodeds.append("<u><font color=\"black\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+(i+1)+"."+list2.get(i)+"</font></u>");
					}
					
				}
				// getNUll2line turns an empty name or ID buffer, as happens with no enforcers,
				// into a blank underlined gap, so the sentence still reads as a form.
				jccontent.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;我们是<u><font color=\"black\">&nbsp;&nbsp;"+entry.getUnitName()+"&nbsp;&nbsp;</font></u>行政执法人员"+
				getNUll2line(sbName)+",证件号码为"+getNUll2line(sbIdNumber)+"，这是我们的证件（出示证件）。"
				+"现依法对你单位进行现场检查，请予以配合。"));
				
				jcqk.setText(Html.fromHtml(getNUll2line(sbRecodeds)));
				
				// Unlike the start and end times, the check time is formatted with false as the
				// second argument and set as plain text, not HTML.
				jcdate.setText(FlagHelpor.getDateToChinese(entry.getCheckTime(), false));
				
				// fjlist is kept in a field because the thumbnail's click listener sends it on. A
				// null or empty list hides the attachment row, and otherwise only the first
				// picture is shown.
				fjlist = entry.getPics();
				int fjnum = fjlist == null ? 0 : fjlist.size();
				if(fjnum > 0){
					fjlay.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(fjlist.get(0).getAddress(), icon,  ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
				}else{
					fjlay.setVisibility(View.GONE);
				}
				break;
			case -1:
				ToastUtils.showToast((String)msg.obj);
				finish();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_xcjl_detail_layout);
		helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("现场检查记录", true, false);
		initUI();
		handler.sendEmptyMessage(0);
	}
	
	private void initUI(){
		// Loading state 0 stays until the handler calls setLoadUi(1, "").
		helper.setLoadUi(0, "");
		entry = (Tab3Entry) getIntent().getSerializableExtra("tab3");
		fzr = (ImageView) findViewById(R.id.fzr_qm);
		fjlay = (LinearLayout) findViewById(R.id.fjlay);
		sub = (TextView) findViewById(R.id.sub);
		bjcdw = (TextView) findViewById(R.id.bjcdw);
		address = (TextView) findViewById(R.id.address);
		dbr = (TextView) findViewById(R.id.dbr);
		jccs = (TextView) findViewById(R.id.jccs);
		jcsj = (TextView) findViewById(R.id.jcsj);
		jccontent = (TextView) findViewById(R.id.jcontent);
		xg = (XGridView) findViewById(R.id.qm_lay);
		adapter = new QmShowAdapter(context);
		xg.setAdapter(adapter);
		
		jcqk = (TextView) findViewById(R.id.jcqk);
		jcdate = (TextView) findViewById(R.id.jcdate);
		icon = (ImageView) findViewById(R.id.first_fj);
		// The click passes the whole attachment list, not just the shown first picture, along with
		// a fixed title.
		icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(context , SecurityPicsActivity.class).
						putExtra("list", fjlist).putExtra("name", "现场检查记录附件"));
			}
		});
	}
	
	/**
	 * An empty buffer becomes an underline over sixteen non-breaking spaces, ten plus six.
	 * Otherwise the buffer's HTML is returned unchanged.
	 */
	private String getNUll2line(StringBuffer sb){
		return sb.length() == 0 ? "<u>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
				+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</u>" : sb.toString();
	}
}
