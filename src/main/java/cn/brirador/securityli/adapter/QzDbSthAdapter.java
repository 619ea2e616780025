/*
 * Shows a RecyclerView list of SecuritySth items. Each row shows the source with an acceptance
 * suffix, the name, the description, the getHdtype value, the formatted begin date and a
 * processing status. setData replaces the items together with one status string that applies to
 * every row. Row taps reach the registered OnItemClickListener with the position.
 */
package cn.brirador.securityli.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.SecuritySth;
import cn.brirador.securityli.utils.FlagHelpor;

import java.util.List;

public class QzDbSthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SecuritySth> list;
    OnItemClickListener listener;
    /**
     * One status for the whole list: "1" shows every row as processed, and any other value,
     * including null, shows every row as unprocessed.
     */
    private String status;

    public void setData(List<SecuritySth> data, String status) {
        this.list = data;
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GdSthViewHolder.
        GdSthViewHolder hv = (GdSthViewHolder) holder;
        // Stored on the holder so the click handler set up in its constructor reports the position
        // of the item last bound to this view.
        hv.position = position;
        hv.sldw.setText(list.get(position).getSjly() + "    受理");
        hv.name.setText(list.get(position).getName());
        hv.tit.setText(list.get(position).getDescribe());
        // The raw begin date is passed through FlagHelpor.changeDate before it is displayed.
        hv.sbsj.setText(FlagHelpor.changeDate(list.get(position).getBeginDate()));
        hv.yhlx.setText(list.get(position).getHdtype());
        hv.stat.setText("1".equals(status) ? "已处理" : "未处理");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.security_qzfy_item_laoyut, parent, false);
        // Replaces the layout params from inflation so that each row fills the width and wraps its
        // height.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GdSthViewHolder(v);
    }

    class GdSthViewHolder extends RecyclerView.ViewHolder {

        public TextView tit;
        public TextView sldw;
        public TextView name;
        public TextView yhlx;
        public TextView sbsj;
        public TextView stat;
        public int position;

        public GdSthViewHolder(View v) {
            super(v);
            tit = (TextView) v.findViewById(R.id.qzfy_item_title);
            sldw = (TextView) v.findViewById(R.id.qzfy_item_sldw);
            name = (TextView) v.findViewById(R.id.qzfy_item_name);
            sbsj = (TextView) v.findViewById(R.id.qzfy_item_sbsj);
            yhlx = (TextView) v.findViewById(R.id.qzfy_item_yhlx);
            stat = (TextView) v.findViewById(R.id.qzfy_item_blzt);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until setOnItemClickListener has been called.
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
