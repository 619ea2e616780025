/*
 * Fills a household detail screen from one household record, its members and its family-condition
 * lists, then lets the user edit parts of it and submit changes on background threads. The calls
 * must run in order: the constructor, then initView, then doSetContentData, then doShowContent.
 * Each submit method shows the shared progress dialog and calls a ShowQgptDataApplyHelpor method
 * with the handler and a numeric code. The matching public success or error method then updates
 * the views and closes that dialog. Each member's editors, button bar and container view sit at
 * the same index in three parallel lists.
 */
package cn.brirador.mwsa.qgpt.mqtz.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.mqtz.adapter.ShowQgptMqtzMultilpAdapter;
import cn.brirador.mwsentry.ShowQgptMqtzEntry;
import cn.brirador.mwsentry.ShowQgptMqtzPersonEntry;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.ScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 名册数据视图填充，单独做成一个
 * 
 */
public class ShowQgptMqtzDatailsHelpor  implements Serializable{

	private static final long serialVersionUID = 1L;
	private Context context;
	private Handler handler;
	private SharedPreferences shared;
	private View contentView;
	private ScrollListView scrollListView;
	private ShowQgptMqtzMultilpAdapter adapter;
	private LinearLayout qgpt_default_jtcy_layout,qgpt_default_jtgk_layout, qgpt_default_jtgk_layout_edit;
	private TextView qgpt_default_hkxx_edit,qgpt_default_hzxx_edit,qgpt_default_jtcy_edit,qgpt_default_jtgk_edit;
	
	private ProgressDialog dialog;
	/**
	 * Set only by doSetContentData; getHkId and the household-address and family-condition saves
	 * read its id, so they need it to be non-null.
	 */
	private ShowQgptMqtzEntry mqtzEntry=null;
	private ArrayList<ShowQgptMqtzPersonEntry> personList=null;
	/**
	 * jtgkList holds the conditions the household has now, and allJtgkList holds every condition
	 * that can be chosen; the edit list's row indexes are positions in allJtgkList.
	 */
	private ArrayList<TypeEntry> jtgkList, allJtgkList;
	/**
	 * The same map object the adapter returns from getMap, keyed by row index in allJtgkList; a
	 * click writes into it and doSavaJtgkEdit reads from it.
	 */
	private HashMap<Integer, Boolean> map;
	/**
	 * Grows by one "idNumber," entry per member in doShowContent, so a two-member household gives
	 * "A,B," with a trailing comma.
	 */
	private String familyIdNumbers="";
	private String hkId="";
	
	//修改成员列表
	private List<List<EditText>> jtcyEditList =null;
	/**
	 * editList holds each member's save/cancel/delete bar and contentList holds the view the
	 * member was drawn in, added in personList order, so index i in either list and in
	 * jtcyEditList is person i.
	 */
	private List<View> editList, contentList;
	
	/**
	 * The household address editor; its tag holds the last saved address, which cancel and error
	 * use to restore it.
	 */
	private EditText hkZZEditText=null;
	private View qgpt_mqtz_detail_hkxx_layout=null;
	
	/**
	 * Reads the id from mqtzEntry each time, so it needs doSetContentData to have supplied a
	 * non-null entry.
	 */
	public String getHkId(){
		hkId=mqtzEntry.getId();
		return hkId;
	}
	
	public String getFamilyIdNumbers() {
		return familyIdNumbers;
	}
	
	/**
	 * Only stores the references; no view is looked up until initView runs.
	 */
	public ShowQgptMqtzDatailsHelpor(Context context, View view,
			Handler handler,SharedPreferences shared) {
		this.context = context;
		this.contentView = view;
		this.handler = handler;
		this.shared=shared;
	}

