/*
 * Provides a form for composing and publishing a notice: a title, the content, a publish date, an
 * expiry date, a recipient scope and two sync flags. initView reads the operator id, organisation
 * id and role from shared preferences. addEvent then uses the role to choose which controls show
 * and what choiceType starts as. Submitting validates the form on the UI thread and calls the data
 * helper on a new thread, passing the handler. The handler turns message codes into UI changes: 0
 * success, -1 error, -200 close, 11 picked units, and -2/-3 to hide or show the keyboard. Touching
 * the title or content field makes it the target for voice input and opens the speech panel.
 */
package cn.brirador.mwsa.qgpt.yqfb;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.R;
import cn.brirador.mwsa.qgpt.ShowModelQgptActivity;
import cn.brirador.mwsa.speech.SpeechUnity;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;
import cn.brirador.mwsutils.StringUtils;
import cn.brirador.mwsview.ChoiceUnitsDialog;

import com.iflytek.cloud.SpeechUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <p>Description: 舆情发布添加 信息筛选发布要情</p>
 */
@SuppressLint("HandlerLeak")
public class ShowQgptYqfbAddActivity extends ShowModelQgptActivity {

    private String  loginOpterId;   //登录人员ID
    private String  loginOrgId;      //登录人员组织机构编码
    /**
     * Role 1 sees the APP sync checkbox. Role 2 gets relabelled scope radios. Roles 1 and 2 pick a
     * scope from the radio group, and every other role is fixed to custom type "5".
     */
    private int loginRoleFlag;  // 角色编码

    /**
     * Alias of the activity, used by dialogs, toasts and the unit picker, including from inside
     * the handler.
     */
    private Context context = this;

    private EditText  titleEditText ;       //标题
    private EditText  contentEditText ;     //要情内容
    private EditText  choiceUnitsEditText ;     //选择单位

    private TextView  sendDateTextView ;        //发布要情的日期
    private TextView  endDateTextView ;        //要情有效期

    private CheckBox  isTongbuAppManagerCheck ;    //是否已同步到APP管理单位
    private CheckBox  isTongbuAppCheck ;     //是否同步到 APP

    private RadioGroup  choiceTypeGroup ;   //选择 单位 的类型
    private View  choiceUnitsLayout ; //选择要情发布的单位

    private Button submitButton ;   //提交按钮

    private String  title ;             //要情标题
    private String  content ;           //要情内容
    private String  sendDateStr ;       //要情发布的日期
    private String  endDateStr ;        //发布要情的有限日期


    private String  isTongbu ;           //是否同步到 APP
    private String  isTongbuManage ;            //是否已同步到管理中心
    /**
     * Comma-joined ids with a trailing comma, filled only by message 11. Initialised to "" in
     * initView so the custom-type check has a non-null value.
     */
    private String  unitsid ;       //发布要情的单位 （加密串）
    private String  choiceType ;    //选择 单位 的类型
    /**
     * Subset of unitsid holding only the picked entries whose flag is "1", in the same
     * comma-joined form.
     */
    private String xjUnitsis  ;   //勾选的是本级单位的参数

