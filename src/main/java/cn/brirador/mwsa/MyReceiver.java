/*
 * Turns a tapped JPush notification into a details screen. The opened-notification broadcast's
 * extra JSON supplies an id and an org name. These are packed into a ShowQgptYqfbEntry and handed
 * to ShowQgptYqfbDetailsActivity, while notification-received broadcasts are ignored.
 */
package cn.brirador.mwsa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.brirador.mwsa.qgpt.yqfb.ShowQgptYqfbDetailsActivity;
import cn.brirador.mwsentry.ShowQgptYqfbEntry;
import cn.brirador.mwsutils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private String receiverId;
	private String orgName;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		
		if(JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())){
			
		}else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())){
			String extraStr=bundle.getString(JPushInterface.EXTRA_EXTRA);
			if(StringUtils.notEmpty(extraStr)){
			   try {
				JSONObject jsonBean=new JSONObject(extraStr);
				// A missing "id" or "Idtype" key throws here. If "id" was read but "Idtype" is
				// absent, the catch below still resets both fields to empty strings.
				receiverId=jsonBean.getString("id");
				orgName=jsonBean.getString("Idtype");
			    } catch (JSONException e) {
				receiverId="";
				orgName="";
			    }
			}else{
				receiverId="";
				orgName="";
			}
		    ShowQgptYqfbEntry entry = new ShowQgptYqfbEntry();
		    entry.setId(receiverId);
		    entry.setSendOrgName(orgName);
			Intent intentQvb = new Intent(context,ShowQgptYqfbDetailsActivity.class);  
			intentQvb.putExtra("FLAG_MESSAGE_ENTRY",entry);
			intentQvb.putExtra("FLAG_IS_CAN_REMEND",false);
			intentQvb.putExtra("FLAG_IS_NEED_SCAN",false);
			intentQvb.putExtra("FLAG_IS_MAIN",true);
			
			// NEW_TASK lets an activity be started from a receiver's context. CLEAR_TOP drops any
			// activities above an existing instance of the target.
			intentQvb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			context.startActivity(intentQvb);  
		}
	}
}
