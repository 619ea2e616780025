/*
 * Shows the details of one item in a Fragment: header fields, attachments, the processing steps,
 * feedback and a satisfaction rating. The host must call setShared, setContentData and setHandler
 * before the view is created. onCreateView binds the views and starts a worker thread that loads
 * the data through ShowDataApplyHelpor and then posts message 0 to the host's handler. The host
 * then calls doHandlerEvent0 on the UI thread to fill the screen. Attachment downloads post
 * what=10, and the host routes that to doHandlerEvent10. Rating submits post what=6, and prompts
 * post what=-1 with the text in obj.
 */
package cn.brirador.mwsa.qgpt.normal.help;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brirador.mwsa.R;
import cn.brirador.mwsentry.FKXXdataInfo;
import cn.brirador.mwsentry.FYXXdataInfo;
import cn.brirador.mwsentry.SthEntry;
import cn.brirador.mwsutils.FileUtils;
import cn.brirador.mwsutils.HttpDownloader;
import cn.brirador.mwsutils.MyIntent;
import cn.brirador.mwsutils.ShowDataApplyHelpor;

import java.io.File;
import java.util.List;

import org.json.JSONException;

/**
 * 事项详情
 */

public class ShowSxcxOtherFragment extends Fragment {

	/**
	 * Filled by getBLXQAdjust only when is_making is not "0"; is_Feedback reads it only in that
	 * same case.
	 */
	private List<FKXXdataInfo> fkxxList;
	/**
	 * Only the first record is read, and it drives the fields, the is_making branch and the stored
	 * rating.
	 */
	private List<FYXXdataInfo> detailed_list;
	/**
	 * Steps list from getSXFCLC; it keeps its earlier value (null at first) if parsing throws.
	 */
	private List<SthEntry> dataInfoslist;
	/**
	 * Attachment entries: getTodoName is the link text, getId the view tag, getTodoContext the
	 * download path.
	 */
	private List<SthEntry> fjList;
	private SharedPreferences shared;// 系统配置信息
	private TextView fyxx_text, blxq_text, fkxx_text, sldw_text, fyrxm_text,
			sex_text, sjhm_text, fyqd_text, rklx_text, jjcd_text, jtzz_text,
			fysx_content_text, sth_fkdw, sth_fkfs, sth_fkr, sth_fksj,
			sth_fkms, myd_text;
	private LinearLayout yb_blxq_layout, yb_blxq_lsitview, sth_fj;
	private RelativeLayout fkxx_layout;
	/**
	 * Flags 2 to 4 being true means the next click opens that section. Flag 1 being true means its
	 * section is shown, so the next click hides it.
	 */
	private boolean is_Open1 = true, is_Open2 = true, is_Open3 = true,
			is_Open4 = true;
	private View myd_layout, contentView, xiangqin_layout_all;
	private RadioGroup sth_myd_rg;
	private ProgressDialog xh_pDialog;
	/**
	 * RiString holds the path of the attachment whose dialog was built last; fj_dk and
	 * doHandlerEvent10 both derive the file name from it.
	 */
	private String RiString, sxsl_id, sxsl_type, is_making;
	private Handler handler;
	private ViewSwitcher viewSwitcher;
	private ProgressDialog progressDialog;
	private Button myd_tj;
	private TextView mydTextView;
	private View myd_textview_layout;
	/**
	 * Only setContentData writes this, setting it to false. When it is true, loadingDatas opens
	 * the steps section, hides the feedback header and attaches no click listeners.
	 */
	private boolean is_from_sxgk = false;

	public ShowSxcxOtherFragment() {

	}

	/**
	 * Must be set before the view is created, because the load thread passes it to
	 * ShowDataApplyHelpor.
	 */
	public void setShared(SharedPreferences shared) {
		this.shared = shared;
	}

	// 设置主界面传过来的数据
	public void setContentData(String sxid, String sxsl_type) {

		this.sxsl_id = sxid;
		this.sxsl_type = sxsl_type;
		this.is_from_sxgk = false;
	}

	/**
	 * Required before view creation: the load thread posts message 0 to this handler directly,
	 * while sendMessage skips a null handler.
	 */
	public void setHandler(Handler handler) {

		this.handler = handler;
	}

