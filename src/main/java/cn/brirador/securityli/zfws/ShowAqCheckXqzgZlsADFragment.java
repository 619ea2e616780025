/*
 * Shows a deadline rectification order read-only, filled from the Tab5Entry that the host passes
 * in its arguments. onViewCreated binds the layout's views and the three fixed problem fields,
 * then doShowContentDetails fills everything from the entry. Problems after the third are added as
 * inflated rows numbered from 4 and appended to questionList after the fixed fields. Every
 * attachment link opens SecurityPicsActivity with the entry's whole picture list, or shows a toast
 * when that list is empty. doUpLoadDataEvent does nothing, since nothing here is editable.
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
import cn.brirador.securityli.entry.Tab5Entry;
import cn.brirador.securityli.entry.TypeEntry;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 限期整改指令书 详注
 */
public class ShowAqCheckXqzgZlsADFragment extends ShowAqCheckSuperFragment {

	private Context mContext;

	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView check_xqzg_nyr_end;

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_aqcheck_xqzg_zls_d, container, false);
	};

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContext = getActivity();

		// 限期整改指令书详注
		tab5Entry = (Tab5Entry) getArguments().getSerializable("FLAG_AQ_CHECK_XQ_TABLE_DETAILS_ENTRY");

		textView1 = (TextView) view.findViewById(R.id.textView1);
		check_xqzg_nyr_end = (TextView) view.findViewById(R.id.check_xqzg_nyr_end);
		textView2 = (TextView) view.findViewById(R.id.textView2);
		textView3 = (TextView) view.findViewById(R.id.textView3);
		textView4 = (TextView) view.findViewById(R.id.textView4);
		textView5 = (TextView) view.findViewById(R.id.textView5);
		EditText editText4 = (EditText) view.findViewById(R.id.editText4);
		EditText editText42 = (EditText) view.findViewById(R.id.editText42);
		EditText editText43 = (EditText) view.findViewById(R.id.editText43);
		questionLayout = (LinearLayout) view.findViewById(R.id.questionLayout);
		// Resetting the list and the counter keeps indices 0 to 2 pointing at this view's fixed
		// fields if the view is created again for the same fragment instance.
		questionList.clear();
		currentQuestionLine = 4;
		questionList.add(editText4);
		questionList.add(editText42);
		questionList.add(editText43);

		editText12 = (TextView) view.findViewById(R.id.editText12);
		editText22 = (TextView) view.findViewById(R.id.editText22);
		imageView11 = (ImageView) view.findViewById(R.id.imageView11);
		imageView21 = (ImageView) view.findViewById(R.id.imageView21);
		imageView31 = (ImageView) view.findViewById(R.id.imageView31);

		// fjListener parses each link's tag as an integer, so these layout views must carry
		// numeric tags.
		view.findViewById(R.id.fj_sc_1).setOnClickListener(fjListener);
		view.findViewById(R.id.fj_sc_2).setOnClickListener(fjListener);
		view.findViewById(R.id.fj_sc_3).setOnClickListener(fjListener);

		doShowContentDetails();
	}
	
	private OnClickListener fjListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Subtracts one here while the inflated rows pass their tag unchanged;
			// doShowOneQuestionFjEvent ignores the value either way.
			int position = Integer.parseInt(v.getTag().toString());
			doShowOneQuestionFjEvent(position - 1);
		}
	};

	private Tab5Entry tab5Entry = null;
	/**整改措施附件表*/
	private ArrayList<TypeEntry> fjlist = null;

	/**
	 * The position argument is not used: every problem shows the same entry-wide attachment list.
	 */
	private void doShowOneQuestionFjEvent(int clickMenuListPosition) {
		// 问题的附件
		if (fjlist != null && fjlist.size() > 0) {
			startActivity(new Intent(mContext, SecurityPicsActivity.class)
					.putExtra("list", fjlist).putExtra("name",
							"限期整改指令书附件"));
		} else {
			ToastUtils.showToast("该问题未上传附件！");
		}
	}

	private LinearLayout questionLayout;
	private List<EditText> questionList = new ArrayList<EditText>();

	@Override
	public void doUpLoadDataEvent() {
	}

	/**
	 * Number given to the next inflated problem row; it starts at 4 because the layout already
	 * holds three fixed problem fields.
	 */
	private int currentQuestionLine = 4;
	private TextView editText12;
	private TextView editText22;
	private ImageView imageView11;
	private ImageView imageView21;
	private ImageView imageView31;
	@SuppressLint("InflateParams")
	private void doShowContentDetails() {
		// Keeps the part before the first space. If that splits on '-' into at least three pieces,
		// they are shown underlined as year 年 month 月 day 日; otherwise the raw date part is
		// underlined as it is.
		String cureTimeString = tab5Entry.getCureTime();
		if (StringUtils.notEmpty(cureTimeString)) {
			String hintStr = cureTimeString.split(" ")[0];
			textView4.setHint(hintStr);
			String[] date1array = hintStr.split("-");
			if (date1array.length >= 3) {
				textView4.setText(Html.fromHtml(getString(R.string.check_xqzg_title_5_3) + "<u><font color ='black'>  "
						+ tab5Entry.getAmount() + "  </font></u>项问题于<u><font color ='black'>  "
						+ date1array[0] + " 年" + date1array[1] + " 月" + date1array[2] + " 日  </font></u>"
						+ "前整改完毕，达到有关法律法规规章和标准规定的要求。由此造成事故的，依法追究有关人员的责任。"));
			} else {
				textView4.setText(Html.fromHtml(getString(R.string.check_xqzg_title_5_3) + "<u><font color ='black'>  "
						+ tab5Entry.getAmount() + "  </font></u>项问题于<u><font color ='black'>  "
						+ hintStr + "  </font></u>"
						+ "前整改完毕，达到有关法律法规规章和标准规定的要求。由此造成事故的，依法追究有关人员的责任。"));
			}
		}
		// Same date handling as above but as plain text, with the raw date part also set as the
		// hint.
		String createTimeStr = tab5Entry.getCreateTime();
		if (StringUtils.notEmpty(createTimeStr)) {
			String hintStr = createTimeStr.split(" ")[0];
			check_xqzg_nyr_end.setHint(hintStr);
			String[] date1array = hintStr.split("-");
			if (date1array.length >= 3) {
				check_xqzg_nyr_end.setText(date1array[0] + "年" + date1array[1]
						+ "月" + date1array[2] + "日");
			} else {
				check_xqzg_nyr_end.setText(hintStr);
			}
		}

		textView1.setText(tab5Entry.getFINMA());
		// Builds the document number from the year and bumf values, e.g. YY "A" and bumf "B" give
		// 责改〔 [A]B 〕 号.
		textView2.setText("责改〔 [" + tab5Entry.getYY()
				+ "]" + tab5Entry.getBumf() + " 〕 号");
		textView3.setText(tab5Entry.getCheckedArea());
		// The government, appeal body and court are inserted as underlined black spans inside
		// fixed legal text.
		textView5.setText(Html.fromHtml(getString(R.string.check_xqzg_title_5_5)
				+ "<u><font color ='black'>  " + tab5Entry.getGov()
				+ "  </font></u>人民政府或者<u><font color ='black'> "
				+ tab5Entry.getAppeal()
				+ "  </font></u>申请行政复议，或者在6个月内依法向<u><font color ='black'>  "
				+ tab5Entry.getCourt()
				+ "  </font></u>人民法院提起行政诉讼，但本指令不停止执行，"
				+ "法律另有规定的除外。"));

		// Click handlers read fjlist only when tapped, so they see this list; before this
		// assignment it is null and a tap shows the toast.
		fjlist = tab5Entry.getPics();

		// 问题
		List<String> problems = tab5Entry.getProblems();
		// Example with five problems: indices 0 to 2 fill the fixed fields, indices 3 and 4 become
		// rows numbered 4 and 5, and currentQuestionLine ends at 6.
		for (int i = 0; i < problems.size(); i++) {
			if (i < 3) {
				questionList.get(i).setText(problems.get(i));
				questionList.get(i).setEnabled(false);
			} else {
				// Inflated with a null root, hence the lint suppression; the row gets default
				// layout params from addView.
				View questionLinesView = LayoutInflater.from(getActivity()).inflate(
						R.layout.fragment_aqcheck_xqzg_item, null);
				questionLayout.addView(questionLinesView);
				TextView textView = (TextView) questionLinesView.findViewById(R.id.textview1);
				textView.setText(currentQuestionLine + ".");
				EditText editText = (EditText) questionLinesView.findViewById(R.id.editText1);
				editText.setText(problems.get(i));
				editText.setTextColor(Color.BLACK);
				editText.setTag(currentQuestionLine);
				editText.setEnabled(false);
				questionList.add(editText);

				TextView fjView = (TextView) questionLinesView.findViewById(R.id.fj_sc);
				fjView.setText("查看附件");
				fjView.setTag(currentQuestionLine);
				fjView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = Integer.parseInt(v.getTag().toString());
						doShowOneQuestionFjEvent(position);
					}
				});

				// The per-row attachment list is hidden because attachments are shown only through
				// the shared picture screen.
				questionLinesView.findViewById(R.id.fj_list).setVisibility(View.GONE);

				currentQuestionLine++;
			}
		}

		// 加载图片
		List<Enforcer> enforcers = tab5Entry.getEnforcer();
		// Exactly two enforcers fill both slots. Any other count shows only the first, clears the
		// second ID and loads no image into imageView21; an empty list throws at get(0).
		if (enforcers.size() == 2) {
			editText12.setText(enforcers.get(0).getIDNumber());
			ImageLoader.getInstance().displayImage(enforcers.get(0).getAutograph(), imageView11,
					ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
			editText22.setText(enforcers.get(1).getIDNumber());
			ImageLoader.getInstance().displayImage(enforcers.get(1).getAutograph(), imageView21,
					ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
		} else {
			editText12.setText(enforcers.get(0).getIDNumber());
			ImageLoader.getInstance().displayImage(enforcers.get(0).getAutograph(), imageView11,
					ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
			editText22.setText("");
		}

		// The value of getCheckedName is used as the image URI for imageView31.
		ImageLoader.getInstance().displayImage(tab5Entry.getCheckedName(), imageView31,
				ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