	/**
	 * Must run before doShowContent, because the lists created below and the layouts found here
	 * are used there.
	 */
	public void initView() {
		// getLinearLayout removes any children already there, so calling initView again leaves
		// these containers empty.
		qgpt_default_jtcy_layout=getLinearLayout(contentView, R.id.qgpt_default_jtcy_layout);
		qgpt_default_jtgk_layout=getLinearLayout(contentView, R.id.qgpt_default_jtgk_layout);
		qgpt_default_jtgk_layout_edit = getLinearLayout(contentView,R.id.qgpt_default_jtgk_layout_edit);
		//编辑按钮
		qgpt_default_hkxx_edit=doSetTextView(contentView, R.id.qgpt_default_hkxx_edit);
		qgpt_default_hzxx_edit=doSetTextView(contentView, R.id.qgpt_default_hzxx_edit);
		qgpt_default_jtcy_edit=doSetTextView(contentView, R.id.qgpt_default_jtcy_edit);
		qgpt_default_jtgk_edit=doSetTextView(contentView, R.id.qgpt_default_jtgk_edit);
		////查看走访信息
		contentView.findViewById(R.id.qgpt_default_ckghlsdaxx).setOnClickListener(listener);
		contentView.findViewById(R.id.qgpt_default_ckghfysxxx).setOnClickListener(listener);
		
		//户口地址
		qgpt_mqtz_detail_hkxx_layout=contentView.findViewById(R.id.qgpt_mqtz_detail_hkxx_layout);
		contentView.findViewById(R.id.qgpt_mqtz_detail_hkxx_sava).setOnClickListener(listener);
		contentView.findViewById(R.id.qgpt_mqtz_detail_hkxx_cancle).setOnClickListener(listener);
		
		// Made fresh here so the indexes built by doSetFamilyContent start from zero.
		editList = new ArrayList<View>();
		contentList = new ArrayList<View>();
		jtcyEditList = new ArrayList<List<EditText>>();
	}

	/**
	 * Only stores the data; doShowContent draws it, and it needs jtgkList and allJtgkList to be
	 * non-null because it reads their sizes.
	 */
	public void doSetContentData(ShowQgptMqtzEntry mqtzEntry, ArrayList<ShowQgptMqtzPersonEntry> personList, ArrayList<TypeEntry> jtgkList,
			ArrayList<TypeEntry> allJtgkList) {

		this.mqtzEntry = mqtzEntry;
		this.personList = personList;
		this.jtgkList = jtgkList;
		this.allJtgkList = allJtgkList;
	}

	/**
	 * Draws the data from doSetContentData into the views found by initView. It adds views each
	 * time it runs, so a second call without initView would add member rows and condition labels
	 * again.
	 */
	public void doShowContent() {
		// 户籍信息
		if (mqtzEntry != null) {
			//组织
			doSetTextShow(contentView, R.id.qgpt_mqtz_hk_xzqy, mqtzEntry.getOrgName());
			//户别，户号
			doSetTextShow(contentView, R.id.qgpt_mqtz_hk_hb, mqtzEntry.getTypes());
			// The address stays in an EditText and its tag keeps the text shown, so cancel can put
			// it back.
			doSetTextShow(contentView, R.id.qgpt_mqtz_hk_hh, mqtzEntry.getAcountNum());
			////地址
			hkZZEditText=getEditText(contentView, R.id.qgpt_mqtz_hk_zz);
			hkZZEditText.setText(mqtzEntry.getAddress());
			hkZZEditText.setTag(mqtzEntry.getAddress());
		}

		// 家庭成员
		if (personList != null && personList.size() > 0) {
			// Each person is handled in list order, so the index of every entry that
			// doSetFamilyContent appends equals this loop index.
			for (int i = 0; i < personList.size(); i++) {
				// 得到身份证号
				familyIdNumbers +=personList.get(i).getIDNumber()+",";
				// 户主信息固定,家庭成员不固定
				if (personList.get(i).getRsName().equals("户主")) {
					// A person whose relation is "户主" fills the fixed fields in contentView
					// itself; anyone else gets a newly inflated row in the member container.
					doSetFamilyContent(contentView, personList.get(i),true);
				} else {
					View jtcyView = LayoutInflater.from(context).inflate(
							R.layout.qgpt_show_mqtz_detail_jtcy_item, null, false);
					qgpt_default_jtcy_layout.addView(jtcyView);
					doSetFamilyContent(jtcyView, personList.get(i),false);
				}
			}
		}

		// 十大类家庭信息
		doShowEditJtgkView(false);

		// One label per current condition is added to the read-only container, which
		// doShowEditJtgkView(false) has just made visible.
		if (jtgkList.size() > 0) {
			for (int i = 0; i < jtgkList.size(); i++) {
				TextView textView = (TextView) LayoutInflater.from(
						context).inflate(
						R.layout.qgpt_show_mqtz_details_jtgk_item, null, false);
				qgpt_default_jtgk_layout.addView(textView);
				doSetJtgkShow(textView,jtgkList.get(i).getName());
			}
		}

		// The edit panel is inflated once and holds the checkbox list; it stays hidden until the
		// family-condition edit button is pressed.
		View jtgk_edit_view = LayoutInflater.from(context).inflate(
				R.layout.qgpt_show_mqtz_details_jtgk_view, null, false);
		qgpt_default_jtgk_layout_edit.addView(jtgk_edit_view);
		
		jtgk_edit_view.findViewById(R.id.qgpt_mqtz_detail_jtgk_sava)
				.setOnClickListener(listener);
		jtgk_edit_view.findViewById(R.id.qgpt_mqtz_detail_jtgk_cancle)
				.setOnClickListener(listener);

		scrollListView = (ScrollListView) jtgk_edit_view
				.findViewById(R.id.qgpt_jdgl_detail_jtgk_list_listview);
		// When no condition can be chosen, the adapter stays null; the edit button checks the same
		// size before it uses the adapter.
		if (allJtgkList.size() > 0) {
			adapter = new ShowQgptMqtzMultilpAdapter(context, allJtgkList);
			scrollListView.setAdapter(adapter);
			scrollListView.setOnItemClickListener(itemClickListener);
		}
	}