	/**
	 * initView has to run before addEvent because loadingDatas uses the bound views and
	 * clickListener.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.normal_show_sxcx_details_other,
				container, false);
		initView(contentView);
		addEvent();
		return contentView;
	}

	private void initView(View view) {
		fyxx_text = (TextView) view.findViewById(R.id.fyxx_text);
		blxq_text = (TextView) view.findViewById(R.id.blxq_text);
		fkxx_text = (TextView) view.findViewById(R.id.fkxx_text);
		xiangqin_layout_all = view.findViewById(R.id.fyxx_is_open);
		fkxx_layout = (RelativeLayout) view.findViewById(R.id.sth_fkxx_lay);
		yb_blxq_layout = (LinearLayout) view
				.findViewById(R.id.yb_blxq_layout);
		yb_blxq_lsitview = (LinearLayout) view
				.findViewById(R.id.yb_blxq_lsitview);
		sldw_text = (TextView) view.findViewById(R.id.sldw_text);
		fyrxm_text = (TextView) view.findViewById(R.id.fyrxm_text);
		sex_text = (TextView) view.findViewById(R.id.sex_text);
		sjhm_text = (TextView) view.findViewById(R.id.sjhm_text);
		fyqd_text = (TextView) view.findViewById(R.id.fyqd_text);
		rklx_text = (TextView) view.findViewById(R.id.rklx_text);
		jjcd_text = (TextView) view.findViewById(R.id.jjcd_text);
		jtzz_text = (TextView) view.findViewById(R.id.jtzz_text);
		fysx_content_text = (TextView) view
				.findViewById(R.id.fysx_content_text);
		sth_fkdw = (TextView) view.findViewById(R.id.sth_fkdw);
		sth_fkfs = (TextView) view.findViewById(R.id.sth_fkfs);
		sth_fkr = (TextView) view.findViewById(R.id.sth_fkr);
		sth_fksj = (TextView) view.findViewById(R.id.sth_fksj);
		sth_fkms = (TextView) view.findViewById(R.id.sth_fkms);
		myd_text = (TextView) view.findViewById(R.id.myd_text);
		sth_fj = (LinearLayout) view.findViewById(R.id.sth_fj);
		myd_layout = view.findViewById(R.id.sth_myd_lay);
		sth_myd_rg = (RadioGroup) view.findViewById(R.id.sth_myd_rg);

		// Maps the checked button to pjTAG: my gives "1", jmy "2", bmy "3", wpj "0". Any other id
		// leaves pjTAG unchanged.
		sth_myd_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						if (arg1 == R.id.my) {

							pjTAG = "1";

						} else if (arg1 == R.id.jmy) {

							pjTAG = "2";
						} else if (arg1 == R.id.bmy) {

							pjTAG = "3";
						} else if (arg1 == R.id.wpj) {
							pjTAG = "0";
						}

					}
				});
		viewSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
		// Switches to the second child while loading; doHandlerEvent0 calls showPrevious once the
		// data is in.
		viewSwitcher.showNext();

		mydTextView = (TextView) view.findViewById(R.id.myd_textview);
		myd_tj = (Button) view.findViewById(R.id.myd_tj);
		myd_textview_layout = view.findViewById(R.id.myd_textview_layout);

		// This button swaps the read-only rating text for the radio group.
		view.findViewById(R.id.myd_change).setOnClickListener(clickListener);

		// Shown when myd_tj is clicked; cancelled by the submit thread or by closeDialog.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("数据提交中，请等待...");

	}

	/**
	 * Rating code "0" to "3" sent by sxcx_myd; set by the radio listener and by is_Feedback from
	 * the stored rating.
	 */
	private String pjTAG = "0";

	private void addEvent() {

		loadingDatas();

	}

