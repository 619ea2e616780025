/*
 * Sends ksoap2 SOAP 1.1 requests and turns the replies into results. Each request method builds a
 * SoapObject from name/value pairs, attaches a QgHeader with UserID and PassWord, and posts it
 * with a Connection: close header and an 80000 ms timeout. getwebservice and getNewwebservice post
 * to the URL read from SharedPreferences at construction, while getYgWebservice posts to the fixed
 * ygweb URL. On I/O or XML parse failure the Object-returning methods give back
 * ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN, and getNewwebservice returns null. The update,
 * third-party URL and error-report helpers are built on these request methods.
 */
package cn.brirador.mwsutils;

import android.content.SharedPreferences;
import android.util.Log;

import cn.brirador.frame.utils.SharedUtils;
import cn.brirador.frame.utils.WALog;
import cn.brirador.mwsa.update.Version;
import cn.brirador.mwsentry.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 用来存放了webservice调用的基本构成
 *
 */
public class WebServiceHelpor implements Serializable {
    /**
     * Needed because the class is Serializable; both other fields are plain Strings.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Read once in the constructor and used by getwebservice and getNewwebservice.
     */
    private String webServiceUrl;
    /**
     * Fixed endpoint used by getYgWebservice, and through it by getAppOtherLibUrl, doAPPError and
     * the special case in WebDataUtil.getgzqk; preferences do not change it.
     */
    private String ygweb = "http://www.service.example:1635/PhoneWebService.asmx";

    public WebServiceHelpor(SharedPreferences shared) {

        // Falls back to the built-in HTTPS address only when the preference key is absent; a
        // stored value is used as is, even an empty one.
        String url = shared.getString(ShowFlagHelper.SHARED_WEBSERVICE_URL_STRING,
                "https://www.service.example:15002/PhoneWebService.asmx");

        this.webServiceUrl = url;

        // Logs the URL in use at error level under the tag debug.
        WALog.e("debug", "当前群工服务：" + webServiceUrl);

    }