	/**
	 * Toggles all four section edit buttons together; it needs initView to have found them.
	 */
	public void doShowEditView(boolean isShowEdit) {
		if (isShowEdit) {
			qgpt_default_hkxx_edit.setVisibility(View.VISIBLE);
			qgpt_default_hzxx_edit.setVisibility(View.VISIBLE);
			qgpt_default_jtcy_edit.setVisibility(View.VISIBLE);
			qgpt_default_jtgk_edit.setVisibility(View.VISIBLE);
		} else {
			qgpt_default_hkxx_edit.setVisibility(View.GONE);
			qgpt_default_hzxx_edit.setVisibility(View.GONE);
			qgpt_default_jtcy_edit.setVisibility(View.GONE);
			qgpt_default_jtgk_edit.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes one person into the given view and registers that person's editors and buttons.
	 * isFrist marks the head, whose name is shown without the relation in brackets and whose
	 * delete button is hidden.
	 */
	private void doSetFamilyContent(View contentView,ShowQgptMqtzPersonEntry entry,boolean isFrist) {
		//姓名需要加括号的关系
		if(isFrist){
			doSetTextShow(contentView, R.id.qgpt_mqtz_xm, entry.getName());
		}else{
			doSetTextShow(contentView, R.id.qgpt_mqtz_xm, entry.getName()+" （"+entry.getRsName()+" ）");
		}
		doSetTextShow(contentView, R.id.qgpt_mqtz_sjhm, entry.getPhone());//手机
		doSetTextShow(contentView, R.id.qgpt_mqtz_cym, entry.getOtherName());//曾用名
		doSetTextShow(contentView, R.id.qgpt_mqtz_xb, entry.getSexName());//性别
		doSetTextShow(contentView, R.id.qgpt_mqtz_csd, entry.getPlaceOfBirth());//出生地
		doSetTextShow(contentView, R.id.qgpt_mqtz_mz, entry.getMzName());//民族//添加民族
		doSetTextShow(contentView, R.id.qgpt_mqtz_jg, entry.getNativePlace());//籍贯
		doSetTextShow(contentView, R.id.qgpt_mqtz_csrq, ShowFlagHelper.getYears(entry.getBirthday()));//出生日期//格式需要处理
		doSetTextShow(contentView, R.id.qgpt_mqtz_zz, entry.getOtherAddress());//现居住地址
		doSetTextShow(contentView, R.id.qgpt_mqtz_zjxy, entry.getReligion());//信仰的宗教
		doSetTextShow(contentView, R.id.qgpt_mqtz_sfzh, entry.getIDNumber());//身份证号
		// A unit suffix is added to height and a type suffix to blood type, so the stored tag text
		// holds the suffix too.
		doSetTextShow(contentView, R.id.qgpt_mqtz_sg,entry.getHeight()+"米");//身高
		doSetTextShow(contentView, R.id.qgpt_mqtz_xx, entry.getTypeOfBlood()+"型");//血型
		doSetTextShow(contentView, R.id.qgpt_mqtz_whcd, entry.getEducation());//文化程度
		doSetTextShow(contentView, R.id.qgpt_mqtz_hyzk, entry.getMarriage());//婚姻状况
		doSetTextShow(contentView, R.id.qgpt_mqtz_fwcs, entry.getCompany());//复退军人/服务处所
		doSetTextShow(contentView, R.id.qgpt_mqtz_zy, entry.getOccupation());//职业
		doSetTextShow(contentView, R.id.qgpt_mqtz_zzmm, entry.getZzmm());//政治面貌
		// For the head this is the shared root view, which is not in the member container.
		contentList.add(contentView);
		//取值
		List<EditText> oneJtcyList=new ArrayList<EditText>();
		// Only these four fields can be edited, in this order: phone, address, education,
		// marriage; doReMendingEvent reads indexes 0 to 3 in the same order.
		oneJtcyList.add(getEditText(contentView, R.id.qgpt_mqtz_sjhm));
		oneJtcyList.add(getEditText(contentView, R.id.qgpt_mqtz_zz));
		oneJtcyList.add(getEditText(contentView, R.id.qgpt_mqtz_whcd));
		oneJtcyList.add(getEditText(contentView, R.id.qgpt_mqtz_hyzk));
		jtcyEditList.add(oneJtcyList);
		
		// The tag marks the bar as head or member, so doShowHz can open only one kind of bar.
		View btnLayout =contentView.findViewById(R.id.qgpt_mqtz_detail_jtcy_layout);
		if(isFrist){
			btnLayout.setTag("户主");
		}else{
			btnLayout.setTag("家庭成员");
		}
		editList.add(btnLayout);
		
		View deleteViews=contentView.findViewById(R.id.qgpt_mqtz_detail_jtcy_delete);
		// The tag is the 1-based count after the add plus an action word, e.g. the third person
		// gets "3delete"; tagListener subtracts 1 to get index 2.
		deleteViews.setTag(editList.size()+"delete");
		deleteViews.setOnClickListener(tagListener);
		// The head's row cannot be deleted from here, because its delete button is hidden.
		if(isFrist){
			deleteViews.setVisibility(View.GONE);
		}
		
		View savaViews=contentView.findViewById(R.id.qgpt_mqtz_detail_jtcy_sava);
		savaViews.setTag(editList.size()+"sava");
		savaViews.setOnClickListener(tagListener);
		
		View cancelsViews=contentView.findViewById(R.id.qgpt_mqtz_detail_jtcy_cancle);
		cancelsViews.setTag(editList.size()+"cancle");
		cancelsViews.setOnClickListener(tagListener);
	}

	
	
	private void doSetJtgkShow(TextView textView,String param){
		textView.setText(param);
	}
	
	private TextView doSetTextView(View contentView, int id) {
		TextView textView = (TextView) contentView.findViewById(id);
		textView.setOnClickListener(listener);
		return textView;
	}

	/**
	 * Every display field starts disabled, so it reads as plain text until doShowEdit enables it.
	 */
	private void doSetTextShow(View contentView, int id, String param) {
		EditText editText = getEditText(contentView, id);
		editText.setEnabled(false);
		editText.setText(param);
		// The tag keeps the text shown at display time. doResitRemeding reads it back to undo
		// edits, and doSavaSuccessShowingDialog updates it after a successful save.
		editText.setTag(param);
	}

	private EditText getEditText(View contentView, int id) {
		EditText editText = (EditText) contentView.findViewById(id);
		return editText;
	}

	/**
	 * Removes every space, not just outer ones, so "138 0000" becomes "1380000"; the saved values
	 * and tags use this form.
	 */
	private String getEditTextStr(EditText editText){
		return editText.getText().toString().replace(" ", "");
	}
	
	/**
	 * Clears any children the container has before returning it.
	 */
	private LinearLayout getLinearLayout(View contentView,int id) {
		LinearLayout layout = (LinearLayout) contentView.findViewById(id);
		if (layout.getChildCount() > 0) {
			layout.removeAllViews();
		}
		return layout;
	}
	
	/**
	 * 是否显示编辑
	 * @param isShowing
	 * @param position
	 */
	private void doShowEdit(boolean isShowing,int position){
		// Switches one person's four editors between an editable framed look and a disabled
		// transparent look.
		List<EditText> list=jtcyEditList.get(position);
		if(isShowing){
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setBackgroundResource(R.drawable.edittext_small);
				list.get(i).setEnabled(true);
			}
		}else{
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
				list.get(i).setEnabled(false);
			}
		}
	}
	
