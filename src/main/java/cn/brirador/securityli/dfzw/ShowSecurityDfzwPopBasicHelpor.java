/*
 * Builds a full-screen popup form for one month's statistics, in one of three layouts chosen by a
 * table-type flag, and posts the filled form to the owner's Handler. The popup is inflated once,
 * on the first show; its input fields are collected in a fixed order into editTextList, and that
 * order maps field i to entry item i+1. Every show first clears the form. The overload that takes
 * an entry then refills the form and locks the month, which marks the save as an edit. Saving
 * converts the month text and the fields into a ShowDfzwBasicEntry and sends it as message -20,
 * with arg2 set to 0 for a new record or 1 for an edit.
 */
package cn.brirador.securityli.dfzw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.ShowDfzwBasicEntry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.securityli.utils.ChoiceTypeDialog;
import cn.brirador.securityli.utils.FlagHelpor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 月度统计数据录入弹出窗口辅助类
 * 
 */
public class ShowSecurityDfzwPopBasicHelpor implements Serializable{

	private static final long serialVersionUID = 1L;
	private Context context;
	private Handler handler;
	//弹出窗口
	private PopupWindow popupWindow = null;  
	/**
	 * Month view; it is opened as a picker on click and is read as the record's month on save.
	 */
	private TextView monthEditText;
	/**
	 * Month picker dialog, created on the first click of the month view and then reused.
	 */
	private ChoiceTypeDialog yhdialog;
	/**
	 * Input fields in layout order; index i is saved to and loaded from item i+1 of the entry.
	 */
	private List<EditText> editTextList;
	/**
	 * Month choices handed to the picker dialog, loaded once in the constructor.
	 */
	private List<TypeEntry> dateList;
	/**
	 * Table type of the last show; -1 until the first call, and it selects which field ids are
	 * collected and whether items 15 to 17 are used.
	 */
	private int ruleType = -1;
	/**
	 * 1 while the form holds an existing record loaded by initViewData, otherwise 0; it is sent as
	 * arg2 of the save message.
	 */
	private int isRemendTag = 0;
	
	public ShowSecurityDfzwPopBasicHelpor(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		editTextList = new ArrayList<EditText>();
		dateList = FlagHelpor.getChoiceYear2Month();
	}
	
	/**
	 * 显示基本信息弹出框
	 * @param basicView
	 * @param flag	表格类型，决定加载的布局与输入框
	 */
	@SuppressLint("InflateParams")
	public void doShowBasicPopuWidows(View basicView, int flag, int zdrs) {
		// When the same type is shown again, the existing popup is shown here, and execution still
		// continues to the reset and the second show below.
		if(ruleType == flag) {
			if (popupWindow != null) {
				popupWindow.showAsDropDown(basicView);
			}
		}
		// ruleType must be stored before doAddEditInit runs, because that method picks its field
		// ids from ruleType rather than from the flag.
		ruleType = flag;
		// The layout is built only while popupWindow is null, so the flag of the first call fixes
		// the layout and the field list for the life of this helper.
		if (popupWindow == null) {
			editTextList.clear();
			View contentView = null;
			// Flag 1 uses the 14-field basic layout, flag 2 the 17-field layout, and any other
			// value the other 17-field layout.
			if(flag == 1) {
				contentView = LayoutInflater.from(context).inflate(R.layout.show_security_dfzw_pop_basic, null);
			} else if(flag == 2) {
				contentView = LayoutInflater.from(context).inflate(R.layout.show_security_dfzw_pop_yhbz, null);
			} else {
				contentView = LayoutInflater.from(context).inflate(R.layout.show_security_dfzw_pop_wxhxp, null);
			}
			popupWindow = new PopupWindow(contentView);
			// 设置PopupWindow的窗体的大小
			popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
			// 设置整个popupwindow的样式
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Outside touches, together with the background drawable and focus, let a tap outside
			// dismiss the popup.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOnDismissListener(null);
			monthEditText = (TextView) contentView.findViewById(R.id.monthTextView);
			monthEditText.setOnClickListener(listener);
			doAddEditInit(contentView);
			contentView.findViewById(R.id.resitBtn).setOnClickListener(listener);
			contentView.findViewById(R.id.savaBtn).setOnClickListener(listener);
			popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		}
		//恢复一下数据,每次都必须恢复一下数据
		doReseatEditText();
		// The reset above runs on every show, so a plain show always opens an empty, unlocked form
		// for a new record.
		popupWindow.showAsDropDown(basicView);
	}
	
	/**
	 * 加载历史数据或者是编辑数据
	 * @param basicView
	 * @param flag
	 * @param zdrs
	 * @param entry
	 */
	public void doShowBasicPopuWidows(View basicView, int flag, int zdrs, ShowDfzwBasicEntry entry) {
		//显示弹出框
		doShowBasicPopuWidows(basicView, flag, zdrs);
		// Runs after the reset in the show above, so the loaded values replace the cleared ones; a
		// null entry leaves the form empty and marks the save as new.
		initViewData(entry);
	}
	
