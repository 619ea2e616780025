/*
 * Shows inspection items for editing, one row each with the type, criterion name, description,
 * pass checkbox and rectification date of a QyaqjcItemEntity. Edits write straight back into the
 * entity in the list: the description through an EditDialog, the date through a DatePicker dialog
 * and the result through the checkbox, so getDatas returns the edited items. Rows whose type name
 * is "--" are drawn as placeholders with dashes and stay disabled. Whether other rows can be
 * edited depends on the isCompany flag and on the static isEdit flag, which the constructor sets
 * from isModify.
 */
package cn.brirador.securityli.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirador.frame.utils.StringUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.QyaqjcItemEntity;

import java.util.List;

public class QyaqjcItemAdapter extends BaseAdapter {

    private Context context;
    private List<QyaqjcItemEntity> list;
    /**
     * Holds the row holder from the most recent getView call; setIsEdit acts on whatever this
     * field holds.
     */
    private HoldView hv;
    private boolean isModify;
    /**
     * Static, so it is shared by every instance. The three-argument constructor sets it to true
     * when isModify is false and to false otherwise, and getView applies it only in company mode.
     */
    public static boolean isEdit;
    private boolean isCompany;

    /**
     * This constructor leaves isCompany false, so every row is bound disabled.
     */
    public QyaqjcItemAdapter(Context context, List<QyaqjcItemEntity> list) {
        this.context = context;
        this.list = list;
    }