	/**
	 * Opens the bar and enables the editors for every entry of the chosen kind, so pressing the
	 * member edit button opens all member rows at once.
	 */
	private void doShowHz(boolean isShowingHz){
		if (isShowingHz) {
			// 显示 户主
			for (int i = 0; i < editList.size(); i++) {
				if ("户主".equals(editList.get(i).getTag().toString())) {
					editList.get(i).setVisibility(View.VISIBLE);
					doShowEdit(true,i);
				}
			}
		} else {
			// 显示 家庭成员
			for (int i = 0; i < editList.size(); i++) {
				if ("家庭成员".equals(editList.get(i).getTag().toString())) {
					editList.get(i).setVisibility(View.VISIBLE);
					doShowEdit(true,i);
				}
			}
		}
	}

	
	/**
	 * Hides the bar and locks the editors; it changes no text.
	 */
	private void doUnShowDisplay(int position){
		editList.get(position).setVisibility(View.GONE);
		doShowEdit(false,position);
	}
	
	/**
	 * Puts each editor's tag text back, which undoes unsaved typing, then locks the row.
	 */
	private void doResitRemeding(int position){
		
		List<EditText> lists=jtcyEditList.get(position);
		for (int i = 0; i < lists.size(); i++) {
			String param=lists.get(i).getTag().toString();
			lists.get(i).setText(param);
		}
		
		doShowEdit(false, position);
		doUnShowDisplay(position);
	}
	
