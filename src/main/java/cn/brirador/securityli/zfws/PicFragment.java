/*
 * Shows one image, given by a URL, full width. The factory stores the URL in the fragment
 * arguments, which Android hands back when it recreates the fragment. The view is a ScaleImageView
 * built in code, whose height follows the image once ImageLoader sets it.
 */
package cn.brirador.securityli.zfws;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.brirador.securityli.widget.ScaleImageView;

/**
 * 图片浏览页: 显示一张网络图片
 */
public class PicFragment extends Fragment {

	public static PicFragment getInstance(String url) {
		PicFragment fragment = new PicFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScaleImageView image = new ScaleImageView(getActivity());
		// Loading is asynchronous, so the view measures with no drawable until the image arrives
		// and then lays out again.
		ImageLoader.getInstance().displayImage(getArguments().getString("url"), image);
		return image;
	}
}