    private ProgressDialog pDialog = null;//提示数据加载对话框
    /**
     * Created as a field during activity construction, so it handles messages on the main thread;
     * the submit thread can therefore report results here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // pDialog is assigned in doSubmitBtnEvent before the worker thread starts, so it
            // exists whenever a submit leads to code 0 or -1.
            if(msg.what == 0){
                //提交成功
                pDialog.dismiss();
                submitButton.setEnabled(true);
                // The success dialog receives the handler, while the error dialog below gets null
                // and leaves the screen open.
                ShowFlagHelper.doColsedDialog(context, "提示", "要情发布成功！", handler);
            }else  if(msg.what == -1){
                //出错
                pDialog.dismiss();
                submitButton.setEnabled(true);
                ShowFlagHelper.doColsedDialog(context, "提示", msg.obj.toString(), null);
            }  else  if(msg.what == -200){
                setResult(RESULT_OK);
                finish();
            }else  if(msg.what == 11){
                //返回单位选择的数据
                try {
                    // Example:
                    // [{"name":"A","id":"x1","flag":"1"},{"name":"B","id":"x2","flag":"0"}] gives
                    // units "A,B,", unitsid "x1,x2," and xjUnitsis "x1,". Malformed JSON is
                    // swallowed, which leaves the id fields reset or partly built and the text
                    // field unchanged.
                    JSONArray arr = new JSONArray(msg.obj.toString());
                    unitsid = "";
                    xjUnitsis = "";
                    String  units =  "";
                    // An empty array leaves both id strings and the shown text as "".
                    if(arr != null && arr.length()>0){
                        for(int i = 0 ; i < arr.length() ;i++){
                            JSONObject obj = arr.getJSONObject(i);
                            units = units + obj.getString("name") +",";
                            String units_id = obj.getString("id");
                            // Rebuilt from this pick only. A non-empty value is what
                            // lets a custom-type submit pass validation.
                            unitsid = unitsid + units_id +",";      //选中的单位拼接可信串
                            if(obj.getString("flag").equals("1")){
                                xjUnitsis = xjUnitsis + units_id +",";      //选中的下级单位的拼接可信串
                            }
                        }
                    }
                    choiceUnitsEditText.setText(units);
                } catch (JSONException e) {

                }

            }else if(msg.what == -2)
            {
                //隐藏输入法软键盘
                hideSoftInputView();
            }
            else if(msg.what == -3)
            {
                //显示输入法软键盘
                showSoftInputView(choseEditText);
            }

        };
    };

    /**
     * One listener serves submit, cancel, the unit picker button and the speech controls, and
     * dispatches on the view id.
     */
    private View.OnClickListener listener =  new  View.OnClickListener(){

        @Override
        public void onClick(View view) {

            if(view.getId() == R.id.qgpt_yqfb_add_submit){
                //提交按钮
                submitButton.setEnabled(false);
                // The button is disabled before validation. Every failed check and both handler
                // results (0 and -1) re-enable it, so it stays off while the worker thread runs.
                doSubmitBtnEvent();
            }else if(view.getId() == R.id.qgpt_yqfb_add_resit){
                //取消按钮
                finish();
            }else if(view.getId() == R.id.qgpt_yqfb_add_choice_btn){
                //选择单位按钮
            	handler.sendEmptyMessage(-2);
                // The keyboard is hidden first. The picker gets the handler and code 11, which
                // matches the branch that parses the selected units.
                new ChoiceUnitsDialog(context,shared,false,"单位选择",loginOrgId,handler).show(11);
            }
            //发送讯息
            else if(view.getId() == R.id.btn_send){
                // The send button only closes the speech panel; any recognised text has already
                // gone into the field.
                speeklay.setVisibility(View.GONE);
            }
            //语音录入
            else if(view.getId() == R.id.btn_rcd){
                //生成 语音对象 并添加语音识别的 文字
                sUnity.getSpeechText(choseEditText);
                // choseEditText is set by the touch listener that also opens this panel, so it
                // refers to whichever field was touched last.
                handler.sendEmptyMessage(-2);
            }

            //切换语音与文字输入
            else if (view.getId() == R.id.ivPopUp) {
                // When btn_vocie is true the record controls are hidden. The tap hides the
                // keyboard and reveals them; otherwise the controls are hidden again and the
                // keyboard is shown for choseEditText.
                if (btn_vocie) {
                    handler.sendEmptyMessage(-2);
                    rLayout.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.VISIBLE);
                    btn_vocie = false;
                    chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_voice_btn);
                } else {
                    handler.sendEmptyMessage(-3);
                    rLayout.setVisibility(View.GONE);
                    btn_send.setVisibility(View.GONE);
                    chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
                    btn_vocie = true;

                }

            }
        }
    } ;

    /**
     * Maps each radio to a code "1" to "5", and only "5" shows the unit picker layout. Earlier
     * picks in unitsid and xjUnitsis are kept when switching to another type and are still sent on
     * submit.
     */
    private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {

            if(i == R.id.qgpt_yqfb_add_type1){
                //全部
                choiceType = "1";
                doShowChoiceDefineLayout(false);
            }else if(i == R.id.qgpt_yqfb_add_type2){
                //单个乡镇
                choiceType = "2";
                doShowChoiceDefineLayout(false);
            }else if(i == R.id.qgpt_yqfb_add_type3){
                //乡镇（含下级单位）
                choiceType = "3";
                doShowChoiceDefineLayout(false);
            }else if(i == R.id.qgpt_yqfb_add_type4){
                //本级
                choiceType = "4";
                doShowChoiceDefineLayout(false);
            }else if(i == R.id.qgpt_yqfb_add_type5){
                //自定义
                choiceType = "5";
                doShowChoiceDefineLayout(true);
            }
        }
    };


    //语音
    private SpeechUnity sUnity ;
    /**
     * Speech panel, shown by the touch listener on the text fields and hidden by the send button.
     */
    private LinearLayout speeklay ;
    /** 判断文本编辑 是标题栏 还是 内容*/
    private EditText choseEditText ;


    private RelativeLayout rLayout;
    private Button btn_send;
    private ImageView chatting_mode_btn;
    /**
     * Tracks which input mode the ivPopUp toggle switches to next.
     */
    private boolean btn_vocie;


    /* (non-Javadoc)
       * @see android.app.Activity#onCreate(android.os.Bundle)
       */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView sets loginRoleFlag and the views that addEvent reads, and
        // speech() attaches listeners to the title and content fields that initView has found.
        super.onCreate(savedInstanceState);
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APPID");
        setContentView(R.layout.qgpt_show_yqfb_add);
        initView();
        addEvent();
        speech();
    }

    private void initView(){
        // model and shared are inherited fields, and shared is read below to load the login
        // values.
        model = (ApplicationModel) getApplication();   //拿到ApplicationModel并将此activity加入到model中用于activity管理
        model.addActivity(this);

        doSetTitleBar(true,getString(R.string.qgpt_home_yqfb_send),false);

        titleEditText = (EditText)findViewById(R.id.qgpt_yqfb_add_title);       //标题
        contentEditText =(EditText)findViewById(R.id.qgpt_yqfb_add_content);     //要情内容

        choiceUnitsEditText = (EditText)findViewById(R.id.qgpt_yqfb_add_choice_units); //选择单位

        sendDateTextView = (TextView)findViewById(R.id.qgpt_yqfb_send_date);        //发布要情的日期
        endDateTextView = (TextView)findViewById(R.id.qgpt_yqfb_end_date);         //要情有效期

        isTongbuAppManagerCheck = (CheckBox)findViewById(R.id.qgpt_yqfb_add_tongbu_manager);    //是否同步到 APP管理平台
        isTongbuAppCheck = (CheckBox)findViewById(R.id.qgpt_yqfb_add_tongbu_app);       //是否同步到 APP

        choiceTypeGroup  = (RadioGroup)findViewById(R.id.qgpt_yqfb_add_units);          //要情发布的类型
        choiceUnitsLayout  = findViewById(R.id.qgpt_yqfb_add_choice_units_layout);              //单位选择的LAYOUT
        submitButton  = (Button)findViewById(R.id.qgpt_yqfb_add_submit);

        submitButton.setOnClickListener(listener);
        findViewById(R.id.qgpt_yqfb_add_resit).setOnClickListener(listener);

        loginOpterId = shared.getString(ShowFlagHelper.ZZUSER_OPTER_ID,"");
        loginOrgId = shared.getString(ShowFlagHelper.USER_LOGIN_ID,"");
        // A missing role defaults to 1, which shows the APP sync checkbox and the scope radio
        // group.
        loginRoleFlag = shared.getInt(ShowFlagHelper.FLAG_ROLE_USER,1); //默认为普通用户



        unitsid = "";
        xjUnitsis = "";
        // Only a starting value; submit overwrites it from the manager checkbox.
        isTongbuManage = "0";       //超级用户或员工是不允许操作同步到管理中心


        // The checkbox is hidden for other roles but is still read at submit, so its checked state
        // still decides isTongbu.
        if(loginRoleFlag == 1){
            //普通用户
            isTongbuAppCheck.setVisibility(View.VISIBLE);    //显示同步到 新手咨询APP
        }else {
            //超级用户或员工 不允许操作同步到APP
            isTongbuAppCheck.setVisibility(View.GONE);

        }

        // Only the labels change and the ids stay the same, so the radio listener still produces
        // codes "1" to "4".
        if(loginRoleFlag == 2 ){
            //行业用户
            doSetChoiceType();
        }

    }

    /*事件的处理*/
    private  void addEvent(){
        // An empty choiceType blocks submit until a radio is chosen. Other roles go straight to
        // the custom picker and must pick units.
        if(loginRoleFlag == 1 || loginRoleFlag == 2){
            //超级 和 普通用户
            choiceType = "";
            doShowChoiceDefineLayout(false);
            choiceTypeGroup.setVisibility(View.VISIBLE);
        }else{
            choiceType = "5";
            choiceTypeGroup.setVisibility(View.GONE);   //乡镇级用户 不允许选择要情发布的类型
            doShowChoiceDefineLayout(true) ;
        }

        choiceTypeGroup.setOnCheckedChangeListener(changeListener);  //radio改变事件监听
        // The date text views are set up through ShowFlagHelper, and submit reads back whatever
        // text they show.
        ShowFlagHelper.doTimeDateSetting(context, sendDateTextView);
        ShowFlagHelper.doTimeDateSetting(context, endDateTextView);


        findViewById(R.id.qgpt_yqfb_add_choice_btn).setOnClickListener(listener);
    }

    /* 点击提交 */
    private  void doSubmitBtnEvent(){

        title = getEditTextStr(titleEditText);          //标题
        content = getEditTextStr(contentEditText) ;     //要情内容
        sendDateStr = sendDateTextView.getText().toString().trim();        //发布要情的日期
        endDateStr = endDateTextView.getText().toString().trim();         //要情有效期

        // Checks run in order and only the first failure is reported, each time with a toast and
        // the button re-enabled.
        if(StringUtils.empty(title)){
            submitButton.setEnabled(true);
            ShowFlagHelper.shortToast(context, "请输入您要发布的要情标题！");
        }else  if(StringUtils.empty(content)){
            submitButton.setEnabled(true);
            ShowFlagHelper.shortToast(context, "请输入您要发布的要情内容！");
        }else  if(StringUtils.empty(choiceType)){
            submitButton.setEnabled(true);
            ShowFlagHelper.shortToast(context, "请输入您要发布的要情单位！");
        }else  if(StringUtils.empty(sendDateStr)){
            submitButton.setEnabled(true);
            ShowFlagHelper.shortToast(context, "请选择你发布的要情的发布时间！");
        }else  if(StringUtils.empty(endDateStr)){
            submitButton.setEnabled(true);
            ShowFlagHelper.shortToast(context, "请选择你发布的要情的有效时限！");
        }else  if("5".equals(choiceType) && StringUtils.empty(unitsid)){
            //自定义
            submitButton.setEnabled(true);
            ShowFlagHelper.shortToast(context, "请选择你发布的要情接收单位！");
        }else{
            //不为空的情况下
            //主要验证是自定义的情况 还有 选择单位是否为空
            if(isTongbuAppCheck.isChecked()){
                isTongbu = "1";
            }else{
                isTongbu = "0";
            }

            if(isTongbuAppManagerCheck.isChecked()){
                isTongbuManage = "1";
            }else{
                isTongbuManage = "0";
            }



            // Shown before the thread starts; the handler dismisses it on 0 or -1.
            pDialog =  ProgressDialog.show(this, "", "数据正在提交中，请等待...");       //开启数据加载对话框
            new Thread(){
                public void run() {
                    // The request runs off the main thread, and the handler is passed in so the
                    // outcome can come back to the UI.
                    ShowQgptDataApplyHelpor.getInstall(shared).doSendYqfbInfor(handler,loginOrgId,loginOpterId,choiceType,title,
                            content,sendDateStr,endDateStr,isTongbu,isTongbuManage,unitsid,xjUnitsis);
                }
            }.start();

        }

    }

    /**
     * 显示 自定义单位选择布局
     * @param isShowing 是否显示
     * */
    private void doShowChoiceDefineLayout(boolean isShowing){
        if(isShowing){
            choiceUnitsLayout.setVisibility(View.VISIBLE);
        }else{
            choiceUnitsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 得到EditText的字段
     * @param editText  指向EditText
     * @return  返回的是吧EditText里面的值  转化为str
     */
    private String getEditTextStr(EditText editText){
        return  editText.getText().toString().trim();
    }


    /**
     * 行业用户
     * 设置radio 按钮的值
     * */
    private  void  doSetChoiceType(){
        // Relabels the first four scope options for industry users (role 2); the fifth, custom
        // option keeps its layout text.
        doSetRadioButtonShow(R.id.qgpt_yqfb_add_type1,"全部 （区/县级单位、乡/镇/街、所有下级单位）");

        doSetRadioButtonShow(R.id.qgpt_yqfb_add_type2,"乡/镇/街 ");

        doSetRadioButtonShow(R.id.qgpt_yqfb_add_type3,"乡/镇/街（含下级单位）");

        doSetRadioButtonShow(R.id.qgpt_yqfb_add_type4,"区/县级单位");


    }
    /**
     * 设置 radio文本 不能改变radio的ID
     * */
    private  void  doSetRadioButtonShow(int id,String param){
        // Only the text changes; the id stays the same, so the radio listener's mapping holds.
        RadioButton radioButton = (RadioButton)findViewById(id);
        radioButton.setText(param);
    }

    /**
     *  语音输入
     */
    private void speech(){
        // Recognised text is written into choseEditText when the record button is pressed.
        sUnity= new SpeechUnity(context);

        speeklay = (LinearLayout) findViewById(R.id.speeklay);
        rLayout = (RelativeLayout) findViewById(R.id.btn_rcd_lay);
        speeklay = (LinearLayout) findViewById(R.id.speeklay);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(listener);
        findViewById(R.id.btn_rcd).setOnClickListener(listener);
        chatting_mode_btn = (ImageView) findViewById(R.id.ivPopUp);
        chatting_mode_btn.setOnClickListener(listener);

        // Only the title and content fields can become voice targets; the unit field cannot.
        titleEditText.setOnTouchListener(speechonClickListener);
        contentEditText.setOnTouchListener(speechonClickListener);

    }
    /**
     * 语音识别EditText的点击事件
     * */
    private View.OnTouchListener speechonClickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            //拿到 EditText  并显示 语音输入布局
            choseEditText = (EditText)view;
            // Each touch resets the panel to its initial state: record controls hidden and
            // btn_vocie true.
            speeklay.setVisibility(View.VISIBLE);

            rLayout.setVisibility(View.GONE);
            btn_send.setVisibility(View.GONE);
            chatting_mode_btn.setImageResource(R.drawable.chatting_setmode_msg_btn);
            btn_vocie = true;
            // Returning false lets the EditText still handle the touch for focus and cursor
            // placement.
            return false;
        }
    };





}