	/**
	 * 更新数据，关闭对话框
	 * @param position
	 */
	public void doSavaSuccessShowingDialog(int position){
		// Saves the space-stripped text as the new tag, so a later cancel restores the saved
		// values rather than the older ones.
		for (EditText editText : jtcyEditList.get(position)) {
			editText.setTag(getEditTextStr(editText));
		}
		doShowEdit(false, position);
		doUnShowDisplay(position);
		dialog.dismiss();
	}
	
	/**
	 * 数据异常，回读上一次信息，关闭对话框
	 * @param position
	 */
	public void doErrorShowingDialog(int position){
		// Needs the dialog from a submit to still be showing, since it is dismissed without a null
		// check.
		doShowEdit(false, position);
		doResitRemeding(position);
		doUnShowDisplay(position);
		dialog.dismiss();
	}
	
	/**
	 * Checks the address, then posts the edited phone, address, education and marriage with the
	 * person's other stored values; the result comes back through the handler.
	 */
	private void doReMendingEvent(final int position){

		List<EditText> lists = jtcyEditList.get(position);

		// The values are read on the calling thread before the worker starts, so the worker uses
		// no view.
		final String phone =getEditTextStr(lists.get(0));
		final String address = getEditTextStr(lists.get(1));
		final String whcd = getEditTextStr(lists.get(2));
		final String hyzk =getEditTextStr(lists.get(3));
		// An empty address stops the submit with a message, and the row stays open for editing.
		if (StringUtils.empty(address)) {
			ShowFlagHelper.doColsedDialog(context, "提示", "维护的现居地址不能为空！请输入...");
		} else {
			dialog = ProgressDialog.show(context, "", "数据正在提交中，请稍等待...");
			new Thread() {
				@Override
				public void run() {
				    
					// position is a personList index; the code handed to the helper is
					// position+44, so row 2 sends 46.
					ShowQgptMqtzPersonEntry entry=personList.get(position);
					//id，户主id, 户id, 姓名，手机, 曾用名，出生日期, 民族, 籍贯,地址, 宗教,证件号, 血型, 户别, 文化程度,婚姻状况, 服务处所, 职业，身高
					ShowQgptDataApplyHelpor.getInstall(shared).addOrUpdateMqtzFamily(handler, position+44, 
							entry.getAid(), entry.getFid(), entry.getName(), phone, entry.getOtherName(), 
							entry.getBirthday(), entry.getMzName(), entry.getNativePlace(), address, 
							entry.getReligion(), entry.getIDNumber(), entry.getTypeOfBlood(), entry.getRelationship(), 
							whcd, hyzk, entry.getCompany(), entry.getOccupation(),entry.getHeight());
				}
			}.start();
			

		}
	}