    /**
     * @param MethodName
     *            : 方法名称
     * @param arrays
     *            ： 调用方法所需参数
     * @return Object ： 返回结果
     */
    public Object getwebservice(String MethodName, String[] arrays) {
        // The namespace, joined with the method name, also forms the SOAPAction passed to call
        // below.
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = MethodName;
        String url = webServiceUrl;
        SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
        // A null or empty array sends a request with no body parameters, as the update helpers do.
        if (arrays != null && arrays.length > 0) {
            // Steps two entries per pass (the loop's i++ plus the one inside), taking arrays[i] as
            // the name and arrays[i + 1] as its value; {"AreaId","A1","year","2"} adds AreaId=A1,
            // then year=2. An odd length reaches arrays[length] and throws
            // ArrayIndexOutOfBoundsException, which no handler here catches.
            for (int i = 0; i < arrays.length; i++) {
                rpc.addProperty(arrays[i], arrays[i + 1]);
                i++;
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The QgHeader with its UserID and PassWord children goes out on every request from this
        // method, independent of the body pairs.
        Element[] header = new Element[1];
        header[0] = new Element().createElement(NAMESPACE, "QgHeader");
        Element UserID = new Element().createElement(NAMESPACE, "UserID");
        UserID.addChild(Element.TEXT, "12018");
        header[0].addChild(Element.ELEMENT, UserID);
        Element PassWord = new Element().createElement(NAMESPACE, "PassWord");
        PassWord.addChild(Element.TEXT, "YOUR_HEADER_PASSWORD");
        header[0].addChild(Element.ELEMENT, PassWord);
        // bodyOut here and setOutputSoapObject below both set the same rpc as the body.
        envelope.headerOut = header;
        envelope.bodyOut = rpc;
        // dotNet true makes ksoap2 serialize parameters in the namespace-qualified form that
        // ASP.NET services expect.
        envelope.dotNet = true;
        try {
            // The second argument is the HTTP timeout in milliseconds.
            HttpTransportSE ht = new HttpTransportSE(url, 80000);
            // getServiceConnection can throw IOException, which the outer handler catches.
            ht.getServiceConnection();
            // debug makes the transport keep the raw request and response dumps.
            ht.debug = true;
            try {
                envelope.setOutputSoapObject(rpc);
                String params = NAMESPACE + METHOD_NAME;
                List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
                // Connection: close asks the server to drop the connection after this reply
                // instead of keeping it open.
                headerList.add(new HeaderProperty("Connection", "close"));
                ht.call(params, envelope, headerList);
                // getResponse yields the first result in the reply body; it is returned as is, and
                // callers call toString on it.
                Object result = envelope.getResponse();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after any caught IOException (ksoap2 reports SOAP faults as one) or
        // XmlPullParserException; the caller receives the error flag in place of a reply.
        return ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN; // 错误返回
    }

    /**
     * @param MethodName
     *            : 方法名称
     * @param arrays
     *            ： 调用方法所需参数
     * @return Object ： 返回结果
     */
    public Object getYgWebservice(String MethodName, String[] arrays) {
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = MethodName;
        // Same request as getwebservice; the only difference is this fixed ygweb URL in place of
        // the configured one.
        String url = ygweb;
        SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
        if (arrays != null && arrays.length > 0) {
            for (int i = 0; i < arrays.length; i++) {
                rpc.addProperty(arrays[i], arrays[i + 1]);
                i++;
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] header = new Element[1];
        header[0] = new Element().createElement(NAMESPACE, "QgHeader");
        Element UserID = new Element().createElement(NAMESPACE, "UserID");
        UserID.addChild(Element.TEXT, "12018");
        header[0].addChild(Element.ELEMENT, UserID);
        Element PassWord = new Element().createElement(NAMESPACE, "PassWord");
        PassWord.addChild(Element.TEXT, "YOUR_HEADER_PASSWORD");
        header[0].addChild(Element.ELEMENT, PassWord);
        envelope.headerOut = header;
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        try {
            HttpTransportSE ht = new HttpTransportSE(url, 80000);
            ht.getServiceConnection();
            ht.debug = true;
            try {
                envelope.setOutputSoapObject(rpc);
                String params = NAMESPACE + METHOD_NAME;
                List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
                headerList.add(new HeaderProperty("Connection", "close"));
                ht.call(params, envelope, headerList);
                Object result = envelope.getResponse();
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ShowFlagHelper.FLAG_DEFAULT_ERROR_REQUEST_RETURN; // 错误返回
    }

    /**
     * @param MethodName
     *            : 方法名称
     * @param arrays
     *            ： 调用方法所需参数
     * @return Response ： 返回结果，失败时为 null
     */
    public Response getNewwebservice(String MethodName, String[] arrays) {
        String NAMESPACE = "http://tempuri.org/";
        String METHOD_NAME = MethodName;
        String url = webServiceUrl;
        SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
        if (arrays != null && arrays.length > 0) {
            for (int i = 0; i < arrays.length; i++) {
                rpc.addProperty(arrays[i], arrays[i + 1]);
                i++;
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        Element[] header = new Element[1];
        header[0] = new Element().createElement(NAMESPACE, "QgHeader");
        Element UserID = new Element().createElement(NAMESPACE, "UserID");
        UserID.addChild(Element.TEXT, "12018");
        header[0].addChild(Element.ELEMENT, UserID);
        Element PassWord = new Element().createElement(NAMESPACE, "PassWord");
        PassWord.addChild(Element.TEXT, "YOUR_HEADER_PASSWORD");
        header[0].addChild(Element.ELEMENT, PassWord);
        envelope.headerOut = header;
        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        try {
            HttpTransportSE ht = new HttpTransportSE(url, 80000);
            ht.getServiceConnection();
            ht.debug = true;
            try {
                envelope.setOutputSoapObject(rpc);
                String params = NAMESPACE + METHOD_NAME;
                List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
                headerList.add(new HeaderProperty("Connection", "close"));
                ht.call(params, envelope, headerList);
                // Expects a SoapObject with respCode, respMessage and respData. A primitive reply
                // fails this cast with ClassCastException, and a missing property makes
                // getProperty throw; both are caught below as RuntimeException.
                SoapObject soap = (SoapObject) envelope.getResponse();
                Response result = new Response();
                result.setCode(soap.getProperty("respCode").toString());
                result.setMessage(soap.getProperty("respMessage").toString());
                result.setData(soap.getProperty("respData").toString());
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For this method, null rather than the error flag signals failure.
        return null;
    }

    /**
     * 获取更新信息地址
     *
     * @return 返回 版本信息，url路径
     */
    public String getUpdateAppStation() {
        // Sends UpGradeApk with no parameters; the reply text is what getVision splits.
        String url = getwebservice("UpGradeApk", null).toString();
        Log.e("debug", "version:" + url);
        return url;
    }

    /**
     * 获取更新说明
     *
     * @return
     */
    public String getUpDateAppDescribe() {
        // RarmkApk, also sent without parameters, returns the update description as text.
        String station = getwebservice("RarmkApk", null).toString();
        return station;
    }

    /**
     * Parses the text from getUpdateAppStation into a Version and returns null when station is
     * empty.
     */
    public Version getVision(String station) {
        Version version = null;
        if (StringUtils.notEmpty(station)) {
            // The '|' is escaped because split takes a regex. "12|u" gives versionCode "12" and
            // url "u", each trimmed; text with no '|' has no strings[1] and throws
            // ArrayIndexOutOfBoundsException.
            String[] strings = station.split("\\|");
            version = new Version();
            version.setVersionCode(strings[0].toString().trim());
            version.setUrl(strings[1].toString().trim());
        }
        return version;
    }

    /**
     * 获取第三方库的路径链接
     *
     * @param shared
     */
    public void getAppOtherLibUrl(SharedPreferences shared) {
        // Goes to the fixed ygweb endpoint, not the configured one.
        String[] arrays = {"DecrtyPassword", ShowFlagHelper.DES_PASSWORD_KEYS};
        String result = getYgWebservice("getAppOtherLibUrl", arrays).toString();
        // Only a non-empty reply that differs from this one literal is parsed; otherwise the
        // method returns without writing anything.
        if (StringUtils.notEmpty(result)
                && !"RN4Ky03lUInCEQW4RzZG79JyHRpYWq9J".equals(result)) {
            // Any exception, including a JSONException from a reply that is not a JSON object, is
            // swallowed, and the stored values stay as they were.
            try {
                JSONObject jsonObject = new JSONObject(result);
                WALog.e("e", "第三方的url:" + jsonObject.toString());
                // All these puts share one editor, so nothing is written unless every
                // getJsonObjectStr call completes and commit runs.
                SharedPreferences.Editor editor = shared.edit();
                editor.putString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, ShowFlagHelper.getJsonObjectStr(jsonObject, "jytj_header_url"));
                editor.putString(ShowFlagHelper.FLAG_URL_YST_1, ShowFlagHelper.getJsonObjectStr(jsonObject, "yst_1"));
                editor.putString(ShowFlagHelper.FLAG_URL_YST_2, ShowFlagHelper.getJsonObjectStr(jsonObject, "yst_2"));
                editor.putString(ShowFlagHelper.FLAG_URL_OTHER_SHZD_URL, ShowFlagHelper.getJsonObjectStr(jsonObject, "other_shzd_url"));
                editor.putString(ShowFlagHelper.FLAG_URL_OTHER_SWZL_URL,
                        ShowFlagHelper.getJsonObjectStr(jsonObject, "other_swzl_url"));
                editor.putString(ShowFlagHelper.FLAG_URL_OTHER_GJHC_URL,
                        ShowFlagHelper.getJsonObjectStr(jsonObject, "other_gjhc_url"));
                editor.putString(ShowFlagHelper.FLAG_URL_OTHER_SNLK_URL,
                        ShowFlagHelper.getJsonObjectStr(jsonObject, "other_snlk_url"));
                editor.putString(ShowFlagHelper.FLAG_URL_OTHER_GSLK_URL,
                        ShowFlagHelper.getJsonObjectStr(jsonObject, "other_gslk_url"));
                editor.putString(ShowFlagHelper.FLAG_URL_SCHQ_WEBSERVICE_URL,
                        ShowFlagHelper.getJsonObjectStr(jsonObject, "schq_webservice_url"));
                editor.putString(ShowFlagHelper.FLAG_URL_NA_WEATHER_URL,
                        ShowFlagHelper.getJsonObjectStr(jsonObject, "na_weather_url"));
                editor.putString(ShowFlagHelper.FLAG_URL_NA_XZSP_URL,
                        ShowFlagHelper.getJsonObjectStr(jsonObject, "na_xzsp_url"));
                editor.putString(ShowFlagHelper.FLAG_URL_YB_WEATHER_URL,
                        ShowFlagHelper.getJsonObjectStr(jsonObject, "yb_weather_url"));
                // commit writes synchronously and returns whether it succeeded; that result is not
                // checked.
                editor.commit();

                // Stored in the SharedUtils preferences rather than in the shared argument, under
                // the plain key Security_server_url, and only after the first commit has run.
                SharedUtils.getInstance()
                        .getSharedPreferences()
                        .edit()
                        .putString("Security_server_url",
                                ShowFlagHelper.getJsonObjectStr(jsonObject, "tl_aqjc_url"))
                        .commit();
            } catch (Exception e) {
            }

        }
    }

    /**
     * 上报整个app的错误信息 errormsg 对错误的描述
     */
    public void doAPPError(String appname, String version, String errormsg, String remark, String imei) {
        // Unlike the WebDataUtil queries, these pairs include no DecrtyPasswrod key.
        String[] arrays = {"appname", appname, "version", version, "errormsg", errormsg, "remark", remark, "imei", imei};
        // The reply, or the error flag, is discarded, so a failed report shows only in the printed
        // stack trace.
        getYgWebservice("APPError", arrays);
    }

}
