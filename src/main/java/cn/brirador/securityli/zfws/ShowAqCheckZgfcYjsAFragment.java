/*
 * Fragment for a two-mode form: editable for a new record, or read-only and filled from a
 * Tab6Entry passed in the arguments. onViewCreated reads the arguments, binds the views and seeds
 * three question rows with their attachment adapters, then calls doUnEditShow and
 * doShowContentDetails. In edit mode the user fills the fields, picks an item from typeList
 * through choiceDialog, adds question rows, attaches images through ImageCrop, doOnActivityResult
 * and upLoadpic, and draws three signatures in a SignatureWindow. doUpLoadDataEvent validates the
 * form and starts a worker thread that uploads the signatures and calls AddTb6. Results come back
 * to mHandler as message codes on the main thread.
 */
package cn.brirador.securityli.zfws;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.brirador.frame.utils.FileUtils;
import cn.brirador.frame.utils.ImageCrop;
import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.frame.widget.XGridView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.adapter.FjAdapter;
import cn.brirador.securityli.adapter.TypeAdapter;
import cn.brirador.securityli.data.SecurityDataHelper;
import cn.brirador.securityli.entry.Enforcer;
import cn.brirador.securityli.entry.Tab6Entry;
import cn.brirador.securityli.entry.TypeEntry;
import cn.brirador.mwsutils.DesLockHelper;
import cn.brirador.securityli.utils.FlagHelpor;
import cn.brirador.securityli.utils.SignatureWindow;
import cn.brirador.securityli.utils.SignatureWindow.OnSignatureListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整改复查意见书
 */
public class ShowAqCheckZgfcYjsAFragment extends ShowAqCheckSuperFragment {