	/**
	 * One listener serves every clickable view and dispatches on the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.fyxx_text) {

				if (is_Open1) {
					xiangqin_layout_all.setVisibility(View.GONE);
					fyxx_text
							.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.ico_add), null, null,
									null);
					is_Open1 = false;
				} else {
					xiangqin_layout_all.setVisibility(View.VISIBLE);
					fyxx_text
							.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.ico_delect), null, null,
									null);
					is_Open1 = true;
				}

			} else if (id == R.id.blxq_text) {
				doShowBlqk();
			} else if (id == R.id.fkxx_text) {
				doShowFkxx();
			} else if (id == R.id.myd_text) {
				doShowMyd();
			}

			else if (id == R.id.myd_tj) {
				// The dialog is shown before the submit thread starts; that thread cancels it
				// after posting its result.
				progressDialog.show();
				sxcx_myd();
			} else if (id == R.id.myd_change) {
				doShowChangeMydLayout(true);
			}
		}

	};

	/**
	 * The first call comes from doHandlerEvent0, which opens the section and sets is_Open2 to
	 * false.
	 */
	private void doShowBlqk() {
		if (is_Open2) {
			yb_blxq_layout.setVisibility(View.VISIBLE);
			blxq_text.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.ico_delect), null, null, null);

			is_Open2 = false;
		} else {
			yb_blxq_layout.setVisibility(View.GONE);
			blxq_text.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.ico_add), null, null, null);
			is_Open2 = true;
		}
	}

	private void doShowFkxx() {
		if (is_Open3) {
			fkxx_layout.setVisibility(View.VISIBLE);
			fkxx_text.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.ico_delect), null, null, null);
			is_Open3 = false;
		} else {
			fkxx_layout.setVisibility(View.GONE);
			fkxx_text.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.ico_add), null, null, null);
			is_Open3 = true;
		}
	}

	/**
	 * Opening shows the read-only rating text, not the radio group. Closing hides both rows.
	 */
	private void doShowMyd() {
		if (is_Open4) {
			myd_text.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.ico_delect), null, null, null);
			is_Open4 = false;

			doShowMydText();
		} else {
			myd_layout.setVisibility(View.GONE);
			myd_textview_layout.setVisibility(View.GONE);
			myd_text.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.ico_add), null, null, null);
			is_Open4 = true;
		}
	}

	/**
	 * The thread fetches data off the UI thread and posts message 0 even when nothing came back.
	 * The listener setup below runs at once and does not wait for it.
	 */
	private void loadingDatas() {
		Thread getThread = new Thread() {
			@Override
			public void run() {
				detailed_list = ShowDataApplyHelpor.getInstall(shared)
						.getsth_Item(sxsl_id, sxsl_type);
				fjList = ShowDataApplyHelpor.getInstall(shared).dowlod_fj(
						sxsl_id);
				// With an empty list the steps and feedback are not fetched, and is_Feedback
				// returns early for the same case.
				if (detailed_list.size() > 0)
					getBLXQAdjust();
				handler.sendEmptyMessage(0);
			}
		};
		getThread.start();

		// Detail-only mode: the steps section opens without a toggle, and with no listeners
		// attached the headers stay fixed.
		if (is_from_sxgk) {
			
			yb_blxq_layout.setVisibility(View.VISIBLE);
			blxq_text.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.ico_delect), null, null, null);

			fkxx_text.setVisibility(View.GONE);
		} else {

			fyxx_text.setOnClickListener(clickListener);
			blxq_text.setOnClickListener(clickListener);
			fkxx_text.setOnClickListener(clickListener);
			myd_text.setOnClickListener(clickListener);
			myd_tj.setOnClickListener(clickListener);
		}
	}

	/**
	 * Fills the header fields from the first record, or posts an error prompt when the list is
	 * empty. Each attachment gets one underlined blue TextView tagged with its id.
	 */
	private void getDataFYXX(View view) {
		if (detailed_list.size() == 0) {
			sendMessage("数据解析出错！");
		} else {

			sldw_text.setText(detailed_list.get(0).getAccept_units());
			fyrxm_text.setText(detailed_list.get(0).getName());
			sex_text.setText(detailed_list.get(0).getSex());
			sjhm_text.setText(detailed_list.get(0).getPhone());
			fyqd_text.setText(detailed_list.get(0).getFy_qudao());
			rklx_text.setText(detailed_list.get(0).getRk_leixing());
			jjcd_text.setText(detailed_list.get(0).getJj_chengdu());
			jtzz_text.setText(detailed_list.get(0).getHome_address());
			// Eight spaces act as a first-line indent.
			fysx_content_text.setText("        "
					+ detailed_list.get(0).getFy_shixinag());
			view.findViewById(R.id.sxlx_text).setVisibility(View.GONE);
			view.findViewById(R.id.sjly_text).setVisibility(View.GONE);
			if (fjList != null) {

				for (int i = 0; i < fjList.size(); i++) {
					TextView tv = new TextView(getActivity());
					tv.setText(Html.fromHtml("<u>" + fjList.get(i).getTodoName()
							+ "</u>"));
					tv.setTag(fjList.get(i).getId());
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					tv.setTextColor(getResources().getColor(
							R.color.text_blue_color));
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Looks up the clicked tag in fjList and builds a download dialog for
							// each entry with that id.
							for (int j = 0; j < fjList.size(); j++) {
								if (v.getTag().equals(fjList.get(j).getId())) {
									fj_dialog(fjList.get(j).getTodoContext(),
											fjList.get(j).getTodoName()).show();
								}
							}
						}
					});
					sth_fj.addView(tv);
				}

			}

		}

	}

	/**
	 * Reads only the first feedback entry; is_Feedback calls it only when the list is not empty.
	 */
	private void getDataFKXX(List<FKXXdataInfo> list) {
		sth_fkdw.setText(list.get(0).getFk_danwei());
		sth_fkfs.setText(list.get(0).getFk_fangshi());
		sth_fkr.setText(list.get(0).getFk_ren());
		sth_fksj.setText(list.get(0).getFk_date());
		sth_fkms.setText(list.get(0).getFk_miaosu());
	}

	/**
	 * A bgtag of "1" passes "1" as the second argument, and anything else passes "". Every call
	 * here passes "". On a JSONException the stack trace is printed and dataInfoslist is left as
	 * it was.
	 */
	private void getBLXQData(String bgtag, boolean isblwc) {
		if (!bgtag.equals("1"))
			try {
				dataInfoslist = ShowDataApplyHelpor.getInstall(shared)
						.getSXFCLC(sxsl_id, "", detailed_list, isblwc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		else
			try {
				dataInfoslist = ShowDataApplyHelpor.getInstall(shared)
						.getSXFCLC(sxsl_id, "1", detailed_list, isblwc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	private void setBLXQListData(boolean isLiving, boolean isbjwc) {
		if (isLiving) {
			if (dataInfoslist != null) {

				if (isbjwc) {
					blxq_text.setText(setKeyColor("办理详情",
							"办理详情(已办结)", "black"));
				} else {
					blxq_text.setText(setKeyColor("办理详情",
							"办理详情(审核中)", "black"));
				}

				new ShowSXXQHelpor(getActivity(), yb_blxq_lsitview,
						dataInfoslist).doInitSXXQBllcView();
			}
		} else {
			if (dataInfoslist != null) {
				String no_nameString = "";
				if (dataInfoslist.get(dataInfoslist.size() - 1).getTodoType()
						.contains("协")) {
					String zb_nameString = "";
					for (int i = 0; i < dataInfoslist.size(); i++) {
						if (dataInfoslist.get(i).getTodoType().contains("主办")) {
							zb_nameString = dataInfoslist.get(i).getTodoType();
						}
					}
					no_nameString = zb_nameString;
				} else {
					no_nameString = dataInfoslist
							.get(dataInfoslist.size() - 1).getTodoType();
				}
				// Keeps the text from the first space on, space included: "X Y" gives " Y".
				// indexOf returns -1 when there is no space, so Math.max keeps the whole string.
				String top_value = no_nameString.substring(
						Math.max(0, no_nameString.indexOf(" ")), no_nameString.length());
				blxq_text.setText(setKeyColor("办理详情",
						"办理详情(" + top_value + ")", "black"));
				new ShowSXXQHelpor(getActivity(), yb_blxq_lsitview,
						dataInfoslist).doInitSXXQBllcView();
			}

		}

	}

	/**
	 * Runs on the worker thread. Feedback is fetched only when is_making is not "0". Steps are
	 * marked completed only when is_making is "1" and sxsl_type is "0".
	 */
	private void getBLXQAdjust() {
		is_making = detailed_list.get(0).getIs_Making();
		if (is_making.equals("0")) {
			getBLXQData("", false);
		} else {
			fkxxList = ShowDataApplyHelpor.getInstall(shared).getFKXX(sxsl_id);
			if (is_making.equals("1") && sxsl_type.equals("0"))
				getBLXQData("", true);
			else
				getBLXQData("", false);
		}
	}

	/**
	 * Runs on the UI thread and repeats getBLXQAdjust's choice, always with isLiving false. The
	 * feedback and rating sections stay visible only when is_making is not "0" and feedback
	 * exists; then the stored rating preselects the radio group.
	 */
	private void is_Feedback() {
		if (detailed_list.size() == 0)
			return;
		is_making = detailed_list.get(0).getIs_Making();
		if (is_making.equals("0")) {

			setBLXQListData(false, false);
		} else {

			if (is_making.equals("1") && sxsl_type.equals("0"))
				setBLXQListData(false, true);
			else
				setBLXQListData(false, false);
		}
		if (is_making.equals("0")) {
			fkxx_text.setVisibility(View.GONE);
			fkxx_layout.setVisibility(View.GONE);
			myd_text.setVisibility(View.GONE);
			myd_layout.setVisibility(View.GONE);
			myd_textview_layout.setVisibility(View.GONE);
		} else {
			if (fkxxList.size() == 0) {
				fkxx_text.setVisibility(View.GONE);
				fkxx_layout.setVisibility(View.GONE);
				myd_text.setVisibility(View.GONE);
				myd_layout.setVisibility(View.GONE);
				myd_textview_layout.setVisibility(View.GONE);
			} else {
				getDataFKXX(fkxxList);
				myd_text.setVisibility(View.VISIBLE);
				myd_layout.setVisibility(View.GONE);
				myd_textview_layout.setVisibility(View.GONE);
				// Maps the stored rating text to a button and code: 满意 gives 1, 基本满意 gives 2, 不满意
				// gives 3, and any other value gives 0.
				if(detailed_list.get(0).getIs_pingjia().equals("满意")){
					sth_myd_rg.check(R.id.my);
					pjTAG="1";
				}else if(detailed_list.get(0).getIs_pingjia().equals("基本满意")){
					sth_myd_rg.check(R.id.jmy);
					pjTAG="2";
				}else if(detailed_list.get(0).getIs_pingjia().equals("不满意")){
					sth_myd_rg.check(R.id.bmy);
					pjTAG="3";
				}else{
					sth_myd_rg.check(R.id.wpj);
					pjTAG="0";
				}
			}
		}
	}

	private Dialog fj_dialog(String riString, String riName) {
		// The path is stored when the dialog is built, not when it is confirmed, so whichever
		// dialog was built last decides what gets downloaded.
		RiString = riString;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("是否立即下载附件？\n\n[" + riName + "]");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				xh_pDialog = new ProgressDialog(getActivity());
				// 设置进度条风格为圆形旋转
				xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				xh_pDialog.setMessage("附件正在下载中...");
				xh_pDialog.setIndeterminate(false);
				// 设置ProgressDialog 是否可以按退回按键取消
				xh_pDialog.setCancelable(true);
				// 删除文件夹
				File RiDir = new File(Environment.getExternalStorageDirectory()
						+ "/QunGongSystem");
				// Deletes the whole download folder before each download, so only the newest
				// attachment is left on disk.
				if (RiDir.exists()) {
					FileUtils.RecursionDeleteFile(RiDir);
				}
				if (FileUtils.ExistSDCard()) {

					xh_pDialog.show();
					// 联网下载
					fj_dk();

					dialog.cancel();
				} else {
					sendMessage("手机SD卡不可用，无法下载！");
					xh_pDialog.dismiss();
				}

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog dialog = builder.create();
		return dialog;
	}

	/**
	 * Takes the file name after the last "/", so ".../a/b.pdf" becomes "b.pdf". It posts what=10
	 * with downFile's result in arg1.
	 */
	private void fj_dk() {
		Thread downThread = new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				HttpDownloader downloader = new HttpDownloader();
				String fileName;
				if (RiString.contains("/"))
					fileName = RiString.substring(RiString.lastIndexOf("/") + 1,
							RiString.length());
				else
					fileName = RiString;
				msg.arg1 = downloader.downFile(RiString, "QunGongSystem/",
						fileName);
				msg.what = 10;
				handler.sendMessage(msg);
			}
		};
		downThread.start();
	}

	/**
	 * Wraps the first match of key1 in a font tag. replaceFirst treats key1 as a regex. For
	 * example, key "办理详情" in "办理详情(已办结)" becomes "<font color="black">办理详情</font>(已办结)".
	 */
	private Spanned setKeyColor(String key1, String s, String color) {
		String key_xm1 = "<font color=\"" + color + "\">" + key1 + "</font>";
		return Html.fromHtml(s.replaceFirst(key1, key_xm1));
	}

	// 发送提醒信息
	private void sendMessage(String message) {
		// The prompt is dropped with no error when no handler is set.
		if (handler != null) {
			Message msg = new Message();
			msg.what = -1;
			msg.obj = message;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Treats 0 as success, then rebuilds the same path fj_dk used and opens the file only if it
	 * exists as a regular file. The spinner is dismissed on every path.
	 */
	public void doHandlerEvent10(int result) {
		if (result == 0) {
			String fileName;
			if (RiString.contains("/"))
				fileName = RiString.substring(RiString.lastIndexOf("/") + 1,
						RiString.length());
			else
				fileName = RiString;
			String paths = Environment.getExternalStorageDirectory()
					+ "/QunGongSystem/" + fileName;
			File file = new File(paths);
			if (file.exists() && file.isFile()) {
				sendMessage("下载成功，即将打开！");
				MyIntent.openFile(getActivity(), file);
			} else
				sendMessage("附件下载失败！");
			xh_pDialog.dismiss();
		} else {
			sendMessage("附件下载失败！");
			xh_pDialog.dismiss();
		}
	}

	/**
	 * The order matters: fill the fields, decide which sections show, reveal the content, then
	 * open the steps section.
	 */
	public void doHandlerEvent0() {
		getDataFYXX(contentView);
		is_Feedback();
		viewSwitcher.showPrevious();
		doShowBlqk();
	}

	public void closeDialog() {
		progressDialog.cancel();
	}

	/**
	 * pjTAG is read when the thread runs. UpdateQZRmak's result goes in obj with what=6, and the
	 * progress dialog is cancelled after posting.
	 */
	private void sxcx_myd() {
		Thread mydThread = new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.obj = ShowDataApplyHelpor.getInstall(shared)
						.UpdateQZRmak(sxsl_id, pjTAG, "1");
				msg.what = 6;
				handler.sendMessage(msg);
				progressDialog.cancel();
			}
		};
		mydThread.start();
	}

	/**
	 * Turns pjTAG into a label; an unknown code shows empty text. Then it shows the text row and
	 * hides the radio group.
	 */
	public void doShowMydText() {
		String param = "";
		if ("0".equals(pjTAG)) {
			param = "未评价";
		} else if ("1".equals(pjTAG)) {
			param = "非常满意";
		} else if ("2".equals(pjTAG)) {
			param = "基本满意";
		} else if ("3".equals(pjTAG)) {
			param = "不满意";
		}

		mydTextView.setText(param);

		// 显示结果
		myd_layout.setVisibility(View.GONE);
		doShowChangeMydLayout(false);

	}

	/**
	 * The two rating rows are shown one at a time: true shows the radio group, false shows the
	 * text.
	 */
	private void doShowChangeMydLayout(boolean isShowPj) {
		if (isShowPj) {
			myd_textview_layout.setVisibility(View.GONE);
			myd_layout.setVisibility(View.VISIBLE);

		} else {
			myd_textview_layout.setVisibility(View.VISIBLE);
			myd_layout.setVisibility(View.GONE);
		}
	}
}
