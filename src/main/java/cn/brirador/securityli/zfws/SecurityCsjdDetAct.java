/*
 * Shows one on-site handling decision, passed in as the intent extra "tab4", as a read-only
 * document page. onCreate sets up the title bar and calls initUI. initUI reads the entry, binds
 * every view and posts message 1 to the handler, so the views are filled only after onCreate has
 * returned. The handler builds the fixed Chinese wording as HTML, with each value put in a padded
 * black span, numbers the matters and decisions, and loads the signature and seal images through
 * ImageLoader.
 */
package cn.brirador.securityli.zfws;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.ImageLoadOptions;
import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.Enforcer;
import cn.brirador.securityli.entry.Tab4Entry;
import cn.brirador.securityli.utils.FlagHelpor;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SecurityCsjdDetAct extends Activity {
    private Context context = this;
    private TitleBarInitHelper helper;
    private TextView jcdate;
    private TextView lkdate;
    private TextView finmaet;
    private TextView checkedareaet;
    private TextView sgyh;
    private TextView wfgd;
    private TextView cljd;
    private TextView pjss;
    private TextView fidet;
    private TextView sidet;
    private ImageView first;
    private ImageView secound;
    private ImageView fzr;
    private ImageView yz;
    /**
     * The record being shown. initUI must set it before message 1 is sent, because the handler
     * reads it without a null check.
     */
    private Tab4Entry entry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_csjd_detail_layout);
        helper = new TitleBarInitHelper(context);
        helper.setTitleBarStyle("现场处理措施决定书",true,false);
        helper.setTitleBarVisibility(0);
        initUI();
    }
    private void initUI(){
        // The entry is read before the message is posted, so the handler always sees the value
        // from this intent.
        entry = (Tab4Entry) getIntent().getSerializableExtra("tab4");
        jcdate = (TextView)findViewById(R.id.jcdate);
        lkdate = (TextView)findViewById(R.id.lk_date);
        finmaet = (TextView)findViewById(R.id.sub);
        checkedareaet = (TextView)findViewById(R.id.clcs_bjdw);
        sgyh = (TextView)findViewById(R.id.sgyh);
        wfgd = (TextView)findViewById(R.id.wfgd);
        cljd = (TextView)findViewById(R.id.cljd);
        pjss = (TextView)findViewById(R.id.pjss);
        fidet=(TextView)findViewById(R.id.first_id);
        sidet=(TextView)findViewById(R.id.secound_id);
        first = (ImageView)findViewById(R.id.first_qm);
        secound = (ImageView)findViewById(R.id.secound_qm);
        fzr = (ImageView)findViewById(R.id.fzr_qm);
        yz = (ImageView)findViewById(R.id.yz);
        // Posting instead of filling the views directly defers the work to a later pass of the
        // main thread's message queue.
        handler.sendEmptyMessage(1);
    }
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                {
                    // Builds the document number as FINMA + "现决〔" + YY + "〕" + Bumf + "号". For
                    // example, values "A", "18" and "7" give "A现决〔18〕7号".
                    finmaet.setText(entry.getFINMA()+"现决〔"+entry.getYY()+"〕"+entry.getBumf()+"号");
                    checkedareaet.setText(entry.getCheckedArea());
                    // The eight leading &nbsp; indent the paragraph. The padded black span marks
                    // the value filled into the fixed wording.
                    jcdate.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;本机关于"+
                            "<font color=\"black\">&nbsp;&nbsp;"+FlagHelpor.getDateToChinese(entry.getCheckTime(),false)+"&nbsp;&nbsp;</font>"+
                            "现场检查时，发现你单位有下列违法违规行为和事故隐患："));
                    List<String> matters=entry.getMatters();
                    // A null matters list counts as empty, so sgyh gets an empty string instead of
                    // the loop failing.
                    int mlen=matters==null?0:matters.size();
                    int index;
                    StringBuffer msb=new StringBuffer();
                    for(index=0;index<mlen;index++){
                        // "<br>" is added only before the second and later items, so there is
                        // never a trailing break. For matters ["a","b"] the result is "<font
                        // color=\"black\">1.a;</font><br><font color=\"black\">2.b;</font>".
                        if(index!=0){
                            msb.append("<br>");
                        }
                        msb.append("<font color=\"black\">");
                        // index+1 is added as an int before "." is appended, so index 0 gives "1."
                        // and not "01.".
                        msb.append(index+1+".");
                        msb.append(matters.get(index));
                        msb.append(";</font>");
                    }
                    sgyh.setText(Html.fromHtml(msb.toString()));
                    wfgd.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;以上存在的问题无法保证安全生产，依据"+
                            "<font color=\"black\">&nbsp;&nbsp;"+entry.getPolicy()+"&nbsp;&nbsp;</font>"+
                            "的规定，现作出如下现场处理决定："));
                    List<String> decides=entry.getDecides();
                    // Same null-as-empty rule and numbered format as the matters list, written
                    // into cljd.
                    int dlen=decides==null?0:decides.size();
                    StringBuffer dsb=new StringBuffer();
                    for(index=0;index<dlen;index++){
                        if(index!=0){
                            dsb.append("<br>");
                        }
                        dsb.append("<font color=\"black\">");
                        dsb.append(index+1+".");
                        dsb.append(decides.get(index));
                        dsb.append(";</font>");
                    }
                    cljd.setText(Html.fromHtml(dsb.toString()));
                    // The appeal paragraph puts three entry values (government, appeal body and
                    // court) into black padded spans inside the fixed wording.
                    pjss.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;如果不服本决定，可以依法在60日内向"+
                            "<font color=\"black\">&nbsp;&nbsp;"+entry.getGov()+"&nbsp;&nbsp;</font>"+"人民政府或者"+
                            "<font color=\"black\">&nbsp;&nbsp;"+entry.getAppeal()+"&nbsp;&nbsp;</font>"+
                            "申请行政复议，或者在6个月内依法向"+"<font color=\"black\">&nbsp;&nbsp;"+
                            entry.getCourt()+"&nbsp;&nbsp;</font>"+
                            "人民法院提起行政诉讼，但本决定不停止执行，法律另有规定的除外。"));
                    List<Enforcer> elist=entry.getEnforcer();
                    int len=elist==null?0:elist.size();
                    // Only the first two enforcers are shown. Any extra enforcers are skipped, and
                    // with fewer than two, the unused signature and ID views keep their layout
                    // defaults.
                    for(index=0;index<len;index++){
                        Enforcer enf=elist.get(index);
                        if(index==0){
                            // The enforcer's autograph value is used as the image URI for the
                            // first signature slot, and the ID number goes into the matching text
                            // view.
                            ImageLoader.getInstance().displayImage(enf.getAutograph(),first, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
                            fidet.setText(enf.getIDNumber());
                        }else if(index==1){
                            ImageLoader.getInstance().displayImage(enf.getAutograph(),secound, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
                            sidet.setText(enf.getIDNumber());
                        }
                    }
                    // The issue date comes from the record's creation time, formatted the same way
                    // as the check date above.
                    lkdate.setText(FlagHelpor.getDateToChinese(entry.getCreateTime(),false));
                    // The value from getCheckedName is passed as the image URI for fzr, and
                    // getZhang is used the same way for yz.
                    ImageLoader.getInstance().displayImage(entry.getCheckedName(),fzr, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
                    ImageLoader.getInstance().displayImage(entry.getZhang(),yz, ImageLoadOptions.getInstance().getPhotoOptions(0, 0, 0));
                }
                    break;
            }
        }
    };

}
