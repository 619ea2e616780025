/*
 * Started service that, on each start, sends the stored IMEI, the phone number and the
 * FLAG_CHOICE_POSITION value through doScanFunctionEvent on a new thread, then stops itself with
 * that start's id.
 */
package cn.brirador.mwsa;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.brirador.mwsutils.ShowQgptDataApplyHelpor;

/**
 * 上传功能使用记录: 打开某功能时以 FLAG_CHOICE_POSITION 启动
 * (0 网上信访, 1 惠民政策/消防安全, 2 渝北首页/全程代理, 3 村务公开, 4 事项查询, 5 求职应聘),
 * 在后台线程把手机IMEI、手机号和功能号提交给接口(PeopleApp), 完成后停止。
 */
public class ShowUpLoadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final ApplicationModel model = ApplicationModel.getInstalls();
		// A null intent or a missing extra reports position 0.
		final int position = intent == null ? 0 : intent.getIntExtra("FLAG_CHOICE_POSITION", 0);
		new Thread() {
			public void run() {
				ShowQgptDataApplyHelpor.getInstall(model.shared).doScanFunctionEvent(model.telePhoneIME, model.telePhone,
						String.valueOf(position));
				// stopSelf(startId) stops the service only when no later start is pending, so
				// overlapping uploads are not cut short.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