	/**
	 * Handles the close, save and month views; all three are wired only when the popup is created.
	 */
	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.resitBtn) {//关闭
				doClosedPopupWindow();
			}else if (id == R.id.savaBtn) {//保存
				doSavaEvent();
			}else if (id == R.id.monthTextView) {//年月信息时间
				if(yhdialog == null) {
					yhdialog = new ChoiceTypeDialog(context, null, 11);
				}
				// Hands the month view and the month list to the dialog each time the month is
				// tapped.
				yhdialog.showDialog("请选择统计的月份", monthEditText, dateList);
			}
		}
	};
	
	/**
	 * 关闭PopWindow
	 */
	public void doClosedPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {  
			popupWindow.dismiss();
        }
	}
	
	/**
	 * 保存数据
	 */
	private void doSavaEvent(){
		// Spaces are removed before the check, so a month made only of spaces counts as empty and
		// shows a toast without sending anything.
		String paramStr = monthEditText.getText().toString().replace(" ", "");
		if(StringUtils.empty(paramStr)) {
			ToastUtils.doShowToast("月份不能为空，请选择月份！");
		} else {
			// A picked month in the form "Y年M月" becomes "Y-M"; text without 年 is sent unchanged.
			if(paramStr.contains("年")) {
				paramStr = paramStr.replace("年", "-").replace("月", "");
			}
			Message msg = new Message();
			msg.what = -20;
			// Tells the receiver whether this save replaces an existing record (1) or adds a new
			// one (0).
			msg.arg2 = isRemendTag;
			ShowDfzwBasicEntry entry = new ShowDfzwBasicEntry();
			entry.setMonth(paramStr);
			// Items 1 to 14 are read for every type; each blank field is sent as "0" by
			// getEditTextShow.
			entry.setItem1(getEditTextShow(editTextList.get(0)));
			entry.setItem2(getEditTextShow(editTextList.get(1)));
			entry.setItem3(getEditTextShow(editTextList.get(2)));
			entry.setItem4(getEditTextShow(editTextList.get(3)));
			entry.setItem5(getEditTextShow(editTextList.get(4)));
			entry.setItem6(getEditTextShow(editTextList.get(5)));
			entry.setItem7(getEditTextShow(editTextList.get(6)));
			entry.setItem8(getEditTextShow(editTextList.get(7)));
			entry.setItem9(getEditTextShow(editTextList.get(8)));
			entry.setItem10(getEditTextShow(editTextList.get(9)));
			entry.setItem11(getEditTextShow(editTextList.get(10)));
			entry.setItem12(getEditTextShow(editTextList.get(11)));
			entry.setItem13(getEditTextShow(editTextList.get(12)));
			entry.setItem14(getEditTextShow(editTextList.get(13)));
			// Only types 2 and 3 send items 15 to 17.
			if(this.ruleType == 2 || this.ruleType == 3) {
				entry.setItem15(getEditTextShow(editTextList.get(14)));
				entry.setItem16(getEditTextShow(editTextList.get(15)));
				entry.setItem17(getEditTextShow(editTextList.get(16)));
			}
			msg.obj = entry;
			handler.sendMessage(msg);
			// Closes only after the message is sent; a failed month check returns above and leaves
			// the popup open.
			doClosedPopupWindow();
		}
	}
	
	/**
	 * 清空所有输入框
	 */
	private void doReseatEditText(){
		// The numeric fields and the month are cleared here, and the month is unlocked for a new
		// record.
		for(EditText editText : editTextList) {
			editText.setText("");
		}
		// The month is cleared and unlocked separately from the loop, since it is a TextView and
		// not in editTextList.
		monthEditText.setText("");
		monthEditText.setEnabled(true);
		isRemendTag = 0;
	}
	
	/**
	 * 添加视图
	 * @param contentView
	 */
	private void doAddEditInit(View contentView){
		// The order of each add fixes the item number the field maps to, so inserting or
		// reordering ids shifts items in both saving and loading.
		if(this.ruleType == 1) {
			editTextList.add(getEditText(contentView, R.id.zdryEditText));
			editTextList.add(getEditText(contentView, R.id.zdqyEditText));
			editTextList.add(getEditText(contentView, R.id.pcfxxsEditText));
			editTextList.add(getEditText(contentView, R.id.sksEditText));
			editTextList.add(getEditText(contentView, R.id.gjcclcsEditText));
			editTextList.add(getEditText(contentView, R.id.jcfxxsEditText));
			editTextList.add(getEditText(contentView, R.id.kzxcxcEditText));
			editTextList.add(getEditText(contentView, R.id.wlxcEditText));
			editTextList.add(getEditText(contentView, R.id.bkzzxcEditText));
			editTextList.add(getEditText(contentView, R.id.dsmtxcEditText));
			editTextList.add(getEditText(contentView, R.id.ffxczlEditText));
			editTextList.add(getEditText(contentView, R.id.jdjbEditText));
			editTextList.add(getEditText(contentView, R.id.csjbEditText));
			editTextList.add(getEditText(contentView, R.id.ffjbjjEditText));
		} else if(this.ruleType == 2) {
			editTextList.add(getEditText(contentView, R.id.scEditText));
			editTextList.add(getEditText(contentView, R.id.xsEditText));
			editTextList.add(getEditText(contentView, R.id.ccEditText));
			editTextList.add(getEditText(contentView, R.id.ysEditText));
			editTextList.add(getEditText(contentView, R.id.hyEditText));
			editTextList.add(getEditText(contentView, R.id.lhEditText));
			editTextList.add(getEditText(contentView, R.id.yfEditText));
			editTextList.add(getEditText(contentView, R.id.lfEditText));
			editTextList.add(getEditText(contentView, R.id.lsjEditText));
			editTextList.add(getEditText(contentView, R.id.yxEditText));
			editTextList.add(getEditText(contentView, R.id.scgjEditText));
			editTextList.add(getEditText(contentView, R.id.gzyhbzcpbcpEditText));
			editTextList.add(getEditText(contentView, R.id.fkEditText));
			editTextList.add(getEditText(contentView, R.id.zacljlEditText));
			editTextList.add(getEditText(contentView, R.id.zaclxjEditText));
			editTextList.add(getEditText(contentView, R.id.jgjyEditText));
			editTextList.add(getEditText(contentView, R.id.pxEditText));
		} else {
			editTextList.add(getEditText(contentView, R.id.scEditText));
			editTextList.add(getEditText(contentView, R.id.xsEditText));
			editTextList.add(getEditText(contentView, R.id.ccEditText));
			editTextList.add(getEditText(contentView, R.id.ysEditText));
			editTextList.add(getEditText(contentView, R.id.jcEditText));
			editTextList.add(getEditText(contentView, R.id.qyEditText));
			editTextList.add(getEditText(contentView, R.id.cyEditText));
			editTextList.add(getEditText(contentView, R.id.ejmEditText));
			editTextList.add(getEditText(contentView, R.id.qpEditText));
			editTextList.add(getEditText(contentView, R.id.yqEditText));
			editTextList.add(getEditText(contentView, R.id.myEditText));
			editTextList.add(getEditText(contentView, R.id.qtEditText));
			editTextList.add(getEditText(contentView, R.id.fkEditText));
			editTextList.add(getEditText(contentView, R.id.zacljlEditText));
			editTextList.add(getEditText(contentView, R.id.zaclxjEditText));
			editTextList.add(getEditText(contentView, R.id.jgjyEditText));
			editTextList.add(getEditText(contentView, R.id.pxEditText));
		}
	}
	
	/**
	 * 加载已有的数据到视图
	 * @param entry
	 */
	private void initViewData(ShowDfzwBasicEntry entry) {
		if(entry != null) {
			isRemendTag = 1;
			monthEditText.setText(entry.getMonth());
			// Locking the month keeps an edited record under the month it was loaded with.
			monthEditText.setEnabled(false);
			editTextList.get(0).setText(entry.getItem1());
			editTextList.get(1).setText(entry.getItem2());
			editTextList.get(2).setText(entry.getItem3());
			editTextList.get(3).setText(entry.getItem4());
			editTextList.get(4).setText(entry.getItem5());
			editTextList.get(5).setText(entry.getItem6());
			editTextList.get(6).setText(entry.getItem7());
			editTextList.get(7).setText(entry.getItem8());
			editTextList.get(8).setText(entry.getItem9());
			editTextList.get(9).setText(entry.getItem10());
			editTextList.get(10).setText(entry.getItem11());
			editTextList.get(11).setText(entry.getItem12());
			editTextList.get(12).setText(entry.getItem13());
			editTextList.get(13).setText(entry.getItem14());
			if(this.ruleType == 2 || this.ruleType == 3) {
				editTextList.get(14).setText(entry.getItem15());
				editTextList.get(15).setText(entry.getItem16());
				editTextList.get(16).setText(entry.getItem17());
			}
		} else {
			isRemendTag = 0;
		}
	}
	
	/**
	 * 根据ID获取EditText
	 * @param contentView
	 * @param id
	 * @return
	 */
	private EditText getEditText(View contentView, int id){
		EditText editText = (EditText) contentView.findViewById(id);
		return editText;
	}
	
	/**
	 * 获取输入字符串，为空时返回"0"
	 * @param editText
	 * @return
	 */
	private String getEditTextShow(EditText editText){
		// Spaces anywhere are removed, so " 1 2 " becomes "12", and an empty or all-space field
		// becomes "0".
		String paramStr = editText.getText().toString().replace(" ", "");
		if(StringUtils.empty(paramStr)) {
			paramStr = "0";
		}
		return paramStr;
	}
}
