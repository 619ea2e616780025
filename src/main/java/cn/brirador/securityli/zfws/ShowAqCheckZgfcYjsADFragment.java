/*
 * Shows a read-only rectification review opinion document built from a Tab6Entry passed in the
 * fragment arguments. onViewCreated binds the views, resets the opinion list and row counter,
 * wires the first three attachment buttons, and then calls doShowContentDetails, which fills every
 * field. Opinions beyond the third are added as inflated rows, each numbered from the shared
 * counter. Attachment clicks open one picture screen with the entry's attachment list.
 */
package cn.brirador.securityli.zfws;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.Enforcer;
import cn.brirador.securityli.entry.Tab6Entry;
import cn.brirador.securityli.entry.TypeEntry;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShowAqCheckZgfcYjsADFragment extends ShowAqCheckSuperFragment {

	private Context mContext;
	/**
	 * 表号  标题  复查日期
	 */
	private TextView textView1, textView2, check_xqzg_nyr_end;
	/**
	 * 尊敬的、第一段
	 */
	private TextView textView3, textView4;
	/**
	 * 第三条之后的意见
	 */
	private LinearLayout questionLayout;
	/**
	 * Number given to the next opinion row added past the fixed three; it starts at 4 because rows
	 * 1 to 3 already exist in the layout.
	 */
	private int currentQuestionLine = 4; // 第四行开始
	/**
	 * Opinion editors in display order: index 0 to 2 are the fixed layout editors, later entries
	 * are the inflated rows.
	 */
	private List<EditText> questionList = new ArrayList<EditText>();
	/**
	 * 执法人一证件号  执法人二证件号
	 */
	private TextView editText12, editText22 ;
	/**
	 * 执法人一签字  执法人二签字    被检查单位签字
	 */
	private ImageView imageView11,imageView21,imageView31 ;
	
	private Tab6Entry tab6Entry = null;
	/**
	 * Attachment list taken from the entry in doShowContentDetails; it stays null until then.
	 */
	private ArrayList<TypeEntry> fjlist = null;
	
	/**
	 * Shared by the three fixed attachment buttons; each button's tag is read as a 1-based number
	 * and passed on as a 0-based position.
	 */
	private OnClickListener fjListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String index = v.getTag().toString();
			int position = Integer.parseInt(index);
			doShowOneQuestionFjEvent(position-1);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_aqcheck_zgfc_yjs_d, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = this.getActivity();
		
		tab6Entry = (Tab6Entry) getArguments().getSerializable("FLAG_AQ_CHECK_XQ_TABLE_DETAILS_ENTRY");
		
		textView1 = (TextView) view.findViewById(R.id.textView1);
		textView2 = (TextView) view.findViewById(R.id.textView2);
		check_xqzg_nyr_end = (TextView) view.findViewById(R.id.check_xqzg_nyr_end);
		textView3 = (TextView) view.findViewById(R.id.textView3);
		textView4 = (TextView) view.findViewById(R.id.textView4);
		// 前三条意见
		EditText editText6 = (EditText) view.findViewById(R.id.editText6);
		EditText editText62 = (EditText) view.findViewById(R.id.editText62);
		EditText editText63 = (EditText) view.findViewById(R.id.editText63);
		
		questionLayout = (LinearLayout) view.findViewById(R.id.questionLayout);
		
		// Clearing and resetting here keeps a recreated view from reusing stale editors or
		// continuing the numbering from an earlier view.
		questionList.clear();
		currentQuestionLine = 4;
		// The fixed editors must be added before doShowContentDetails runs, since it fills the
		// first three opinions through questionList.get(i).
		questionList.add(editText6);
		questionList.add(editText62);
		questionList.add(editText63);
		
		// 执法人一证件号  执法人二证件号
		editText12 = (TextView) view.findViewById(R.id.editText12);
		editText22 = (TextView) view.findViewById(R.id.editText22);
		
		// 执法人一签字  执法人二签字    被检查单位签字
		imageView11 = (ImageView) view.findViewById(R.id.imageView11);
		imageView21 = (ImageView) view.findViewById(R.id.imageView21);
		imageView31 = (ImageView) view.findViewById(R.id.imageView31);
		
		view.findViewById(R.id.fj_sc_1).setOnClickListener(fjListener);
		view.findViewById(R.id.fj_sc_2).setOnClickListener(fjListener);
		view.findViewById(R.id.fj_sc_3).setOnClickListener(fjListener);
		
		doShowContentDetails();
	}
	
	/**
	 * Opens SecurityPicsActivity with the whole attachment list when it has at least one item; a
	 * null or empty list only shows a toast.
	 */
	private void doShowOneQuestionFjEvent(int position){
		if(fjlist != null && fjlist.size() > 0){
			startActivity(new Intent(mContext,SecurityPicsActivity.class)
			.putExtra("list", fjlist).putExtra("name", "整改复查意见书附件"));
		}else{
			ToastUtils.showToast("该问题未上传附件！");
		}
	}
	
	@Override
	public void doUpLoadDataEvent() {
	}
	
	@SuppressLint("InflateParams")
	private void doShowContentDetails(){
		// 下达内容
		String cureTimeString = tab6Entry.getDecideTime();
		// Only the part before the first space is used, so a value like yyyy-MM-dd HH:mm becomes
		// yyyy-MM-dd. With at least three dash-separated parts it is shown as yyyy年MM月dd日 inside
		// the decision sentence, otherwise the raw date part is shown.
		if(StringUtils.notEmpty(cureTimeString)){
			String[] array = cureTimeString.split(" ");
			String hintStr = array[0];
			textView4.setHint(hintStr);
			String[] date1array = hintStr.split("-");
			if(date1array.length >= 3){
				textView4.setText(Html.fromHtml(getString(R.string.check_zgfc_title_6_2)+
						"<u><font color='black'>"+date1array[0]+"年"+date1array[1]+"月"+date1array[2]+"日  </font></u>"+
						"作出了<u><font color='black'> "+tab6Entry.getDecide()+"  </font></u>的决定[ "+
						"<font color='black'>"+tab6Entry.getTabName()+"</font> ]，经对你单位整改情况进行复查，提出如下意见："
				));
			}else{
				textView4.setText(Html.fromHtml(getString(R.string.check_zgfc_title_6_2)+
						"<u><font color='black'>"+hintStr+"  </font></u>"+
						"作出了<u><font color='black'> "+tab6Entry.getDecide()+"  </font></u>的决定[ "+
						"<font color='black'>"+tab6Entry.getTabName()+"</font> ]，经对你单位整改情况进行复查，提出如下意见："
				));
			}
		}
		// 复查日期取上传时间
		String createTimeStr = tab6Entry.getCreateTime();
		// The review date follows the same rule as the decision date: date part before the space,
		// reformatted only when it splits into three or more parts.
		if(StringUtils.notEmpty(createTimeStr)){
			String[] array = createTimeStr.split(" ");
			String hintStr = array[0];
			check_xqzg_nyr_end.setHint(hintStr);
			
			String[] date1array = hintStr.split("-");
			if(date1array.length >= 3){
				check_xqzg_nyr_end.setText(date1array[0]+"年"+date1array[1]+"月"+date1array[2]+"日");
			}else{
				check_xqzg_nyr_end.setText(hintStr);
			}
		}
		// 表号
		textView1.setText(tab6Entry.getFINMA());
		// 标题
		textView2.setText("复查〔["+tab6Entry.getYY()+"]"+tab6Entry.getBumf()+"〕号");
		// 尊敬的
		textView3.setText(tab6Entry.getDear());
		// 意见
		fjlist = tab6Entry.getPics();
		List<String> problems = tab6Entry.getSuggestion();
		// With five suggestions, indexes 0 to 2 fill the fixed editors and indexes 3 and 4 add
		// rows numbered 4 and 5. All editors are disabled, so the text can be read but not
		// changed.
		for(int i=0;i<problems.size();i++){
			if(i<3){
				questionList.get(i).setText(problems.get(i));
				questionList.get(i).setEnabled(false);
				
			}else{
				View questionLinesView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_aqcheck_xqzg_item, null);
				questionLayout.addView(questionLinesView);
				
				TextView textView = (TextView) questionLinesView.findViewById(R.id.textview1);
				textView.setText(currentQuestionLine+".");
				
				EditText editText = (EditText) questionLinesView.findViewById(R.id.editText1);
				editText.setText(problems.get(i));
				editText.setTextColor(Color.BLACK);
				// The row number is stored as the tag on both the editor and its attachment link,
				// so the click handler can recover it.
				editText.setTag(currentQuestionLine);
				editText.setEnabled(false);
				questionList.add(editText);
				
				TextView fjView = (TextView) questionLinesView.findViewById(R.id.fj_sc);
				fjView.setText("查看附件");
				fjView.setTag(currentQuestionLine);
				fjView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String index = v.getTag().toString();
						int position = Integer.parseInt(index);
						doShowOneQuestionFjEvent(position);
					}
				});
				
				// Inflated rows hide their own attachment list; their attachments are reached only
				// through the 查看附件 link.
				questionLinesView.findViewById(R.id.fj_list).setVisibility(View.GONE);
				
				// This counter is a field, reset when the view is created, so it tracks the next row number.
				currentQuestionLine ++ ;
			}
			
		}
		// enforcer  
		List<Enforcer> enforcers = tab6Entry.getEnforcer();
		// Any list size other than two shows only the first enforcer and clears the second ID, so
		// at least one enforcer is expected.
		if(enforcers.size() == 2){
			editText12.setText(enforcers.get(0).getIDNumber());
    		ImageLoader.getInstance().displayImage(enforcers.get(0).getAutograph(), imageView11, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
    		editText22.setText(enforcers.get(1).getIDNumber());
    		ImageLoader.getInstance().displayImage(enforcers.get(1).getAutograph(), imageView21, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
		}else{
			editText12.setText(enforcers.get(0).getIDNumber());
    		ImageLoader.getInstance().displayImage(enforcers.get(0).getAutograph(), imageView11, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
    		// 执法人二
    		editText22.setText("");
		}
		// 被检查单位签字
		ImageLoader.getInstance().displayImage(tab6Entry.getCheckedName(), imageView31, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