    public QyaqjcItemAdapter(Context context, boolean isCompany,
                             boolean isModify) {
        this.context = context;
        this.isCompany = isCompany;
        this.isModify = isModify;
        if (!isModify)
            isEdit = true;
        else
            isEdit = false;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View v, ViewGroup parent) {
        // A holder flagged as a placeholder is never reused; a fresh row is inflated instead, so
        // the dash text and transparent checkbox of a "--" row do not carry over to a normal item.
        if (v == null || ((HoldView) v.getTag()).placeholder) {
            hv = new HoldView();
            v = LayoutInflater.from(context).inflate(
                    R.layout.security_qyaqjc_jcxm_item, null);
            hv.result = (CheckBox) v.findViewById(R.id.tv_result);
            hv.type = (TextView) v.findViewById(R.id.tv_type);
            hv.describe = (TextView) v.findViewById(R.id.tv_Describe);
            hv.criterion = (TextView) v.findViewById(R.id.tv_criterion);
            hv.date = (TextView) v.findViewById(R.id.tv_modify_date);
            v.setTag(hv);
        } else {
            hv = (HoldView) v.getTag();
        }
        final QyaqjcItemEntity entity = list.get(position);
        String name = entity.getName();
        // Turns a child row's tree mark into an end mark when it is the last child of its parent.
        // If the name contains "├" and either the next item has a different PID or this is the
        // last row, "  ├" becomes "  └". For example, with PIDs 5, 5, 7 the second row changes
        // because the next PID differs, and the third changes because it is last. The new name is
        // stored in the entity, so the change persists.
        if (position + 1 < getCount()) {
            if (name.contains("├")
                    && !entity.getPID().equals(list.get(position + 1).getPID())) {
                entity.setName(name.replace("  ├", "  └"));
            }
        } else {
            if (position + 1 == getCount()) {
                if (name.contains("├")) {
                    entity.setName(name.replace("  ├", "  └"));
                }
            }
        }
        hv.type.setText(entity.getTName());
        hv.date.setText(entity.getRectiDate());
        hv.criterion.setText(entity.getName());
        hv.describe.setText(entity.getDescribe());
        // Placeholder rows overwrite the date, description and result with dashes, hide the
        // checkbox box with a transparent drawable, and flag the holder so it is not recycled.
        if (entity.getTName().equals("--")) {
            hv.date.setText("--");
            hv.describe.setText("--");
            hv.result.setText("--");
            hv.result.setButtonDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            hv.placeholder = true;
        }
        // The dialog starts from the current description. Confirming saves the edited text into
        // the item at this position and redraws the list; cancelling only closes the dialog.
        hv.describe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final EditDialog dialog = new EditDialog(context,
                        entity.getDescribe());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                dialog.setClicklistener(new ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        String string = dialog.getEdit();
                        list.get(position).setDescribe(string);
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        dialog.dismiss();
                    }
                });
            }
        });
        hv.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSetDateDialog(context, hv.date, position);
            }
        });

        // Registered before the setChecked calls below, so if one of those calls changes the box
        // state, this listener writes the current entity's result. A checked box stores an empty
        // result and an unchecked box stores the fixed non-conformance text.
        hv.result.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked)
                    entity.setResult("");
                else
                    entity.setResult("不符合");
            }
        });
        // An empty result counts as passing and shows the box checked; any other value shows it
        // unchecked.
        if (StringUtils.empty(entity.getResult())) {
            hv.result.setChecked(true);
        } else {
            hv.result.setChecked(false);
        }
        // Editing is allowed only in company mode and only while isEdit is true; placeholder rows
        // are disabled regardless.
        if(!isCompany)
            setIsEdit(false);
        else
            setIsEdit(isEdit);
        if (entity.getTName().equals("--")) {
            setIsEdit(false);
        }
        return v;
    }

    /**
     * Enables or disables the date, description and checkbox of the holder in the hv field, which
     * getView sets to the row being bound; it does nothing before the first bind.
     */
    public void setIsEdit(boolean b) {
        if (hv != null) {
            hv.date.setEnabled(b);
            hv.describe.setEnabled(b);
            hv.result.setEnabled(b);
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, around a DatePicker with its calendar view hidden.
     * Confirming writes the formatted date into the given TextView and into the item's
     * rectification date, then redraws the list.
     */
    private void doSetDateDialog(Context context, final TextView textView,
            final int position) {
        final DatePicker mDatePicker = new DatePicker(context);
        AlertDialog.Builder timeDialog = new AlertDialog.Builder(context);
        timeDialog.setTitle("选择日期");
        timeDialog.setIcon(null);
        timeDialog.setCancelable(false);
        mDatePicker.setCalendarViewShown(false);
        timeDialog.setView(mDatePicker);
        timeDialog.setPositiveButton("确 定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth();
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        // DatePicker months count from 0, so the month is shown as monthOfYear + 1
                        // and gets a leading zero when the index is below 9; days get a leading
                        // zero below 10. For example, month index 2 and day 5 give "-03-05" after
                        // the year, while month index 10 and day 15 give "-11-15".
                        if (monthOfYear < 9 && dayOfMonth < 10) {
                            textView.setText(new StringBuilder().append(year)
                                    .append("-0").append(monthOfYear + 1)
                                    .append("-0").append(dayOfMonth));
                        } else if (dayOfMonth < 10) {
                            textView.setText(new StringBuilder().append(year)
                                    .append("-").append(monthOfYear + 1)
                                    .append("-0").append(dayOfMonth));
                        } else if (monthOfYear < 9) {
                            textView.setText(new StringBuilder().append(year)
                                    .append("-0").append(monthOfYear + 1)
                                    .append("-").append(dayOfMonth));
                        } else {
                            textView.setText(new StringBuilder().append(year)
                                    .append("-").append(monthOfYear + 1)
                                    .append("-").append(dayOfMonth));
                        }
                        // The stored date is read back from the TextView, so it matches the text
                        // just shown.
                        list.get(position).setRectiDate(
                                textView.getText().toString());
                        notifyDataSetChanged();
                    }
                }).create();
        timeDialog.show();
    }

    class HoldView {
        public TextView type;
        public TextView criterion;
        public CheckBox result;
        public TextView describe;
        public TextView date;
        public boolean placeholder;
    }

    /**
     * A dialog with one text field and two buttons that call the ClickListenerInterface; the
     * listener must be set with setClicklistener before a button is pressed. et_info is assigned
     * in init, which runs from onCreate, so getEdit needs the dialog to have been shown first.
     */
    class EditDialog extends Dialog {

        private EditText et_info;
        private ClickListenerInterface clickListenerInterface;
        private String beforeText;

        public EditDialog(Context context, String beforeText) {
            super(context);
            this.beforeText = beforeText;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            init();
        }

        @SuppressWarnings("deprecation")
        private void init() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.edit_dialog, null);

            setContentView(view);
            et_info = (EditText) view.findViewById(R.id.et_dialog_info);
            Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
            Button btn_commit = (Button) view.findViewById(R.id.btn_commit);
            et_info.setText(beforeText);
            btn_cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListenerInterface.doCancel();
                }
            });

            btn_commit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListenerInterface.doConfirm();
                }
            });

            // dialog takes 80% of the screen width
            Window dialogWindow = getWindow();
            // Only the width is changed; the height keeps the window's existing setting.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics();
            lp.width = (int) (d.widthPixels * 0.8);
            dialogWindow.setAttributes(lp);
        }

        public String getEdit() {
            return et_info.getText().toString();
        }

        public void setClicklistener(
                ClickListenerInterface clickListenerInterface) {
            this.clickListenerInterface = clickListenerInterface;
        }
    }

    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();
    }

    public void setDatas(List<QyaqjcItemEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<QyaqjcItemEntity> getDatas() {
        return list;
    }
}