    /**
     * Set to the host activity in onViewCreated and used for adapters, toasts and intents.
     */
    private Context mContext;
    /**
     * Number shown on the next added question row. It starts at 4 because the layout already
     * supplies rows 1 to 3, and it rises by one for each row added.
     */
    private int currentQuestionLine = 4;
    /**
     * Text fields of every question row in display order, so index i is row i+1. The first three
     * come from the layout.
     */
    private List<EditText> questionList = new ArrayList<>();
    /**
     * Rebuilt on each submit from the question rows that have text, so it never keeps entries from
     * an earlier attempt.
     */
    private List<TypeEntry> problemList = new ArrayList<>();
    /**
     * One attachment adapter per question row. In edit mode index i matches questionList index i,
     * because doShowAddLineEvent appends to both lists together.
     */
    private List<FjAdapter> fjadapters;
    private TextView textView0, textView1, textView2, check_xqzg_nyr_end;
    private View textView3, editText4;
    private EditText editText1, editText2, editText3, editText5, editText12, editText22;
    private LinearLayout questionLayout;
    private View baseicView;
    private ImageView imageView11, imageView21, imageView31;
    private SignatureWindow window;
    private Bitmap bitmap11, bitmap21, bitmap31;
    private ImageCrop crop;
    /**
     * camername is a millisecond timestamp chosen before the pick dialog opens. doOnActivityResult
     * reuses it to rebuild the path of the captured image.
     */
    private String camername, sxTabId, yearStr, qyNameStr, jcdwNameStr, wjbhStr;
    private boolean isShowDetails = false;
    private Tab6Entry tab6Entry = null;
    /**
     * Attachments of the entry being viewed in detail mode. They are shown as one whole list,
     * whichever row asked for them.
     */
    private ArrayList<TypeEntry> fjlist = null;
    /**
     * Filled by doUpLoadDataEvent on the main thread and read by doUpLoadDataThreadEvent on the
     * worker thread.
     */
    private String describe, editStr1, editStr2, editStr3, date1, signDate, signedFileUpLoadUrl, enforcer, editStr5, editStr12, editStr22, seal;
    private ProgressDialog pDialog = null;
    /**
     * Index of the question row whose attachment is being uploaded. It is set when the pick dialog
     * opens, and message 10 uses it to choose the adapter that gets the new attachment. It stays
     * -1 until the first pick.
     */
    private int choiceindex = -1;
    private OnClickListener fjListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the 1-based row number, so position - 1 is the index into questionList
            // and fjadapters. For example, tag 4 (the first added row) maps to index 3.
            int position = Integer.parseInt(v.getTag().toString());
            if (isShowDetails) {
                doShowOneQuestionFjEvent(position - 1);
            } else {
                // An attachment can only be added to a row that already has text, so every
                // uploaded image belongs to a row that submit will include.
                String content = questionList.get(position - 1).getText().toString().trim();
                if (StringUtils.empty(content)) {
                    ToastUtils.showMessage(mContext, "请先填写第【" + position + "】条问题描述后，才能上传附件！");
                } else {
                    choiceindex = position - 1;
                    // A fresh timestamp name for each pick, so a new capture does not reuse the
                    // file name of the previous one.
                    camername = System.currentTimeMillis() + "";
                    crop.showPickDialog("请选择图片来源", FileUtils.getInstance().creatNewDir("cache"), camername + ".jpg");
                }
            }
        }
    };
    /**
     * Routes clicks by view id. textView2 and editText4 both open choiceDialog.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.textView1) {
                // doUpLoadDataEvent later reads textView1's hint, not its text, as the date value.
                FlagHelpor.doSetDateDialogWithText(ShowAqCheckZgfcYjsAFragment.this.getActivity(), textView1, "作出了");
            } else if (id == R.id.textView2) {
                choiceDialog();
            } else if (id == R.id.textView3) {// 点击事件
                doShowAddLineEvent();
            } else if (id == R.id.check_xqzg_nyr_end) {// 点击事件
                FlagHelpor.doSetDateDialogWithText(ShowAqCheckZgfcYjsAFragment.this.getActivity(), check_xqzg_nyr_end, "");
            } else if (id == R.id.imageView11) {
                // The SignatureWindow is anchored at baseicView. Its listener stores the drawn
                // bitmap in the field that matches the target image's id.
                window.show(baseicView, imageView11);
            } else if (id == R.id.imageView21) {
                window.show(baseicView, imageView21);
            } else if (id == R.id.imageView31) {
                window.show(baseicView, imageView31);
            } else if (id == R.id.editText4) {
                choiceDialog();
            }

        }
    };
    /**
     * Options for choiceDialog, passed in the arguments only in edit mode. It stays null in detail
     * mode or when the cast fails.
     */
    private ArrayList<TypeEntry> typeList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework attaches the view itself.
        return inflater.inflate(R.layout.fragment_aqcheck_zgfc_yjs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // The details flag chooses the mode for the whole fragment: true fills read-only fields
        // from the entry, false prepares an empty editable form.
        isShowDetails = getArguments().getBoolean("FLAG_AQ_CHECK_XQ_TABLE_DETAILS");
        sxTabId = getArguments().getString("FLAG_AQ_CHECK_XQ_TABLE_ID");
        qyNameStr = getArguments().getString("FLAG_AQ_CHECK_XQ_TABLE_QY_NAME");
        jcdwNameStr = getArguments().getString("FLAG_AQ_CHECK_XQ_TABLE_JCDW_NAME");
        if (isShowDetails) {
            tab6Entry = (Tab6Entry) this.getArguments().getSerializable("FLAG_AQ_CHECK_XQ_TABLE_DETAILS_ENTRY");
            yearStr = tab6Entry.getYY();
        } else {
            yearStr = getArguments().getString("FLAG_AQ_CHECK_YEARSTR");
            editStr2 = getArguments().getString("FLAG_AQ_CHECK_BUMFSTR");
            // A failed cast is swallowed and leaves typeList null, which skips the prefill below.
            try {
                typeList = (ArrayList<TypeEntry>) getArguments().getSerializable("FLAG_AQ_CHECK_JCTYPE");
            } catch (Exception e) {
            }
        }

        textView0 = (TextView) view.findViewById(R.id.textView0);
        textView0.setText("复查〔" + yearStr + "〕");
        textView1 = (TextView) view.findViewById(R.id.textView1);
        textView2 = (TextView) view.findViewById(R.id.textView2);
        textView2.setOnClickListener(listener);
        check_xqzg_nyr_end = (TextView) view.findViewById(R.id.check_xqzg_nyr_end);
        // Today's date becomes the default signing date. The text is for display, and the hint
        // holds the Y-M-D value that submit reads. Calendar.MONTH is zero-based, hence the +1.
        // Neither part is zero-padded, so March gives "-3-".
        Calendar calendar = Calendar.getInstance();
        check_xqzg_nyr_end.setText(calendar.get(Calendar.YEAR) + " 年" + (calendar.get(Calendar.MONTH) + 1) + " 月" + calendar.get(Calendar.DAY_OF_MONTH) + " 日");
        check_xqzg_nyr_end.setHint(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        editText1 = (EditText) view.findViewById(R.id.editText1);
        editText2 = (EditText) view.findViewById(R.id.editText2);
        editText2.setText(editStr2);
        editText3 = (EditText) view.findViewById(R.id.editText3);
        editText4 = view.findViewById(R.id.editText4);// 响应事件
        editText4.setOnClickListener(listener);
        editText5 = (EditText) view.findViewById(R.id.editText5);
        EditText editText6 = (EditText) view.findViewById(R.id.editText6);
        EditText editText62 = (EditText) view.findViewById(R.id.editText62);
        EditText editText63 = (EditText) view.findViewById(R.id.editText63);
        questionLayout = (LinearLayout) view.findViewById(R.id.questionLayout);
        // The three layout rows occupy indices 0 to 2, matching the three adapters made in
        // doControlQuestions.
        questionList.add(editText6);
        questionList.add(editText62);
        questionList.add(editText63);
        textView3 = view.findViewById(R.id.textView3);
        textView3.setOnClickListener(listener);
        editText12 = (EditText) view.findViewById(R.id.editText12);
        editText22 = (EditText) view.findViewById(R.id.editText22);
        // 签名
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
        // Prefill uses the first typeList entry, so the list must not be empty here. Its id
        // becomes the hint that submit reads, and its name fills editText5.
        if (!isShowDetails && typeList != null) {
            wjbhStr = typeList.get(0).getId();
            textView2.setText("的决定[" + wjbhStr + "]，经对你单位整改情况进行复查，提出如下意见：");
            textView2.setHint(wjbhStr);
            editText5.setText(typeList.get(0).getName());
            if (editText5.getVisibility() == View.GONE) {
                editText5.setVisibility(View.VISIBLE);
            }
            String cureTimeString = typeList.get(0).getDescribe();
            if (StringUtils.notEmpty(cureTimeString)) {
                // Only the part before the first space is kept. For example, "Y-M-D h:m" gives the
                // hint "Y-M-D" and the text "Y年M月D日 作出了".
                String hintStr = cureTimeString.split(" ")[0];
                textView1.setHint(hintStr);
                String[] date1array = hintStr.split("-");
                // With fewer than three dash-separated parts the raw string is shown, so a value
                // the code cannot parse still appears.
                if (date1array.length >= 3) {
                    textView1.setText(date1array[0] + "年" + date1array[1] + "月" + date1array[2] + "日 作出了");
                } else {
                    textView1.setText(hintStr + "作出了");
                }
            }
        }
        window = new SignatureWindow(getActivity());
        // Keeps bitmap11, bitmap21 and bitmap31 in step with what each pad shows. Deleting clears
        // the field, so submit's null checks see the current state.
        window.setOnSignatureListener(new OnSignatureListener() {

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
        // Must run before doShowContentDetails, which relies on the row views and fjadapters being
        // set up.
        doControlQuestions(view);

        // In detail mode every input is disabled. doShowContentDetails returns at once in edit
        // mode.
        doUnEditShow(!isShowDetails);
        doShowContentDetails();
    }

    /**
     * Creates the image picker and the adapters for rows 1 to 3, and binds each to its grid in
     * order. All three upload buttons share fjListener, which tells them apart by tag.
     */
    private void doControlQuestions(View view) {
        crop = new ImageCrop(getActivity());
        fjadapters = new ArrayList<>();
        fjadapters.add(new FjAdapter(mContext));
        fjadapters.add(new FjAdapter(mContext));
        fjadapters.add(new FjAdapter(mContext));
        TextView fj_sc_1 = (TextView) view.findViewById(R.id.fj_sc_1);
        XGridView questionFjView1 = (XGridView) view.findViewById(R.id.fj_list_1);
        questionFjView1.setAdapter(fjadapters.get(0));

        TextView fj_sc_2 = (TextView) view.findViewById(R.id.fj_sc_2);
        XGridView questionFjView2 = (XGridView) view.findViewById(R.id.fj_list_2);
        questionFjView2.setAdapter(fjadapters.get(1));


        TextView fj_sc_3 = (TextView) view.findViewById(R.id.fj_sc_3);
        XGridView questionFjView3 = (XGridView) view.findViewById(R.id.fj_list_3);
        questionFjView3.setAdapter(fjadapters.get(2));

        if (isShowDetails) {
            fj_sc_1.setText("查看附件");
            fj_sc_2.setText("查看附件");
            fj_sc_3.setText("查看附件");
        }
        fj_sc_1.setOnClickListener(fjListener);
        fj_sc_2.setOnClickListener(fjListener);
        fj_sc_3.setOnClickListener(fjListener);
    }

    /**
     * Adds one question row. Its label, the tag on its text field and the tag on its upload button
     * all take currentQuestionLine. Its adapter and text field are appended in the same order,
     * which keeps fjListener's tag-1 lookup aligned. The first call makes row "4." with tag 4 at
     * index 3.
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
        fjscView.setOnClickListener(fjListener);
        questionList.add(editText);
        currentQuestionLine++;
    }

    @Override
    public void doUpLoadDataEvent() {
        problemList.clear();
        // The date comes from the hint, which holds the Y-M-D form; the visible text holds the
        // display form.
        date1 = textView1.getHint().toString();
        if (StringUtils.empty(date1)) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请填写整改时限！");
            return;
        }
        editStr1 = getEditTextShow(editText1);
        if (StringUtils.empty(editStr1)) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请填写责改单位！");
            return;
        }
        editStr2 = getEditTextShow(editText2);
        if (StringUtils.empty(editStr2)) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请填写文书编号！");
            return;
        }
        editStr3 = getEditTextShow(editText3);
        if (StringUtils.empty(editStr3)) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请填写整改企业名称！");
            return;
        }
        editStr5 = getEditTextShow(editText5);
        if (StringUtils.empty(editStr5)) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请填写限时整改问题项！");
            return;
        }
        // The hint was set by the prefill or by choiceDialog and holds the chosen item's id.
        wjbhStr = textView2.getHint().toString();

        // Rows with empty text are skipped, but Num still uses i+1, so numbers keep their gaps. If
        // rows 1 and 3 have text, the entries are "1" and "3". The ImgIds of each entry come from
        // the adapter at the same index.
        for (int i = 0; i < questionList.size(); i++) {
            String questionStr = getEditTextShow(questionList.get(i));
            if (StringUtils.notEmpty(questionStr)) {
                problemList.add(new TypeEntry((i + 1) + "", questionStr, fjadapters.get(i).getIds()));
            }
        }
        if (problemList.size() == 0) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "填写复查提出的意见！");
            return;
        }
        editStr12 = getEditTextShow(editText12);
        editStr22 = getEditTextShow(editText22);
        // At least one of the first two signatures is required. For each of these two, a signature
        // and its number must both be present or both be absent. For example, bitmap21 with an
        // empty editStr22 stops the submit.
        if (bitmap11 == null && bitmap21 == null) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请执法人员签名！");
            return;
        }
        if (bitmap11 != null && StringUtils.empty(editStr12)) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请第一位执法人员填写编号！无编号不能保持签名！");
            return;
        }
        if (bitmap11 == null && StringUtils.notEmpty(editStr12)) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请第一位执法人员签名！无签名无法保持编号！");
            return;
        }
        if (bitmap21 != null && StringUtils.empty(editStr22)) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请第二位执法人员填写编号！无编号不能保持签名！");
            return;
        }
        if (bitmap21 == null && StringUtils.notEmpty(editStr22)) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请第二位执法人员签名！无签名无法保持编号！");
            return;
        }
        signDate = check_xqzg_nyr_end.getHint().toString();
        if (StringUtils.empty(signDate)) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请文件落款日期！");
            return;
        }
        // The third signature is required, so the worker thread can upload bitmap31 without a null
        // check.
        if (bitmap31 == null) {
            ToastUtils.doColsedDialog(getActivity(), "提示", "请被检查单位负责人签名！");
            return;
        }
        describe = getProblemStr(problemList);
        // The dialog stays up until mHandler handles a result code and dismisses it.
        pDialog = ProgressDialog.show(getActivity(), "", "数据提交中，请等待...");
        // Uploads block on the network, so they run off the main thread. Results come back only
        // through mHandler.
        new Thread() {
            @Override
            public void run() {
                doUpLoadDataThreadEvent();
            }
        }.start();

    }

    /**
     * Signatures are uploaded one after another. The first empty URL sends -1, -2 or -3, and
     * nothing further is uploaded after it. An absent signature keeps "" as its URL.
     */
    private void doUpLoadDataThreadEvent() {
        String signedUrl11 = "", signedUrl21 = "";
        if (bitmap11 != null) {
            signedUrl11 = SecurityDataHelper.getInstance().UploadSign(DesLockHelper.getByte2String(DesLockHelper.bitmap2byte(bitmap11)));
            if (StringUtils.empty(signedUrl11)) {
                mHandler.sendEmptyMessage(-1);
                return;
            }
        }
        if (bitmap21 != null) {
            signedUrl21 = SecurityDataHelper.getInstance().UploadSign(DesLockHelper.getByte2String(DesLockHelper.bitmap2byte(bitmap21)));
            if (StringUtils.empty(signedUrl21)) {
                mHandler.sendEmptyMessage(-2);
                return;
            }
        }
        signedFileUpLoadUrl = SecurityDataHelper.getInstance().UploadSign(DesLockHelper.getByte2String(DesLockHelper.bitmap2byte(bitmap31)));
        if (StringUtils.empty(signedFileUpLoadUrl)) {
            mHandler.sendEmptyMessage(-3);
        } else {
            // Names are passed empty. getEnforcerStrs adds an entry only for an ID number that is
            // not empty.
            enforcer = getEnforcerStrs("", editStr12, signedUrl11, "", editStr22, signedUrl21);
            // mHandler and code 15 are passed in. mHandler treats what == 15 as success and -15 as
            // an error carrying text in msg.obj.
            SecurityDataHelper.getInstance().AddTb6(mHandler, sxTabId, editStr1, editStr2, editStr3, date1, editStr5, wjbhStr, signedFileUpLoadUrl,
                    seal, signDate, enforcer, describe, yearStr, 15);
        }
    }

    /**
     * Builds a JSON array with one object per entry: id as Num, name as Content, describe as
     * ImgIds. A failing put drops only that entry.
     */
    private String getProblemStr(List<TypeEntry> list) {
        // [{"Num": 问题编号, "Content": 问题描述, "ImgIds": 附件编号}]
        JSONArray jsonArray = new JSONArray();
        for (TypeEntry e : list) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Num", e.getId());
                jsonObject.put("Content", e.getName());
                jsonObject.put("ImgIds", e.getDescribe());
                jsonArray.put(jsonObject);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    /**
     * With only the first ID number filled the result is a one-element array. With neither filled
     * it is "[]". Any exception leaves whatever was built so far.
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
        } catch (Exception e) {
        }
        return jsonArray.toString();
    }

    /**
     * Sets the same enabled state on every input, including the question rows that exist at call
     * time.
     */
    private void doUnEditShow(boolean isCanOperator) {
        if (isCanOperator) {
            editText4.setEnabled(true);
            textView3.setEnabled(true);
            textView1.setEnabled(true);
            textView2.setEnabled(true);
            check_xqzg_nyr_end.setEnabled(true);
            editText1.setEnabled(true);
            editText2.setEnabled(true);
            editText3.setEnabled(true);
            editText5.setEnabled(true);
            for (EditText editText : questionList) {
                editText.setEnabled(true);
            }
            editText12.setEnabled(true);
            editText22.setEnabled(true);
            imageView11.setEnabled(true);
            imageView21.setEnabled(true);
            imageView31.setEnabled(true);
        } else {// 不可编辑
            editText4.setEnabled(false);
            textView3.setEnabled(false);
            textView1.setEnabled(false);
            textView2.setEnabled(false);
            check_xqzg_nyr_end.setEnabled(false);
            editText1.setEnabled(false);
            editText2.setEnabled(false);
            editText3.setEnabled(false);
            editText5.setEnabled(false);
            for (EditText editText : questionList) {
                editText.setEnabled(false);
            }
            editText12.setEnabled(false);
            editText22.setEnabled(false);
            imageView11.setEnabled(false);
            imageView21.setEnabled(false);
            imageView31.setEnabled(false);
        }
    }

    /**
     * Fills the form from tab6Entry. Each date keeps the Y-M-D hint and the display-text split
     * used in onViewCreated.
     */
    private void doShowContentDetails() {
        if (!isShowDetails) {
            return;
        }
        // 决定日期
        String cureTimeString = tab6Entry.getDecideTime();
        if (StringUtils.notEmpty(cureTimeString)) {
            String hintStr = cureTimeString.split(" ")[0];
            textView1.setHint(hintStr);
            String[] date1array = hintStr.split("-");
            if (date1array.length >= 3) {
                textView1.setText(date1array[0] + "年" + date1array[1] + "月" + date1array[2] + "日 作出了");
            } else {
                textView1.setText(hintStr + " 作出了");
            }
        }
        // 文件落款日期
        String createTimeStr = tab6Entry.getCreateTime();
        if (StringUtils.notEmpty(createTimeStr)) {
            String hintStr1 = createTimeStr.split(" ")[0];
            check_xqzg_nyr_end.setHint(hintStr1);
            String[] date1array = hintStr1.split("-");
            if (date1array.length >= 3) {
                check_xqzg_nyr_end.setText(date1array[0] + "年" + date1array[1] + "月" + date1array[2] + "日");
            } else {
                check_xqzg_nyr_end.setText(hintStr1);
            }
        }

        // editText5 is made visible because in detail mode no choiceDialog or prefill runs to
        // reveal it.
        editText1.setText(tab6Entry.getFINMA());
        editText2.setText(tab6Entry.getBumf());
        editText3.setText(tab6Entry.getDear());
        editText5.setText(tab6Entry.getDecide());
        editText5.setVisibility(View.VISIBLE);
        wjbhStr = tab6Entry.getTabName();
        textView2.setHint(wjbhStr);
        textView2.setText("的决定[" + wjbhStr + "]，经对你单位整改情况进行复查，提出如下意见：");
        fjlist = tab6Entry.getPics();

        // The first three suggestions go into the layout rows. Each later one inflates a row like
        // doShowAddLineEvent, but with a view-only button and a hidden grid, and no adapter is
        // appended.
        List<String> problems = tab6Entry.getSuggestion();// 问题
        for (int i = 0; i < problems.size(); i++) {
            if (i < 3) {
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
                fjView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(v.getTag().toString());
                        // The tag is passed without -1. doShowOneQuestionFjEvent does not use its
                        // argument; it opens the whole fjlist.
                        doShowOneQuestionFjEvent(position);
                    }
                });
                questionLinesView.findViewById(R.id.fj_list).setVisibility(View.GONE);
                questionList.add(editText);
                currentQuestionLine++;
            }

        }
        // 执法人员签名
        List<Enforcer> enforcers = tab6Entry.getEnforcer();
        // Exactly two enforcers fill both signature slots. Any other count fills only the first
        // and clears the second number, so at least one enforcer is needed.
        if (enforcers.size() == 2) {
            editText12.setText(enforcers.get(0).getIDNumber());
            ImageLoader.getInstance().displayImage(enforcers.get(0).getAutograph(), imageView11, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));

            editText22.setText(enforcers.get(1).getIDNumber());
            ImageLoader.getInstance().displayImage(enforcers.get(1).getAutograph(), imageView21, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
        } else {
            editText12.setText(enforcers.get(0).getIDNumber());
            ImageLoader.getInstance().displayImage(enforcers.get(0).getAutograph(), imageView11, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));

            editText22.setText("");
        }
        // 被检查单位负责人
        ImageLoader.getInstance().displayImage(tab6Entry.getCheckedName(), imageView31, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
     * Builds a list dialog over typeList. A tap copies the item's id into wjbhStr, textView2's
     * text and hint, and its name into editText5, then closes the dialog.
     */
    public void choiceDialog() {

        Builder builder = new Builder(getActivity());
        builder.setTitle("选择安监执行编号");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.security_type_layout, null);
        builder.setView(view);
        ListView lv = (ListView) view.findViewById(R.id.type_lv);
        TypeAdapter adapter = new TypeAdapter(getActivity(), typeList);
        lv.setAdapter(adapter);
        final AlertDialog dialog = builder.create();
        dialog.show();

        lv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                wjbhStr = typeList.get(position).getId();
                textView2.setText("的决定[" + wjbhStr + "]，经对你单位整改情况进行复查，提出如下意见：");
                textView2.setHint(wjbhStr);
                editText5.setText(typeList.get(position).getName());
                if (editText5.getVisibility() == View.GONE) {
                    editText5.setVisibility(View.VISIBLE);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens SecurityPicsActivity with every attachment of the viewed entry, or shows a toast when
     * there are none.
     */
    private void doShowOneQuestionFjEvent(int position) {
        if (fjlist != null && fjlist.size() > 0) {
            Intent intent = new Intent(mContext, SecurityPicsActivity.class).putExtra("list", fjlist).putExtra("name", "整改复查意见书");
            startActivity(intent);
        } else {
            ToastUtils.showToast("该问题未上传附件！");
        }
    }

    @Override
    public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String path = crop.handleImageOnKitkat(data);
                if (StringUtils.notEmpty(path)) {
                    upLoadpic(path);
                } else {
                    ToastUtils.showMessage(mContext, "附件选择失败!");
                }
            } else if (requestCode == 2) {
                String path = FileUtils.getInstance().creatNewDir("cache").getAbsolutePath() + "/" + camername + ".jpg";
                upLoadpic(path);
            }
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then on a worker thread scales the image
     * to the 480×800 bounds and turns it into a string. It uploads the string with mHandler, or
     * sends -10 when the string is empty.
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
                    SecurityDataHelper.getInstance().UploadTabImg(mHandler, "tab6", "附件.jpg", content);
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
     * Created during fragment construction on the main thread, so handleMessage runs there and can
     * touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Success shows a dialog that is given mHandler. The -200 branch then sets RESULT_OK
            // and finishes the host activity.
            if (msg.what == 15) {
                pDialog.dismiss();
                ToastUtils.doColsedDialog(getActivity(), "提示", "新增成功", mHandler);
            } else if (msg.what == -200) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else if (msg.what == -15) {
                pDialog.dismiss();
                ToastUtils.doColsedDialog(getActivity(), "提示", msg.obj.toString());
            } else if (msg.what == 10) {
                // Adds the uploaded attachment to the adapter of the row saved in choiceindex when
                // the pick started.
                pDialog.dismiss();
                TypeEntry entry = (TypeEntry) msg.obj;
                fjadapters.get(choiceindex).addFj(entry);
            } else if (msg.what == -10) {
                pDialog.dismiss();
                ToastUtils.doColsedDialog(getActivity(), "提示", msg.obj + "");
            } else if (msg.what == -1) {
                pDialog.dismiss();
                ToastUtils.doColsedDialog(getActivity(), "提示", "第一位执法人员签名上传失败，请检测网络是否通畅！");
            } else if (msg.what == -2) {
                pDialog.dismiss();
                ToastUtils.doColsedDialog(getActivity(), "提示", "第二位执法人员签名上传失败，请检测网络是否通畅！");
            } else if (msg.what == -3) {
                pDialog.dismiss();
                ToastUtils.doColsedDialog(getActivity(), "提示", "请被检查单位负责人签名上传失败，请检测网络是否通畅！");
            }
        }
    };
}
