/*
 * Sends ykt requests through a WebServiceHelpor built from the application's preferences on every
 * call and unpacks the SOAP reply into a RequestEntry. getRequestData accepts the null that
 * getwebservice returns on failure and passes it on.
 */
package cn.brirador.mwsutils;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsa.ykt.RequestEntry;

import org.ksoap2.serialization.SoapObject;

/**
 * 远程课堂接口: 经群工接口(WebServiceHelpor)调用, 应答为 respCode/respMessage/respData 结构
 */
public class YktWebService {

	/**
	 * @return 应答结构, 网络或接口错误时为null
	 */
	public SoapObject getwebservice(String methodName, String[] arrays) {
		Object result = new WebServiceHelpor(ApplicationModel.getInstalls().shared).getwebservice(methodName, arrays);
		// Any result that isn't a SoapObject, null included, becomes null.
		return result instanceof SoapObject ? (SoapObject) result : null;
	}

	public RequestEntry getRequestData(SoapObject soapObject) {
		if (soapObject == null) {
			return null;
		}
		RequestEntry entry = new RequestEntry();
		// Each of the three properties is converted with toString, so respData reaches the caller
		// as text to parse.
		entry.setRespCode(soapObject.getProperty("respCode").toString());
		entry.setRespMessage(soapObject.getProperty("respMessage").toString());
		entry.setRespData(soapObject.getProperty("respData").toString());
		return entry;
	}
}
