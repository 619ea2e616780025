/*
 * Backs a list of image slots, each kept at the same index in three parallel stores: a bitmap
 * list, a changed-flag map and a URL list. The constructor seeds two empty slots, add appends one
 * more, and set fills a slot with a bitmap, marks it changed and blanks its URL. Callers later
 * read each slot back by index through the getters. Each row shows its bitmap and passes taps on
 * the image to the registered listener with the row position.
 */
package cn.brirador.securityli.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirador.securityli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QmAdapter extends BaseAdapter {
    /**
     * Keyed by slot index; a slot reads true once set stores a bitmap for it, and stays so until
     * setChange changes it.
     */
    private Map<Integer, Boolean> ischange;
    private List<String> urls;
    private List<Bitmap> bmlist;
    private Context context;
    private OnQmItemListener listener;

    public QmAdapter(Context context) {
        this.context = context;
        ischange = new HashMap<Integer, Boolean>();
        urls = new ArrayList<String>();
        ischange.put(0, false);
        ischange.put(1, false);
        urls.add("");
        urls.add("");
        bmlist = new ArrayList<Bitmap>();
        bmlist.add(null);
        bmlist.add(null);
    }

    /**
     * The new index is the old size, so with the two seeded slots the first call creates slot 2 in
     * all three stores, keeping them the same length.
     */
    public void add() {
        int len = bmlist.size();
        bmlist.add(null);
        ischange.put(len, false);
        urls.add("");
        notifyDataSetChanged();
    }

    public void set(int pos, Bitmap bm) {
        bmlist.set(pos, bm);
        ischange.put(pos, true);
        urls.set(pos, "");
        notifyDataSetChanged();
    }

    /**
     * Unlike set, this does not notify the list. The index must already exist, because List.set
     * throws past the current size.
     */
    public void setUrl(int pos, String url) {
        urls.set(pos, url);
    }

    public void setChange(int pos, boolean change) {
        ischange.put(pos, change);
    }

    public Boolean getChangeByIndex(int index) {
        return ischange.get(index);
    }

    public Bitmap getBitmapByIndex(int index) {
        return bmlist.get(index);
    }

    public String getUrlByIndex(int index) {
        return urls.get(index);
    }

    @Override
    public int getCount() {
        return bmlist == null ? 0 : bmlist.size();
    }

    @Override
    public Object getItem(int position) {
        return bmlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class HoldView {
        public TextView dh;
        public ImageView qm;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        HoldView hv;
        if (v == null) {
            hv = new HoldView();
            v = LayoutInflater.from(context).inflate(
                    R.layout.security_add_qm_item, null);
            hv.dh = (TextView) v.findViewById(R.id.dh_tv);
            hv.qm = (ImageView) v.findViewById(R.id.qm_tv);
            v.setTag(hv);
        } else {
            hv = (HoldView) v.getTag();
        }
        // The first row hides this text view and every later row shows it; both branches are
        // needed because a recycled view keeps its last visibility.
        if (position == 0)
            hv.dh.setVisibility(View.GONE);
        else
            hv.dh.setVisibility(View.VISIBLE);
        hv.qm.setImageBitmap(bmlist.get(position));
        final HoldView view = hv;
        hv.qm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking is turned off for the length of the listener call and turned back on
                // afterwards.
                v.setClickable(false);
                if (listener != null)
                    listener.itemClick(view.qm, position);
                v.setClickable(true);
            }
        });
        return v;
    }

    public void setQmItemListener(OnQmItemListener listener) {
        this.listener = listener;
    }

    public interface OnQmItemListener {
        public void itemClick(ImageView qm, int position);
    }

}
