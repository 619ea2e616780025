/*
 * Lets the user confirm a place. It takes the newest last-known fix from the enabled location
 * providers, shows it as longitude,latitude, and fills the address by reverse geocoding when no
 * name was passed in. Confirming returns the trimmed address and that position string in the
 * launching intent; the address is required, the position may be empty.
 */
package cn.brirador.securityli.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brirador.frame.OnTitleBarClickListener;
import cn.brirador.frame.TitleBarInitHelper;
import cn.brirador.frame.utils.StringUtils;
import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;

import java.util.List;
import java.util.Locale;

/**
 * 选择位置: 以手机最近一次定位为位置(经度,纬度), 地址可由定位解析或手工填写;
 * 确定后返回 FLAG_CHOICE_ADDRESS(地址) 与 FLAG_CHOICE_POSTION(经度,纬度)
 */
public class ShowChoiceLocalPlaceActivity extends Activity {
	private Context context = this;
	private EditText addresset;
	private TextView postv;
	/**
	 * Stays empty when no fix is found, and is then returned as is.
	 */
	private String postion = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_map_point_view);
		TitleBarInitHelper helper = new TitleBarInitHelper(context);
		helper.setTitleBarStyle("选择位置", true, true);
		helper.setTitleBarRight("确定", 0);
		addresset = (EditText) findViewById(R.id.name);
		postv = (TextView) findViewById(R.id.path);
		// 调用方传入的名称(如企业名称)作为地址的初始内容
		addresset.setText(StringUtils.null2Empty(getIntent().getStringExtra("name")));
		locate();
		helper.setTitleBarClickListener(new OnTitleBarClickListener() {
			@Override
			public void onLeftClick(TitleBarInitHelper helper, View v) {
				finish();
			}

			@Override
			public void onRightClick(TitleBarInitHelper helper, View v) {
				String address = addresset.getText().toString().trim();
				if (StringUtils.empty(address)) {
					ToastUtils.showToast("请输入位置!");
					return;
				}
				// Reuses the launch intent, so extras the caller passed in, such as name, come
				// back alongside the two results.
				Intent data = getIntent();
				data.putExtra("FLAG_CHOICE_ADDRESS", address);
				data.putExtra("FLAG_CHOICE_POSTION", postion);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/** 读取最近一次定位, 并尽量解析为地址 */
	private void locate() {
		Location location = null;
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only enabled providers are asked. Of their last fixes the one with the largest
			// getTime wins, so a network fix from a minute ago beats a GPS fix from an hour ago.
			for (String provider : manager.getProviders(true)) {
				Location l = manager.getLastKnownLocation(provider);
				if (l != null && (location == null || l.getTime() > location.getTime())) {
					location = l;
				}
			}
		} catch (SecurityException e) {
			// 未授予定位权限
		}
		if (location == null) {
			postv.setText("未能获取当前位置");
			return;
		}
		// Longitude comes first: 116.4 and 39.9 give "116.4,39.9", while Geocoder below takes
		// latitude first.
		postion = location.getLongitude() + "," + location.getLatitude();
		postv.setText(postion);
		// Only fills the field if it is still empty, so a passed-in name is not overwritten.
		if (StringUtils.empty(addresset.getText().toString()) && Geocoder.isPresent()) {
			try {
				List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(),
						location.getLongitude(), 1);
				if (list != null && !list.isEmpty() && list.get(0).getMaxAddressLineIndex() >= 0) {
					addresset.setText(list.get(0).getAddressLine(0));
				}
			} catch (Exception e) {
				// 解析失败时由用户填写
			}
		}
	}
}
