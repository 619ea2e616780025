/*
 * Looks up the server address before login. Each obtainWebService overload sends either an
 * encrypted phone number or a Token/Sid pair to a fixed lookup endpoint through getSetwebservice.
 * On a usable reply it decrypts the reply and stores it as the web service URL, with position 0.
 * Both return false and leave preferences unchanged when the reply is empty, "anyType{}", or
 * decrypts to empty.
 */
package cn.brirador.mwsutils;

import android.content.SharedPreferences;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ShowObtainWebServiceHelpor implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 调用获取服务器地址的webservice，参数按名称、值成对传入
	 */
	private static Object getSetwebservice(String MethodName, String[] arrays) {

		/** 获取服务器地址的webservice地址 **/
		SoapObject request = new SoapObject("http://tempuri.org/", MethodName);
		/** 设置参数的值 **/
		if (arrays != null) {
			if (arrays.length > 0) {
				for (int i = 0; i < arrays.length; i++) {
					// Arguments are read as name/value pairs: the i++ inside the call takes the
					// name, and the loop's i++ skips past the value. For example,
					// {"a","1","b","2"} adds a=1 and b=2.
					request.addProperty(arrays[i++], arrays[i]);
				}
			}
		}
		// Returned unchanged when the call fails or the response is null, so callers receive ""
		// instead of an exception.
		Object st = "";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);// 声明webservice版本为1.1
		envelope.bodyOut = request;//设置webservice访问信息的请求
		// dotNet mode makes ksoap2 format the request the way an ASP.NET service expects.
		envelope.dotNet = true;

		try {
			// The timeout is 20000 ms.
			HttpTransportSE ht = new HttpTransportSE("http://service.example:1301/WebService/ClientWebService.asmx", 20000);
			ht.getServiceConnection();
			ht.debug = true;
			try {
				envelope.setOutputSoapObject(request);
				
				// The SOAPAction is the request namespace followed by the method name.
				String visitStr="http://tempuri.org/"+MethodName;
				ArrayList<HeaderProperty> headerPropertyArrayList= new ArrayList<HeaderProperty>();
				// Connection: close asks the server to close the connection after the reply.
				headerPropertyArrayList.add(new HeaderProperty("Connection", "close"));
				ht.call(visitStr, envelope,headerPropertyArrayList);
				Object response = envelope.getResponse();
				if (response != null) {
					st = response;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return st;
	}

	/**
	 * 根据手机号码获取WebService
	 * 
	 * @param shared
	 *            设置
	 * @param telePhoneNum
	 *            手机号码
	 * @return 返回是否能获得webService
	 */
	public static boolean obtainWebService(SharedPreferences shared, String telePhoneNum) {
		boolean isBoolean = true;
		String[] arrays = { "phone", DesLockHelper.encryptString(telePhoneNum) };

		Object result = getSetwebservice("getPhoneInfo", arrays);
		String strsf = result.toString();
		// "anyType{}" is the text of an empty SOAP result, so it is treated like an empty reply.
		if (StringUtils.empty(strsf) || "".equals(strsf)
				|| "anyType{}".equals(strsf)) { // 取不到WebService
			isBoolean = false;
		} else {
			// Decrypted with the default key, while login replies use DES_LOCK_KEY.
			String strsfResult = DesLockHelper.decryptString(strsf); // decryptString
			if (StringUtils.notEmpty(strsfResult)) { // 取到WebService地址了
				SharedPreferences.Editor editor = shared.edit();
				editor.putString(ShowFlagHelper.SHARED_WEBSERVICE_URL_STRING, strsfResult); // 服务器地址
				// Each new URL resets the stored server position to 0.
				editor.putInt(ShowFlagHelper.SHARED_CHOICE_WEBS_POSITION, 0); // 记录服务器地址下标
				editor.commit(); // 提交
			} else {
				isBoolean = false;
			}
		}
		return isBoolean;
	}

	/** 根据Token和Sid获取WebService **/
	public static boolean obtainWebService(SharedPreferences shared, String token, String sid) {
		boolean isBoolean = true;
		String[] arrays = { 
				"Token", token,//Token 
				"Sid", sid,//Sid 
				"DecrtyPasswrod", ShowFlagHelper.DES_PASSWORD_KEYS 
				};

		// Follows the same reply rules and storage as the phone-number overload.
		Object result = getSetwebservice("getKeyInfoApp", arrays);
		String strsf = result.toString();
		if (StringUtils.empty(strsf) || "".equals(strsf)
				|| "anyType{}".equals(strsf)) { // 取不到WebService
			isBoolean = false;
		} else {
			String strsfResult = DesLockHelper.decryptString(strsf); // decryptString
			if (StringUtils.notEmpty(strsfResult)) { // 取到WebService地址了
				SharedPreferences.Editor editor = shared.edit();
				editor.putString(ShowFlagHelper.SHARED_WEBSERVICE_URL_STRING,strsfResult); // 服务器地址
				editor.putInt(ShowFlagHelper.SHARED_CHOICE_WEBS_POSITION, 0); // 记录服务器地址下标
				editor.commit(); // 提交
			} else {
				isBoolean = false;
			}
		}
		return isBoolean;
	}
}