	////删除家庭成员
	private void doDeleteFamily(final int position){
		
		// The dialog is kept in the shared field so doDeleteSuccessDialog can close it; a delete
		// sends code position+70.
		dialog = ProgressDialog.show(context, "", "数据正在提交中，请稍等待...");
		new Thread() {
			@Override
			public void run() {
				ShowQgptMqtzPersonEntry entry=personList.get(position);
				ShowQgptDataApplyHelpor.getInstall(shared).deleteQgptMqtzFamily(entry.getAid(), entry.getFid(), handler, position+70);
			}
		}.start();
	}
	
	/**
	 * 删除成功，视图移除，不提醒相关的内容
	 * @param position
	 */
	public void  doDeleteSuccessDialog(int position){
		// contentList holds the member's inflated row, so removing it takes the person off screen.
		// The list entries stay, so the other tag indexes still match.
		qgpt_default_jtcy_layout.removeView(contentList.get(position));
		dialog.dismiss();
	}
	
	
	/**
	 * 显示户籍信息视图
	 * @param isShowing
	 */
	private void doShowHkXXEdit(boolean isShowing){
		// Shows the save/cancel bar and gives the address editor a frame; unlike member fields,
		// its enabled state is not changed here.
		if(isShowing){
			qgpt_mqtz_detail_hkxx_layout.setVisibility(View.VISIBLE);
			hkZZEditText.setBackgroundResource(R.drawable.edittext_small);
		}else{
			qgpt_mqtz_detail_hkxx_layout.setVisibility(View.GONE);
			hkZZEditText.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		}
	}
	
	private void doSavaHkxxEdit() {
		// Reads the address before the worker starts; the other household values come from
		// mqtzEntry, and code 88 goes with the request.
		final String address = getEditTextStr(hkZZEditText);
		dialog = ProgressDialog.show(context, "", "数据正在提交中，请稍等待...");
		new Thread() {
			@Override
			public void run() {
				//这只是一个编辑户籍信息
				//hkid,组织id, 户别, 户号, 现居地址
				ShowQgptDataApplyHelpor.getInstall(shared).addOrUpdateMqtzHk(handler, 
						88, mqtzEntry.getId(), 
						mqtzEntry.getOrgId(), 
						mqtzEntry.getTypes(), 
						mqtzEntry.getAcountNum(), address);
			}
		}.start();
	}
	/**
	 * Stores the saved address as the tag, so a later cancel keeps it.
	 */
	public void doSavaHkxxSuccess(){
		hkZZEditText.setTag(getEditTextStr(hkZZEditText));
		doShowHkXXEdit(false);
		dialog.dismiss();
	}
	public void doSavaHkxxError(){
		// Restores the last saved address, because the edit text may hold unsaved input.
		hkZZEditText.setText(String.valueOf(hkZZEditText.getTag()));
		doShowHkXXEdit(false);
		dialog.dismiss();
	}
	
	/**
	 * Only one of the two family-condition panels is visible at a time: the read-only labels or
	 * the checkbox editor.
	 */
	private void doShowEditJtgkView(boolean isShowing){
		if(isShowing){
			qgpt_default_jtgk_layout.setVisibility(View.GONE);
			qgpt_default_jtgk_layout_edit.setVisibility(View.VISIBLE);
		}else{
			qgpt_default_jtgk_layout.setVisibility(View.VISIBLE);
			qgpt_default_jtgk_layout_edit.setVisibility(View.GONE);
		}
	}
	
	// 对已有的家庭概况进行选中显示动作
	private void doShowChoiceJtgk() {
		// Resets every row to unchecked, then checks each current condition at its position in
		// allJtgkList, using equals. E.g. all=[A,B,C] and current=[C] give
		// {0:false,1:false,2:true}.
		map = adapter.getMap();
		for (Integer key : map.keySet()) {
			map.put(key, false);
		}
		for (int i = 0; i < jtgkList.size(); i++) {
			if (allJtgkList.contains(jtgkList.get(i))) {
				map.put(allJtgkList.indexOf(jtgkList.get(i)), true);
			}
		}
		adapter.setMap(map);
	}
	
