/*
 * Shows a list of groups, each row holding a title and a nested list of entries drawn by
 * QyLevAdapter. Tapping a title flips that group's shown flag to expand or collapse it. Choosing
 * an entry in any nested list reports the group and entry index back to setChoiceItem, which makes
 * that entry the single selected one across all groups. getSingle then returns the chosen entry,
 * or null before any choice.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brirador.frame.widget.XListView;
import cn.brirador.securityli.R;
import cn.brirador.securityli.entry.Levels;
import cn.brirador.securityli.entry.TypeEntry;

import java.util.List;

public class QyLstAdapter extends BaseAdapter {
    private Context context;
    private List<Levels> list;
    /**
     * Group and entry index of the current choice; -1 means nothing has been chosen yet.
     */
    private int parent = -1;
    private int item = -1;

    public QyLstAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Levels> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Walks every entry of every group so that exactly one entry ends with the "1" flag and all
     * others with "0". For example, choosing group 1, entry 2 clears a choice made earlier in
     * group 0. Groups whose entry list is null are skipped.
     */
    private void setChoiceItem(int parent, int item) {
        this.parent = parent;
        this.item = item;
        int plen = list == null ? 0 : list.size();
        for (int i = 0; i < plen; i++) {
            List<TypeEntry> mlist = list.get(i).getList();
            int len = mlist == null ? 0 : mlist.size();
            for (int k = 0; k < len; k++) {
                if (parent == i && item == k) {
                    list.get(i).getList().get(k).setIsChange("1");
                } else {
                    list.get(i).getList().get(k).setIsChange("0");
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles the stored flag rather than the view, so the state survives view recycling and is
     * applied in getView.
     */
    private void setShow(int index) {
        list.get(index).setIsshow(!list.get(index).isIsshow());
        notifyDataSetChanged();
    }

    /**
     * Reads through the indices kept by setChoiceItem, so after setData replaces the list those
     * indices point into the new data.
     */
    public TypeEntry getSingle() {
        return (parent == -1 || item == -1) ? null : list.get(parent).getList()
                .get(item);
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

    class HoldView {
        public TextView name;
        public XListView xl;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        HoldView hv;
        if (v == null) {
            hv = new HoldView();
            v = LayoutInflater.from(context).inflate(
                    R.layout.security_qy_level_choice_item, parent, false);
            hv.name = (TextView) v.findViewById(R.id.title_tv);
            hv.xl = (XListView) v.findViewById(R.id.level_xl);
            v.setTag(hv);
        } else {
            hv = (HoldView) v.getTag();
        }
        // A fresh nested adapter is built on each bind and given the group index, so its choices
        // report which group they belong to.
        QyLevAdapter adapter = new QyLevAdapter(context,
                list.get(position).getList(), position);
        hv.xl.setAdapter(adapter);
        adapter.setItemChoiceListener(new QyLevAdapter.OnItemChoiceListener() {
            @Override
            public void onClick(int parent, int item) {
                setChoiceItem(parent, item);
            }
        });
        // Open groups get the close icon and a visible nested list; closed groups get the open
        // icon and a hidden list.
        if (list.get(position).isIsshow()) {
            hv.name.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.secu_close, 0, 0, 0);
            hv.xl.setVisibility(View.VISIBLE);
        } else {
            hv.name.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.secu_open, 0, 0, 0);
            hv.xl.setVisibility(View.GONE);
        }
        hv.name.setText(list.get(position).getOrgname());
        hv.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShow(position);
            }
        });
        return v;
    }

}
