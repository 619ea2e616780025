/*
 * Shows a multi-field form that either creates a new record or displays a saved one, chosen by the
 * boolean argument read in onViewCreated. In create mode the user fills text fields, adds numbered
 * problem rows, each with its own attachment grid, and draws three signatures in a popup.
 * Submitting checks the fields in a fixed order, then a background thread uploads the signatures
 * and calls AddTb5. Each background result comes back as a what code on mHandler, which dismisses
 * the progress dialog and reports, stores an attachment or finishes the activity. In view mode the
 * fields are filled from a Tab5Entry and editing is switched off. questionList and fjadapters are
 * kept index-parallel, and choiceindex and camername carry the picked row and camera file name
 * from the pick dialog to the activity result.
 */
package cn.brirador.securityli.zfws;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brirador.frame.utils.FileUtils;
import cn.brirador.frame.utils.ImageCrop;
import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.widget.XGridView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.FjAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.Enforcer;
import cn.brirador.securityli.entry.Tab5Entry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.securityli.utils.FlagHelpor;
import cn.brirador.securityli.utils.SignatureWindow;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowAqCheckXqzgZlsAFragment extends ShowAqCheckSuperFragment {
	private TextView textView0;
	private TextView textView1;
	private View textView3;// 添加可申诉
	private EditText editText1;
	private EditText editText2;
	private EditText editText3;
	private EditText editText5;
	private EditText editText6;
	private EditText editText7;
	private EditText editText8;
	private EditText editText12;// 执法人员身份证号码
	private EditText editText22;// 执法人员身份证号码
	private ImageView imageView11;
	private ImageView imageView21;
	private ImageView imageView31;

	private Context mContext;

	/**
	 * Current signature image for the first enforcer, or null when none is drawn; set and cleared
	 * by the SignatureWindow listener and read during submit.
	 */
	private Bitmap bitmap11;
	private Bitmap bitmap21;
	private Bitmap bitmap31;
	private TextView check_xqzg_nyr_end;
	private SignatureWindow window;
	private View baseicView;

	private String editStr1;
	private String editStr2;
	private String editStr3;
	private String editStr5;
	private String editStr6;
	private String editStr7;
	private String editStr8;
	private String editStr12;
	private String editStr22;
	/**
	 * Year shown in the heading and sent with the record; in view mode it comes from the entry,
	 * otherwise from the arguments.
	 */
	private String yearStr;

	private LinearLayout questionLayout;
	private List<TypeEntry> problemList = new ArrayList<>();
	/**
	 * Number given to the next problem row. It starts at 2 because row 1 (editText4) is already in
	 * the layout and is added to questionList in onViewCreated.
	 */
	private int currentQuestionLine = 2;
	/**
	 * One EditText per problem row in display order; index i holds row i+1, and in create mode
	 * fjadapters.get(i) is that row's attachment adapter.
	 */
	private List<EditText> questionList = new ArrayList<>();
	private ImageCrop crop;
	private List<FjAdapter> fjadapters;
	/**
	 * Index of the problem row whose attachment is being picked; set before the pick dialog and
	 * read when message 10 arrives, so it stays -1 until a row is chosen.
	 */
	private int choiceindex = -1;

	private String sxTabId;
	private String qyNameStr;
	private String jcdwNameStr;
	private String date1;
	private String signedFileUpLoadUrl;
	private String signDate;
	private String problem;
	private String enforcer;
	private String seal;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_aqcheck_xqzg_zls, container, false);
	}

	private boolean isShowDetails = false; // 是否是查看界面方法 false 否 true 是
	private Tab5Entry tab5Entry = null;
	private ArrayList<TypeEntry> fjlist = null;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = getActivity();
		// getArguments() is dereferenced directly, so the fragment must be created with an
		// arguments bundle.
		isShowDetails = getArguments().getBoolean("FLAG_AQ_CHECK_XQ_TABLE_DETAILS");
		sxTabId = getArguments().getString("FLAG_AQ_CHECK_XQ_TABLE_ID");
		qyNameStr = getArguments().getString("FLAG_AQ_CHECK_XQ_TABLE_QY_NAME");
		jcdwNameStr = getArguments().getString("FLAG_AQ_CHECK_XQ_TABLE_JCDW_NAME");

		if (isShowDetails) {
			tab5Entry = (Tab5Entry) getArguments().getSerializable("FLAG_AQ_CHECK_XQ_TABLE_DETAILS_ENTRY");
			// In view mode the entry must be present, because its year is read at once and
			// doShowContentDetails reads it again.
			yearStr = tab5Entry.getYY();
		} else {
			yearStr = getArguments().getString("FLAG_AQ_CHECK_YEARSTR");
			editStr2 = getArguments().getString("FLAG_AQ_CHECK_BUMFSTR");

		}
		textView0 = (TextView) view.findViewById(R.id.textView0);
		textView0.setText("责改〔" + yearStr + "〕");
		textView1 = (TextView) view.findViewById(R.id.textView1);
		textView3 = view.findViewById(R.id.textView3);
		textView3.setOnClickListener(listener);
		view.findViewById(R.id.textView2).setOnClickListener(listener);

		check_xqzg_nyr_end = (TextView) view.findViewById(R.id.check_xqzg_nyr_end);

		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1; parts are not zero-padded, so a month index
		// of 0 on day 5 yields "...-1-5". Submit reads this hint as the deadline, so a default is
		// always set.
		textView1.setHint(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));
		// The text holds the readable form, while the hint keeps the dash-separated date that
		// submit reads as the sign date.
		check_xqzg_nyr_end.setText(calendar.get(Calendar.YEAR) + " 年" + (calendar.get(Calendar.MONTH) + 1) + " 月" + calendar.get(Calendar.DATE) + " 日");
		check_xqzg_nyr_end.setHint(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE));

		editText1 = (EditText) view.findViewById(R.id.editText1);
		editText2 = (EditText) view.findViewById(R.id.editText2);
		editText2.setText(editStr2);// 设置文书编号
		editText3 = (EditText) view.findViewById(R.id.editText3);

		EditText editText4 = (EditText) view.findViewById(R.id.editText4);

		questionLayout = (LinearLayout) view.findViewById(R.id.questionLayout);
		// Row 1 must be the first entry of questionList, because both the attachment button below
		// and doShowContentDetails address it as index 0.
		questionList.add(editText4);
		editText5 = (EditText) view.findViewById(R.id.editText5);
		editText6 = (EditText) view.findViewById(R.id.editText6);
		editText7 = (EditText) view.findViewById(R.id.editText7);
		editText8 = (EditText) view.findViewById(R.id.editText8);

		editText12 = (EditText) view.findViewById(R.id.editText12);
		editText22 = (EditText) view.findViewById(R.id.editText22);
		baseicView = view.findViewById(R.id.basicView);
		imageView11 = (ImageView) view.findViewById(R.id.imageView11);
		imageView21 = (ImageView) view.findViewById(R.id.imageView21);
		imageView31 = (ImageView) view.findViewById(R.id.imageView31);
		imageView11.setOnClickListener(listener);
		imageView21.setOnClickListener(listener);
		imageView31.setOnClickListener(listener);

		bitmap11 = null;
		bitmap21 = null;
		bitmap31 = null;


		editText1.setText(jcdwNameStr);
		editText3.setText(qyNameStr);

		window = new SignatureWindow(getActivity());
		// One listener serves all three signature views; it tells them apart by view id and keeps
		// the matching bitmap field in step with what the view shows.
		window.setOnSignatureListener(new SignatureWindow.OnSignatureListener() {
			@Override
			public void signature(Bitmap bitmap, ImageView image) {
				image.setImageBitmap(bitmap);
				if (image.getId() == R.id.imageView11) {
					bitmap11 = bitmap;
				} else if (image.getId() == R.id.imageView21) {
					bitmap21 = bitmap;
				} else if (image.getId() == R.id.imageView31) {
					bitmap31 = bitmap;
				}
			}

			@Override
			public void delete(ImageView image) {
				// Resource 0 clears the image, and the bitmap is nulled so submit treats this
				// signature as missing.
				image.setImageResource(0);
				if (image.getId() == R.id.imageView11) {
					bitmap11 = null;
				} else if (image.getId() == R.id.imageView21) {
					bitmap21 = null;
				} else if (image.getId() == R.id.imageView31) {
					bitmap31 = null;
				}
			}
		});

		textView1.setOnClickListener(listener);
		check_xqzg_nyr_end.setOnClickListener(listener);

		crop = new ImageCrop(getActivity());
		fjadapters = new ArrayList<>();

		// Adapter 0 belongs to row 1, matching questionList index 0.
		fjadapters.add(new FjAdapter(mContext));
		TextView fj_sc_1 = (TextView) view.findViewById(R.id.fj_sc_1);
		XGridView questionFjView1 = (XGridView) view.findViewById(R.id.fj_list_1);
		questionFjView1.setAdapter(fjadapters.get(0));

		if (isShowDetails) {
			fj_sc_1.setText("查看附件");
		}
		// In view mode the button opens the saved attachments. Otherwise it refuses until row 1
		// has text, and then records the row index and a time-based camera file name before
		// showing the pick dialog.
		fj_sc_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowDetails) {
					doShowOneQuestionFjEvent(0);
				} else {
					if (StringUtils.empty(questionList.get(0).getText().toString().trim())) {
						ToastUtils.showMessage(mContext, "请先填写第【1】条问题描述后，才能上传附件！");
					} else {
						choiceindex = 0;
						camername = System.currentTimeMillis() + "";
						crop.showPickDialog("请选择图片来源",
								FileUtils.getInstance().creatNewDir("cache"),
								camername + ".jpg");
					}
				}

			}
		});

		// Runs before doShowContentDetails, so only rows in questionList at this point have their
		// enabled state set here.
		doUnEditShow(!isShowDetails);// 新增  true   查看   false
		doShowContentDetails();
	}

	/**
	 * Appends a problem row numbered currentQuestionLine with its own attachment adapter. The
	 * row's number is stored as the tag on its EditText and upload button, and the EditText and
	 * adapter are appended to questionList and fjadapters so both lists stay the same length.
	 */
	private void doShowAddLineEvent() {
		View questionLinesView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_aqcheck_xqzg_item, null);
		questionLayout.addView(questionLinesView);

		TextView textView = (TextView) questionLinesView.findViewById(R.id.textview1);
		textView.setText(currentQuestionLine + ".");
		EditText editText = (EditText) questionLinesView.findViewById(R.id.editText1);
		editText.setTag(currentQuestionLine);

		XGridView fjGridView = (XGridView) questionLinesView.findViewById(R.id.fj_list);
		FjAdapter fjAdapter = new FjAdapter(mContext);
		fjadapters.add(fjAdapter);
		fjGridView.setAdapter(fjAdapter);

		View fjscView = questionLinesView.findViewById(R.id.fj_sc);
		fjscView.setTag(currentQuestionLine);
		fjscView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the 1-based row number, so subtracting 1 gives the list index; the
				// third row has tag 3 and uses questionList.get(2) and fjadapters.get(2).
				int position = Integer.parseInt(v.getTag().toString());
				if (StringUtils.empty(questionList.get(position - 1).getText().toString().trim())) {
					ToastUtils.showMessage(mContext, "请先填写第【" + position + "】条问题描述后，才能上传附件！");
				} else {
					choiceindex = position - 1;
					camername = System.currentTimeMillis() + "";
					crop.showPickDialog("请选择图片来源",
							FileUtils.getInstance().creatNewDir("cache"),
							camername + ".jpg");
				}

			}
		});

		questionList.add(editText);
		currentQuestionLine++;
	}


	@Override
	public void doUpLoadDataEvent() {
		problemList.clear();
		// The deadline is read from the hint, which holds the dash-separated date, not from the
		// displayed sentence.
		date1 = textView1.getHint().toString();
		if (StringUtils.empty(date1)) {
			ToastUtils.doColsedDialog(getActivity(), "提示", "请填写整改时限！");
		} else {
			editStr1 = getEditTextShow(editText1);
			if (StringUtils.empty(editStr1)) {
				ToastUtils.doColsedDialog(getActivity(), "提示", "请填写责改单位！");
			} else {
				editStr2 = getEditTextShow(editText2);
				if (StringUtils.empty(editStr2)) {
					ToastUtils.doColsedDialog(getActivity(), "提示", "请填写文书编号！");
				} else {
					editStr3 = getEditTextShow(editText3);
					if (StringUtils.empty(editStr3)) {
						ToastUtils.doColsedDialog(getActivity(), "提示", "请填写整改企业名称！");
					} else {
						// Blank rows are skipped, but Num keeps the row's position: if rows 1 and
						// 3 have text and row 2 is blank, the entries get Num "1" and "3".
						for (int i = 0; i < questionList.size(); i++) {
							String editStr4 = getEditTextShow(questionList.get(i));
							if (StringUtils.notEmpty(editStr4)) {
								problemList.add(new TypeEntry("" + (i + 1), editStr4, fjadapters.get(i).getIds()));
							}
						}
						if (problemList.size() == 0) {
							ToastUtils.doColsedDialog(getActivity(), "提示", "请填写存在问题！");
						} else {
							editStr5 = getEditTextShow(editText5);
							if (StringUtils.empty(editStr5)) {
								ToastUtils.doColsedDialog(getActivity(), "提示", "请填写限时整改问题项！");
							} else {
								editStr6 = getEditTextShow(editText6);
								if (StringUtils.empty(editStr6)) {
									ToastUtils.doColsedDialog(getActivity(), "提示", "请填写可申请行政复议人民政府！");
								} else {
									// editStr7 is read but never checked, so that field may be
									// left empty.
									editStr7 = getEditTextShow(editText7);
									editStr8 = getEditTextShow(editText8);
									if (StringUtils.empty(editStr8)) {
										ToastUtils.doColsedDialog(getActivity(), "提示", "请填写可提起诉讼人民法院！");
									} else {
										editStr12 = getEditTextShow(editText12);
										editStr22 = getEditTextShow(editText22);
										// At least one enforcer must sign, and for each enforcer
										// the signature and the number must both be present or
										// both absent. For example, a first signature with an
										// empty editText12 stops here, as does a number with no
										// signature.
										if (bitmap11 == null && bitmap21 == null) {
											ToastUtils.doColsedDialog(getActivity(), "提示", "请执法人员签名！");
										} else if (bitmap11 != null && StringUtils.empty(editStr12)) {
											ToastUtils.doColsedDialog(getActivity(), "提示", "请第一位执法人员填写编号！无编号不能保持签名！");
										} else if (bitmap11 == null && StringUtils.notEmpty(editStr12)) {
											ToastUtils.doColsedDialog(getActivity(), "提示", "请第一位执法人员签名！无签名无法保持编号！");
										} else if (bitmap21 != null && StringUtils.empty(editStr22)) {
											ToastUtils.doColsedDialog(getActivity(), "提示", "请第二位执法人员填写编号！无编号不能保持签名！");
										} else if (bitmap21 == null && StringUtils.notEmpty(editStr22)) {
											ToastUtils.doColsedDialog(getActivity(), "提示", "请第二位执法人员签名！无签名无法保持编号！");
										} else {
											signDate = check_xqzg_nyr_end.getHint().toString();
											if (StringUtils.empty(signDate)) {
												ToastUtils.doColsedDialog(getActivity(), "提示", "请文件落款日期！");
											} else if (bitmap31 == null) {
												ToastUtils.doColsedDialog(getActivity(), "提示", "请被检查单位负责人签名！");
											} else {

												problem = getProblemStr(problemList);
												pDialog = ProgressDialog.show(getActivity(), "", "数据提交中，请等待...");
												new Thread() {
													@Override
													public void run() {
														doUpLoadDataThreadEvent();
													}
												}.start();

											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs off the main thread and reports only through mHandler. Signatures are uploaded in the
	 * order first enforcer, second enforcer, checked party, and the first empty URL sends -1, -2
	 * or -3 and stops. An enforcer without a signature keeps an empty URL.
	 */
	private void doUpLoadDataThreadEvent() {
		String signedUrl11="";
		if (bitmap11 != null) {
			signedUrl11 = SecurityDataHelper.getInstance().
					UploadSign(DesLockHelper.getByte2String(
							DesLockHelper.bitmap2byte(bitmap11)));
			if (StringUtils.empty(signedUrl11)) {
				mHandler.sendEmptyMessage(-1);
				return;
			}
		}
		String signedUrl21="";
		if (bitmap21 != null) {
			signedUrl21 = SecurityDataHelper.getInstance().
					UploadSign(DesLockHelper.getByte2String(
							DesLockHelper.bitmap2byte(bitmap21)));
			if (StringUtils.empty(signedUrl21)) {
				mHandler.sendEmptyMessage(-2);
				return;
			}
		}
		// No null check is needed here, because doUpLoadDataEvent only starts this thread when
		// bitmap31 is set.
		signedFileUpLoadUrl = SecurityDataHelper.getInstance().
				UploadSign(DesLockHelper.getByte2String(
						DesLockHelper.bitmap2byte(bitmap31)));
		if (StringUtils.empty(signedFileUpLoadUrl)) {
			mHandler.sendEmptyMessage(-3);
		} else {
			// Names are passed empty; only the numbers and uploaded signature URLs make up the
			// enforcer JSON.
			enforcer= getEnforcerStrs("",editStr12,signedUrl11,"",editStr22,signedUrl21);
			// The final argument 15 matches the success branch of mHandler, which shows the
			// success dialog.
			SecurityDataHelper.getInstance().AddTb5(
					mHandler, sxTabId, editStr1, editStr2, editStr3,
					problem, editStr5, date1, editStr6, editStr7, editStr8,
					signedFileUpLoadUrl, signDate, enforcer, seal, yearStr, 15);
		}
	}
	
	/**
	 * Builds a JSON array with one object per entry, mapping id to Num, name to Content and
	 * describe (the attachment ids) to ImgIds. An entry that throws JSONException is left out and
	 * the rest are kept; an empty list yields "[]".
	 */
	private String getProblemStr(List<TypeEntry> list) {
		JSONArray jsonArray = new JSONArray();
		for (TypeEntry entry : list) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("Num", entry.getId());
				jsonObject.put("Content", entry.getName());
				jsonObject.put("ImgIds", entry.getDescribe());
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray.toString();
	}

	/**
	 * Adds an object only for an enforcer whose number is non-empty, so a lone second enforcer
	 * yields a one-element array. Because submit ties numbers to signatures, this matches the set
	 * of enforcers who signed.
	 */
	private String getEnforcerStrs(String Name1, String IDNumber1, String Autograph1,
								   String Name2, String IDNumber2, String Autograph2) {
		JSONArray jsonArray = new JSONArray();
		try {
			if (StringUtils.notEmpty(IDNumber1)) {
				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put("Name", Name1);
				jsonObject1.put("IDNumber", IDNumber1);
				jsonObject1.put("Autograph", Autograph1);
				jsonArray.put(jsonObject1);
			}
			if (StringUtils.notEmpty(IDNumber2)) {
				JSONObject jsonObject2 = new JSONObject();
				jsonObject2.put("Name", Name2);
				jsonObject2.put("IDNumber", IDNumber2);
				jsonObject2.put("Autograph", Autograph2);
				jsonArray.put(jsonObject2);
			}
		}catch (Exception e){}
		return jsonArray.toString();

	}

	// true 新增  false  查看
	private void doUnEditShow(boolean isCanOperator) {
		if (isCanOperator) {
			for (EditText editText : questionList) {
				editText.setEnabled(true);
			}
			textView1.setEnabled(true);
			check_xqzg_nyr_end.setEnabled(true);
			editText1.setEnabled(true);
			editText2.setEnabled(true);
			editText3.setEnabled(true);
			editText5.setEnabled(true);
			editText6.setEnabled(true);
			editText7.setEnabled(true);
			editText8.setEnabled(true);
			editText12.setEnabled(true);
			editText22.setEnabled(true);
			imageView11.setEnabled(true);
			imageView21.setEnabled(true);
			imageView31.setEnabled(true);
		} else {
			for (EditText editText : questionList) {
				editText.setEnabled(false);
			}
			textView1.setEnabled(false);
			check_xqzg_nyr_end.setEnabled(false);
			editText1.setEnabled(false);
			editText2.setEnabled(false);
			editText3.setEnabled(false);
			editText5.setEnabled(false);
			editText6.setEnabled(false);
			editText7.setEnabled(false);
			editText8.setEnabled(false);
			editText12.setEnabled(false);
			editText22.setEnabled(false);
			imageView11.setEnabled(false);
			imageView21.setEnabled(false);
			imageView31.setEnabled(false);
		}
	}

	/**
	 * Only acts in view mode. It fills the form from tab5Entry, rebuilds the extra problem rows,
	 * and loads the signature images by URL.
	 */
	private void doShowContentDetails() {
		if (isShowDetails) {
			String cureTimeString = tab5Entry.getCureTime();
			if (StringUtils.notEmpty(cureTimeString)) {
				// Only the part before the first space is kept. For "A-B-C T" the hint becomes
				// "A-B-C" and the text becomes "A年B月C日" followed by the deadline sentence; with
				// fewer than three dash parts, the raw token is used instead.
				String hintStr =cureTimeString.split(" ")[0];
				textView1.setHint(hintStr);
				String[] date1array = hintStr.split("-");
				if (date1array.length >= 3) {
					textView1.setText(date1array[0] + "年" + date1array[1] + "月" + date1array[2] + "日 前整改完毕，达到有关法律法规规章和标准规定的要求。由此造成事故的，依法追究有关人员的责任。");
				} else {
					textView1.setText(hintStr+"前整改完毕，达到有关法律法规规章和标准规定的要求。由此造成事故的，依法追究有关人员的责任。");
				}
			}

			String createTimeStr = tab5Entry.getCreateTime();
			if (StringUtils.notEmpty(createTimeStr)) {
				String hintStr =createTimeStr.split(" ")[0];
				check_xqzg_nyr_end.setHint(hintStr);
				String[] date1array = hintStr.split("-");
				if (date1array.length >= 3) {
					check_xqzg_nyr_end.setText(date1array[0] + "年" + date1array[1] + "月" + date1array[2] + "日");
				} else {
					check_xqzg_nyr_end.setText(hintStr);
				}
			}
			editText1.setText(tab5Entry.getFINMA());
			editText2.setText(tab5Entry.getBumf());
			editText3.setText(tab5Entry.getCheckedArea());
			editText5.setText(tab5Entry.getAmount());
			editText6.setText(tab5Entry.getGov());
			editText7.setText(tab5Entry.getAppeal());
			editText8.setText(tab5Entry.getCourt());

			//附件
			fjlist = tab5Entry.getPics();
			//存在问题
			List<String> problems = tab5Entry.getProblems();
			// The first problem goes into the existing row 1. Each further one inflates a new row
			// numbered by currentQuestionLine whose attachment button opens the saved attachments
			// and whose grid is hidden. These rows get no FjAdapter, so fjadapters is not extended
			// in view mode.
			for (int i = 0; i < problems.size(); i++) {
				if (i < 1) {
					questionList.get(i).setText(problems.get(i));
				} else {
					View questionLinesView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_aqcheck_xqzg_item, null);
					questionLayout.addView(questionLinesView);

					TextView textView = (TextView) questionLinesView.findViewById(R.id.textview1);
					textView.setText(currentQuestionLine + ".");
					EditText editText = (EditText) questionLinesView.findViewById(R.id.editText1);
					editText.setText(problems.get(i));
					editText.setTag(currentQuestionLine);


					TextView fjView = (TextView) questionLinesView.findViewById(R.id.fj_sc);
					fjView.setText("查看附件");
					fjView.setTag(currentQuestionLine);
					fjView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int position = Integer.parseInt(v.getTag().toString());
							doShowOneQuestionFjEvent(position);
						}
					});
					questionLinesView.findViewById(R.id.fj_list).setVisibility(View.GONE);

					questionList.add(editText);
					currentQuestionLine++;
				}
			}
			//执法人员
			List<Enforcer> enforcers=tab5Entry.getEnforcer();
			// With exactly two enforcers both rows are filled; in any other case only the first is
			// shown and the second number is cleared, so at least one enforcer is expected.
			if (enforcers.size()==2){
				editText12.setText(enforcers.get(0).getIDNumber());
				ImageLoader.getInstance().displayImage(enforcers.get(0).getAutograph(), imageView11, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
				editText22.setText(enforcers.get(1).getIDNumber());
				ImageLoader.getInstance().displayImage(enforcers.get(1).getAutograph(), imageView21, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
			}else{
				editText12.setText(enforcers.get(0).getIDNumber());
				ImageLoader.getInstance().displayImage(enforcers.get(0).getAutograph(), imageView11, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
				editText22.setText("");
			}
			//被检查单位负责人签名
			ImageLoader.getInstance().displayImage(tab5Entry.getCheckedName(), imageView31, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));

		}
	}

	/**
	 * Shared click handler, dispatched by view id: the two date views open a date dialog, and only
	 * the deadline view gets the trailing sentence. The signature views open the popup anchored on
	 * the basic view, textView2 adds a problem row, and textView3 moves focus to editText6 and
	 * opens the keyboard.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.textView1) {// 限期整改
				FlagHelpor.doSetDateDialogWithText(getActivity(),
						textView1, "前整改完毕，达到有关法律法规规章和标准规定的要求。由此造成事故的，依法追究有关人员的责任。");
			} else if (id == R.id.check_xqzg_nyr_end) {
				FlagHelpor.doSetDateDialogWithText(getActivity(),
						check_xqzg_nyr_end, "");
			} else if (id == R.id.imageView11) {
				window.show(baseicView, imageView11);
			} else if (id == R.id.imageView21) {
				window.show(baseicView, imageView21);
			} else if (id == R.id.imageView31) {
				window.show(baseicView, imageView31);
			} else if (id == R.id.textView2) {// 添加整改意见条目
				doShowAddLineEvent();
			} else if (id == R.id.textView3) {
				editText6.setFocusable(true);
				editText6.setFocusableInTouchMode(true);
				editText6.requestFocus();
				showSoftInputView(editText6);
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the signature bitmaps, skipping any that are already recycled, and nulls the
		// fields.
		if (bitmap11 != null && !bitmap11.isRecycled()) {
			bitmap11.recycle();
			bitmap11 = null;
		}
		if (bitmap21 != null && !bitmap21.isRecycled()) {
			bitmap21.recycle();
			bitmap21 = null;
		}
		if (bitmap31 != null && !bitmap31.isRecycled()) {
			bitmap31.recycle();
			bitmap31 = null;
		}
	}
	
	/**
	 * Opens the picture screen with the whole attachment list from the viewed entry, or shows a
	 * message when that list is null or empty.
	 */
	private void doShowOneQuestionFjEvent(int position) {
		if (fjlist != null && fjlist.size() > 0) {
			startActivity(new Intent(mContext,
					SecurityPicsActivity.class).putExtra(
					"list", fjlist).putExtra("name",
					"限期整改指令书附件"));
		} else {
			ToastUtils.showToast("该问题未上传附件！");
		}
	}

	private String camername;

	/**
	 * Results other than RESULT_OK are ignored.
	 */
	@Override
	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 takes the path from the returned data. Request 2 reads the camera file named by
		// camername.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				String path = crop.handleImageOnKitkat(data);
				if (StringUtils.notEmpty(path)) {
					upLoadpic(path);
				} else {
					// An empty path from request 1 stops here with a failure message and no
					// upload.
					ToastUtils.showMessage(mContext, "附件选择失败!");
				}
			} else if (requestCode == 2) {
				String path = FileUtils.getInstance().creatNewDir("cache").getAbsolutePath() + "/" + camername + ".jpg";
				upLoadpic(path);
			}
		}
	}

	/**
	 * Shows a non-cancelable progress dialog, then on a new thread passes the file through
	 * FlagHelpor with 480 and 800 as bounds, turns it into a string and uploads it under "tab5".
	 * An empty string sends -10 with a failure message; either way mHandler dismisses the dialog.
	 */
	private void upLoadpic(final String path) {
		pDialog = new ProgressDialog(getActivity(), 3);
		pDialog.setMessage("正在处理图片,请稍等...");
		pDialog.setCancelable(false);
		pDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String content = FlagHelpor.getStringByBitmap(FlagHelpor.ratioByName(path, 480.0F, 800.0F));
				if (StringUtils.notEmpty(content)) {
					SecurityDataHelper.getInstance().UploadTabImg(mHandler, "tab5", "附件.jpg", content);
				} else {
					Message msg = new Message();
					msg.what = -10;
					msg.obj = "图片上传失败!";
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Shared by submit and attachment upload; every handler branch except -200 dismisses it, so it
	 * must be shown before any request that reports here.
	 */
	private ProgressDialog pDialog = null;
	/**
	 * Receives what codes from the upload threads and SecurityDataHelper: 15 means success, -200
	 * finishes the activity with RESULT_OK, 10 carries a new attachment, and the negative codes
	 * show errors.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 15) {
				pDialog.dismiss();
				ToastUtils.doColsedDialog(getActivity(), "提示",
						"新增成功", mHandler);
			} else if (msg.what == -200) {// 跳转
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			} else if (msg.what == -15) {
				pDialog.dismiss();
				ToastUtils.doColsedDialog(getActivity(), "提示", msg.obj + "");
			}
			else if (msg.what == 10) {// 限时整改指令书附件上传
				pDialog.dismiss();
				TypeEntry typeEntry = (TypeEntry) msg.obj;
				// Adds the uploaded attachment to the row recorded in choiceindex, which was set
				// when that row's upload button was tapped.
				fjadapters.get(choiceindex).addFj(typeEntry);
			} else if (msg.what == -10) {
				pDialog.dismiss();
				ToastUtils.doColsedDialog(getActivity(), "提示", msg.obj + "");
			}  else if (msg.what == -1) {
				pDialog.dismiss();
				ToastUtils.doColsedDialog(getActivity(), "提示",
						"第一位执法人员签名上传失败，请检测网络是否通畅！");
			} else if (msg.what == -2) {
				pDialog.dismiss();
				ToastUtils.doColsedDialog(getActivity(), "提示",
						"第二位执法人员签名上传失败，请检测网络是否通畅！");
			} else if (msg.what == -3) {
				pDialog.dismiss();
				ToastUtils.doColsedDialog(getActivity(), "提示",
						"请被检查单位负责人签名上传失败，请检测网络是否通畅！");
			}
		};
	};

}