	// 十大家庭概况单击事件
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Flips the row's checkbox and stores its new state under the row index, then redraws
			// the list.
			CheckBox checkBox=(CheckBox)(view.findViewById(R.id.qgpt_mqtz_details_jtgk_check));
			checkBox.toggle();
			map.put(position, checkBox.isChecked());
			adapter.notifyDataSetChanged();
		}
	};
	
	private void doSavaJtgkEdit() {
		StringBuffer buffer=new StringBuffer();
		// Walks indexes 0 to map.size()-1 and adds the id of each checked row with a trailing
		// comma, e.g. rows 0 and 2 checked give "idA,idC,".
		for(int i=0;i<map.size();i++){
			if(map.get(i)){
				buffer.append(allJtgkList.get(i).getId()+",");
			}
		}
		// The ids are fixed here so the worker does not read the map; the request goes with code
		// 99.
		final String ids = buffer.toString();
		dialog = ProgressDialog.show(context, "", "数据正在提交中，请稍等待...");
		new Thread() {
			@Override
			public void run() {
				//hkid，家庭概况
				ShowQgptDataApplyHelpor.getInstall(shared).addOrUpdateMqtzJtgk(handler, 99, mqtzEntry.getId(),"1", ids);
			}
		}.start();
	}
	
	/**
	 * Takes the returned list as the new current set and rebuilds the labels from it, replacing
	 * the old ones.
	 */
	public void doSavaJtgkSuccess(ArrayList<TypeEntry> list){
		jtgkList = list;
		qgpt_default_jtgk_layout.removeAllViews();
		if(list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.qgpt_show_mqtz_details_jtgk_item, null, false);
				qgpt_default_jtgk_layout.addView(textView);
				doSetJtgkShow(textView,list.get(i).getName());
			}
		}
		doShowEditJtgkView(false);
		dialog.dismiss();
	}
	
	/**
	 * The checkbox states are left as they are; the next edit press resets them from jtgkList.
	 */
	public void doSavaJtgkError(){
		doShowEditJtgkView(false);
		dialog.dismiss();
	}
	
	/**
	 * Handles the section edit buttons, the save and cancel buttons, and the two view buttons,
	 * which only send the handler codes -20 and -21.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			
			switch (view.getId()) {
			
			case R.id.qgpt_mqtz_detail_hkxx_sava://户签地址编辑
				doSavaHkxxEdit();
				break;
			case R.id.qgpt_mqtz_detail_hkxx_cancle://户口地址编辑
				// Cancel puts the last saved address back from the tag before hiding the bar.
				hkZZEditText.setText(String.valueOf(hkZZEditText.getTag()));
				doShowHkXXEdit(false);
				break;	
				
			case R.id.qgpt_default_hkxx_edit:
				doShowHkXXEdit(true);
				break;	
			case R.id.qgpt_default_jtgk_edit://家庭概况编辑
				// The adapter exists only when allJtgkList is non-empty, so this check keeps
				// doShowChoiceJtgk from reaching a null adapter.
				if (allJtgkList.size() > 0) {
					doShowEditJtgkView(true);
					doShowChoiceJtgk();
				} else {
					ShowFlagHelper.doColsedDialog(context, "提示", "未设置相关的可编辑内容，家庭概况不可编辑！");
				}
				break;
				
			case R.id.qgpt_default_hzxx_edit://户主信息编辑
				doShowHz(true);
				break;
			case R.id.qgpt_default_jtcy_edit://其他家庭成员编辑
				doShowHz(false);
				break;
				
				//查看走访信息
			case R.id.qgpt_default_ckghlsdaxx:{//查看入户走访信息
				handler.sendEmptyMessage(-20);
				break;
			}
			case R.id.qgpt_default_ckghfysxxx:
				handler.sendEmptyMessage(-21);
				break;
			case R.id.qgpt_mqtz_detail_jtgk_sava://保存 十大家庭概况信息
				doSavaJtgkEdit();
				break;
			case R.id.qgpt_mqtz_detail_jtgk_cancle://取消 十大类家庭概况
				doShowEditJtgkView(false);
				break;	
			default:
				break;
			}
		}
	};

	//tag 监听，三件事件在一起做
	private View.OnClickListener tagListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the tag set in doSetFamilyContent, strips the action word and subtracts 1, so
			// "2sava" becomes index 1 for the save.
			String position_str=v.getTag().toString();
			if(position_str.endsWith("delete")){
				int position=Integer.parseInt(position_str.replace("delete", ""))-1;
				doDeleteFamily(position);
			}else if(position_str.endsWith("sava")){
				int position=Integer.parseInt(position_str.replace("sava", ""))-1;
				doReMendingEvent(position);
			}else if(position_str.endsWith("cancle")){
				int position=Integer.parseInt(position_str.replace("cancle", ""))-1;
				doResitRemeding(position);
			}
		}
	};
	
	
	
}
