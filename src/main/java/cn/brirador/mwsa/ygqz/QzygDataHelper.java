/*
 * Builds SOAP envelopes for a job and resume web service, posts them over HTTP and turns the
 * replies into entity objects. Each request method packs its arguments as name/value pairs. getXml
 * wraps those pairs in an <input> document inside a CDATA section, and getXmlReturn posts the
 * envelope and hands the reply to getReturn, which extracts the text of the <methodname>Return
 * element. That text is itself XML, which the caller passes to one of the parse methods. These
 * walk it with a pull parser and return a Result holding a code, a message and an object such as a
 * Job list, a map of experience entries or a single record. The methods are static and keep no
 * state between calls, so the only order needed is the request first, then a parse of the string
 * it returned.
 */
package cn.brirador.mwsa.ygqz;

import android.util.Log;

import cn.brirador.mwsa.ApplicationModel;
import cn.brirador.mwsentry.Company;
import cn.brirador.mwsentry.JkUser;
import cn.brirador.mwsentry.JlJbxx;
import cn.brirador.mwsentry.JlQzyx;
import cn.brirador.mwsentry.JlXgjl;
import cn.brirador.mwsentry.Job;
import cn.brirador.mwsentry.QPerson;
import cn.brirador.mwsentry.TypeEntry;
import cn.brirador.mwsutils.ShowFlagHelper;
import cn.brirador.mwsutils.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The request methods do blocking network I/O, so they have to run off Android's main thread; the
 * parse methods only work on strings and do no I/O.
 */
public class QzygDataHelper {

	/**
	 * Sends one SOAP call and returns the text of the <methodname>Return element. The envelope
	 * comes from getXml, the response body is read whole into a string, and getReturn pulls out
	 * and unescapes the payload. Any status other than 200 becomes an Exception carrying the code,
	 * such as "HTTP 500". Connection, I/O and timeout errors propagate to the caller as thrown.
	 */
	public static String getXmlReturn(boolean isshow,String[] elements,String methodname,String urlpath) throws Exception{
		URL url = new URL(urlpath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		String soapreq = "";
		String soap = getXml(isshow,elements,methodname);
		Log.e("debug", "soap:"+methodname);
		// Both connecting and reading are capped at 10*1000 ms, that is ten seconds each, so a
		// stalled server surfaces as a SocketTimeoutException thrown to the caller rather than a
		// hang.
		conn.setConnectTimeout(10*1000);
		conn.setReadTimeout(10*1000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
		// The SOAPAction header is sent empty, so the operation is identified only by the ws
		// element name inside the Body.
		conn.setRequestProperty("SOAPAction", "");
		// Content-Length is computed from the same getBytes() conversion that is written below, so
		// the declared length matches the bytes actually sent, even when values contain multibyte
		// characters.
		conn.setRequestProperty("Content-Length", String.valueOf(soap.getBytes().length));
		conn.setDoInput(true);
		// setDoOutput(true) has to be set before getOutputStream is called, otherwise
		// HttpURLConnection refuses to hand out a stream for the request body.
		conn.setDoOutput(true);
		try {
		// Writing and closing the body sends the request; the stream is closed before the response
		// code is asked for.
		OutputStream os = conn.getOutputStream();
		os.write(soap.getBytes());
		os.flush();
		os.close();
		// getResponseCode waits for the server's reply; only status 200 counts as success and
		// leads to reading the body.
		if(conn.getResponseCode()==200){
			InputStream in = conn.getInputStream();
			StringBuilder sb = new StringBuilder();
			// readLine strips line terminators, so the lines are concatenated without separators;
			// the XML parse that follows does not depend on them.
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			while (true) {
				String line = br.readLine();
				if(line==null){
					break;
				}
				sb.append(line);
			}
			br.close();
			in.close();
			soapreq = sb.toString();
		}else{
			// Non-200 replies are not read at all; the caller sees only the status code in the
			// exception text.
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		} finally {
			// The finally block disconnects on success, on the thrown status error and on any I/O
			// failure alike.
			conn.disconnect();
		}
		// Parsing happens after the connection has been released, so a malformed body throws from
		// getReturn rather than inside the try block.
		return getReturn(soapreq, methodname);
	}
	// elements holds name/value pairs; when isshow is false, pairs with an empty value are skipped
	public static String getXml(boolean isshow, String[] elements,String methodname) {
		// Builds the envelope as fixed text. It holds a header with username and password
		// elements, an opening ws element named after the method, and a CDATA section holding
		// <input> with one child element per pair. The matching closing tags follow.
		StringBuilder sb = new StringBuilder();
				// soapreq1 ends with "<ws:", so the method name appended next completes the tag
				// name of the operation element.
				String soapreq1 = "<soapenv:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"  xmlns:ws=\"http://ws.webservice.wondersgroup.com\">  <soapenv:Header>    <soap:Head soap:actor=\"http://schemas.xmlsoap.org/soap/actor/next\"  soap:mustUnderstand=\"0\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">      <soap:username>YOUR_SOAP_USERNAME</soap:username>      <soap:password>YOUR_SOAP_PASSWORD</soap:password>    </soap:Head>  </soapenv:Header>  <soapenv:Body>    <ws:";
						
				// soapreq2 closes that start tag with the encoding style attribute and opens the
				// xml string element. Its CDATA section carries the <input> document, so the inner
				// elements travel as text and are not parsed as part of the envelope.
				String soapreq2 = " soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">      <xml xsi:type=\"xsd:string\" xs:type=\"type:string\"  xmlns:xs=\"http://www.w3.org/2000/XMLSchema-instance\">        <![CDATA[  <input>";
				
				// soapreq3 closes input, the CDATA section and the xml element, then starts the
				// closing "</ws:" tag, which the method name finishes.
				String soapreq3 = "</input>    ]]>      </xml>    </ws:";
				String soapreq4 = ">  </soapenv:Body></soapenv:Envelope>";
				
				sb.append(soapreq1).append(methodname).append(soapreq2);
				// A null elements array counts as zero pairs and produces an empty
				// <input></input>.
				int sum = 0;
				if(elements==null){
					sum = 0;
				}else{
					sum = elements.length;
				}
				// The extra i++ makes each pass consume one pair: i lands on the value index and
				// i-1 is the tag name. For {"dicname","x","itemid","y"} the passes run with i=1
				// and i=3. elements must have an even length, because an odd length makes the last
				// pass index past the end and throw ArrayIndexOutOfBoundsException.
				for(int i=0;i<sum;i++){
					i++;
					// With isshow true every pair is written, so empty values become empty
					// elements such as <jbr></jbr>. A null value comes back from escapeXml as
					// null, and StringBuilder appends it as the four characters null.
					if(isshow){
						// Only values are escaped; tag names are written exactly as given, so they
						// must already be valid XML element names.
						sb.append("<").append(elements[i-1]).append(">").append(escapeXml(elements[i])).append("</").append(elements[i-1]).append(">");
					}else{
						if(StringUtils.notEmpty(elements[i])){
							sb.append("<").append(elements[i-1]).append(">").append(escapeXml(elements[i])).append("</").append(elements[i-1]).append(">");
						}
					}
				}
				
		// The method name appears in both the opening and the closing ws tag, so the same string
		// has to be used for both for the envelope to be well formed.
		return sb.append(soapreq3).append(methodname).append(soapreq4).toString();
	}
	
	/**
	 * Replaces the five XML special characters with entity references, so a value like "a<b & c"
	 * becomes "a&lt;b &amp; c" inside <input>. A null value returns null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
	
	/**
	 * Scans the whole SOAP response for an element named methodname + "Return", for example
	 * getDicReturn, and returns its text. If several elements match, the last one wins; if none
	 * match, the result is the empty string. Malformed XML makes the parser throw.
	 */
	public static String getReturn(String soap,String methodname) throws Exception{
		String code="";
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		// The string is turned back into bytes with the platform default charset while the parser
		// is told UTF-8; Android's default charset is UTF-8, so the two agree there.
		xmlPullParser.setInput(new ByteArrayInputStream(soap.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();
		// The loop visits every event to the end of the document, so the match is not cut short
		// after the first hit.
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
			break;
			case XmlPullParser.START_TAG:
			// nextText leaves the parser on the element's END_TAG, so the following next() resumes
			// after the element.
			if(xmlPullParser.getName().equals(methodname+"Return")){
				code = xmlPullParser.nextText();
			}
			break;
			case XmlPullParser.END_TAG:
			break;
			}
			eventType = xmlPullParser.next();
		}
		
		// nextText has already resolved entity references once. Any &lt;, &gt; or &quot; still
		// left after that are turned into <, > and " here, so "&lt;code&gt;0&lt;/code&gt;" becomes
		// "<code>0</code>", markup the parse methods can read.
		code = code.replace("&lt;", "<");
		code = code.replace("&gt;", ">");
		// replaceAll takes a regex, but "&quot;" contains no regex metacharacters, so it behaves
		// like a plain replace.
		code = code.replaceAll("&quot;", "\"");
		return code;
	}
	/**
	 * Each request method below packs its arguments into name/value pairs and posts them to a base
	 * address. That address is read from the stored FLAG_URL_JYTJ_HEADER_URL setting, with a
	 * built-in default, and a service path is added. With isshow false an empty itemid is left out
	 * of <input> instead of being sent as an empty element.
	 */
	public static String getDic(String dicname,String itemid) throws Exception{
		String[] elements = {"dicname",dicname,"itemid",itemid};
		// Goes to the /services/ServiceAgent path; parseDicType reads the dicid and dicname rows
		// of this kind of reply.
		return getXmlReturn(false, elements, "getDic",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}
	/**
	 * Sends rawword as the only pair; parsePasswordcode reads code, message and encword from the
	 * reply.
	 */
	public static String passwordDecode(String rawword) throws Exception{
		String[] elements = {"rawword",rawword};
		return getXmlReturn(false, elements, "passwordDecode",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}
	/**
	 * Takes no arguments: the only pair is a fixed jkuser value. The trailing comma in the array
	 * initializer is legal Java and adds no element, so the array still holds two entries.
	 */
	public static String getJkUserInfo() throws Exception{
		String[] elements = {"jkuser","YOUR_JK_USER",};
		return getXmlReturn(false, elements, "getJkUserInfo",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}
	/**
	 * Search query against /services/ServiceProxy. Because isshow is false, any filter passed as
	 * an empty string is not sent at all. pagesize and pageindex travel as strings like the other
	 * values.
	 */
	public static String getPostJob(String jobname,String education,String wageupper,String wagelower,String accommodation,String comscale,String startdate,String enddate,String pagesize,String pageindex) throws Exception{
		String[] elements = {"jobname",jobname,"education",education,"wageupper",wageupper,"wagelower",wagelower,"accommodation",accommodation,"comscale",comscale,"startdate",startdate,"enddate",enddate,"pagesize",pagesize,"pageindex",pageindex};
		return getXmlReturn(false, elements, "getPostJob",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceProxy");
	}
	
	/**
	 * Single-job lookup: the same operation and path as the search, filtered by jobid with a page
	 * size and index of 1, so parseJobInfo can take the one row.
	 */
	public static String getPostJob(String jobid) throws Exception{
		String[] elements = {"jobid",jobid,"pagesize","1","pageindex","1"};
		return getXmlReturn(false, elements, "getPostJob",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceProxy");
	}
	/**
	 * Uses isshow true, so every pair is sent even when empty. jbr is always an empty element, and
	 * isband is fixed at "0" alongside the fixed jkuser.
	 */
	public static String addUser(String sfz,String realname,String loginname,String password,String email,String telephone) throws Exception{
		String[] elements = {"sfz",sfz,"realname",realname,"loginname",loginname,"password",password,"email",email,"telephone",telephone,"jkuser","YOUR_JK_USER","isband","0","jbr",""};
		return getXmlReturn(true, elements, "addUser",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}
	/**
	 * Sends every resume field in the listed order, all of them even when empty because isshow is
	 * true, followed by the fixed jkuser and isband "0" pairs. The array carries one name string
	 * per parameter. Adding a parameter therefore means adding both its name and its value, or the
	 * pairing in getXml shifts.
	 */
	public static String addResumeBase(String personid,String realname,String nation,String borndate,String sfz,String sex,String bornplace,String address,
			String education,String hjlb,String hyzk,String zzmm,String jkzk,String gznx,String zyjszc,String jsjsp,String yysp,String wylzs,String sg,
			String tz,String slz,String sly,String qtlxfs,String qqhm,String lxdh,String dzyj,String gzjy,String zyzs,String yynl,String zwms,
			String rylb,String vocationalskill,String vocationalskilln,String sxzy
			) throws Exception{
		String[] elements = {"personid",personid,"realname",realname,"nation",nation,"borndate",borndate,"sfz",sfz,"sex",sex,"bornplace",bornplace,"address",address,
				"education",education,"hjlb",hjlb,"hyzk",hyzk,"zzmm",zzmm,"jkzk",jkzk,"gznx",gznx,"zyjszc",zyjszc,"jsjsp",jsjsp,"yysp",yysp,"wylzs",wylzs,
				"sg",sg,"tz",tz,"slz",slz,"sly",sly,"qtlxfs",qtlxfs,"qqhm",qqhm,"lxdh",lxdh,"dzyj",dzyj,"gzjy",gzjy,"zyzs",zyzs,"yynl",yynl,"zwms",
				zwms,"rylb",rylb,"vocationalskill",vocationalskill,"vocationalskilln",vocationalskilln,"sxzy",sxzy,
				"jkuser","YOUR_JK_USER","isband","0"};
		return getXmlReturn(true, elements, "addResumeBase",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}
	
	
	
	
	/**
	 * All three identifiers are sent, blank ones included; parseUserInfo reads the reply.
	 */
	public static String getUserInfo(String psnid,String sfz,String loginname) throws Exception{
		String[] elements = {"psnid",psnid,"sfz",sfz,"loginname",loginname};
		return getXmlReturn(true, elements, "getUserInfo",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}
	/**
	 * Company lookup on the ServiceProxy path with a page of one; parseUnitInfo reads the single
	 * record.
	 */
	public static String getUnit(String unitid) throws Exception{
		String[] elements = {"unitid",unitid,"pagesize","1","pageindex","1"};
		return getXmlReturn(true, elements, "getUnit",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceProxy");
	}
	
	/**
	 * Sends four selectors with a page of one; parseResumeBase reads the reply into one resume
	 * record.
	 */
	public static String getResumeBase(String resumeid,String personid,String realname,String sfz) throws Exception{
		String[] elements = {"resumeid",resumeid,"personid",personid,"realname",realname,"sfz",sfz,"pagesize","1","pageindex","1"};
		return getXmlReturn(true, elements, "getResumeBase",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}
	
	/**
	 * resumeid is sent before jobwantedid, whatever the parameter order; parsetResumeJobWanted
	 * reads the reply.
	 */
	public static String getResumeJobWanted(String jobwantedid,String resumeid) throws Exception{
		String[] elements = {"resumeid",resumeid,"jobwantedid",jobwantedid,"pagesize","1","pageindex","1"};
		return getXmlReturn(true, elements, "getResumeJobWanted",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}
	
	/**
	 * Adds the job-wanted part of a resume with up to three post type and name pairs (gwlx/gwmc,
	 * gwlx2/gwmc2, gwlx3/gwmc3); each is sent whether filled or empty.
	 */
	public static String addResumeJobWanted(String resumeid,String gzdd,String gwlx,String gwmc,String gwlx2,String gwmc2,String gwlx3,
			String gwmc3,String gsxz,String yxfw,String gzlx,String accommodation
			) throws Exception{
		String[] elements = {"resumeid",resumeid,"gzdd",gzdd,"gwlx",gwlx,"gwmc",gwmc,"gwlx2",gwlx2,"gwmc2",gwmc2,"gwlx3",gwlx3,"gwmc3",gwmc3,"gsxz",gsxz,"yxfw",yxfw,"gzlx",gzlx,"accommodation",accommodation,"jkuser","YOUR_JK_USER"};
		return getXmlReturn(true, elements, "addResumeJobWanted",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}

	/**
	 * The element names are sent exactly as written here, including stratyear and stratmonth,
	 * together with the fixed jkuser pair.
	 */
	public static String addResumeExp(String resumeid,String address,String content,String lb,String stratyear,String stratmonth,String endyear,String endmonth) throws Exception{
		String[] elements = {"resumeid",resumeid,"address",address,"content",content,"lb",lb,"stratyear",stratyear,"stratmonth",stratmonth,"endyear",endyear,"endmonth",endmonth,"jkuser","YOUR_JK_USER"};
		return getXmlReturn(true, elements, "addResumeExp",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}
	
	/**
	 * Requests up to 20 entries on page 1 with jlid sent as an empty element; the resume id is
	 * logged at error level first.
	 */
	public static String getResumeExp(String resumeid) throws Exception{
		Log.e("debug", "id>"+resumeid);
		String[] elements = {"resumeid",resumeid,"jlid","","pagesize","20","pageindex","1"};
		return getXmlReturn(true, elements, "getResumeExp",ApplicationModel.getInstalls().shared.getString(ShowFlagHelper.FLAG_URL_JYTJ_HEADER_URL, "http://jobservice.example/app")+"/services/ServiceAgent");
	}
	
	
	/**
	 * Reads code and message from an add-operation reply into a Result. The Result is created on
	 * START_DOCUMENT, which is always the first event, so it exists before any tag is handled.
	 */
	public static Result getAddResult(String xml) throws Exception{
		Result result = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				break;
			case XmlPullParser.START_TAG:
				// Tags are matched by name at any depth, so a code or message element anywhere in
				// the document is taken, and the last one seen wins.
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}
				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}

	/**
	 * Same walk as getAddResult plus encword, whose text is stored as the Result object, a String.
	 */
	public static Result parsePasswordcode(String xml) throws Exception{
		Result result = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("encword")) {
					result.setObject(xmlPullParser.nextText());
				}
				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}

	/**
	 * Builds a list of Job objects from a search reply. A row start creates a fresh Job, each
	 * known column tag fills one field, and the row end keeps the Job only if its id is non-empty.
	 * The list becomes the Result object only when the resultset end tag arrives, so a reply
	 * without resultset leaves the object unset.
	 */
	public static Result parsePostJob(String xml) throws Exception{
		Log.e("debug", "xml:"+xml);
		Result result = null;
		List<Job> list = null;
		Job job = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		// After nextText the parser sits on the field's END_TAG and next() steps past it. The
		// END_TAG case therefore sees only container tags such as row and resultset, never the
		// column tags.
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				// The list is created together with the Result, so rows can be added before the
				// resultset end tag attaches it.
				list = new ArrayList<Job>();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("row")) {
					// Each row start replaces job with a new object. Column tags before the first
					// row would find job null, so the reply must put its columns inside row
					// elements.
					job = new Job();
				}else if (xmlPullParser.getName().equals("JOBID")) {
					job.setId(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("JOBNAME")) {
					job.setName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("EDUCATIONNAME")) {
					job.setEducation(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("AGELOWER")) {
					// Only the lower age bound is read; it fills the age field.
					job.setAge(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WORKPERIODNAME")) {
					job.setExperience(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("COMNAME")) {
					job.setCompany(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("PSNCONTACT")) {
					job.setPerson(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("STARTDATE")) {
					job.setStartDate(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("ENDDATE")) {
					job.setEndDate(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WORKLOCATION")) {
					job.setAddress(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("DISPLAYDATE")) {
					job.setUpdate(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WAGELOWER")) {
					// WAGELOWER and WAGEUPPER fill the low and high pay fields as raw strings; no
					// numeric check is done.
					job.setMoneylow(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WAGEUPPER")) {
					job.setMoneyhight(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("GRADUATINGSTUDENT")) {
					job.setIsstudent(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("UNITID")) {
					job.setCompanyid(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("PSNREQUIEDCNT")) {
					job.setPersonCount(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("JOBDESCRIPTION")) {
					job.setGzms(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("PHONECONTACT")) {
					job.setPhone(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("MAN")) {
					job.setMan(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WOMEN")) {
					job.setWeman(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("ACCOMMODATIONNAME")) {
					job.setAccommodation(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("EXPERTISETITLENAME")) {
					job.setZyjszc(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("HEIGHTNAME")) {
					job.setSgyq(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("TRAFFICAROUND")) {
					job.setTrafficaround(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("ENVIRONMENTNAME")) {
					job.setEnvironment(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("JOBTYPENAME")) {
					job.setGzxz(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("MQZTNAME")) {
					job.setWyzl(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WYSPNAME")) {
					job.setWysp(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("JSJSPNAME")) {
					job.setJsjsp(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("VOCATIONALSKILLNNAME")) {
					job.setZyzg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("returnMessage")) {
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("row")){
					// A row whose JOBID is missing or empty is dropped, so the list can be shorter
					// than the number of rows in the reply.
					if(StringUtils.notEmpty(job.getId())){						
						list.add(job);
					}
				}else if (xmlPullParser.getName().equals("resultset")) {
					result.setObject(list);
				}

				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}
	
	/**
	 * Reads a single job with the same column mapping as parsePostJob. Each row end replaces the
	 * Result object with the current Job, so with several rows the last one is returned. No id
	 * check is made here.
	 */
	public static Result parseJobInfo(String xml) throws Exception{
		Result result = null;
		Job job = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("row")) {
					job = new Job();
				}else if (xmlPullParser.getName().equals("JOBID")) {
					job.setId(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("JOBNAME")) {
					job.setName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("EDUCATIONNAME")) {
					job.setEducation(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("AGELOWER")) {
					job.setAge(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WORKPERIODNAME")) {
					job.setExperience(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("COMNAME")) {
					job.setCompany(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("PSNCONTACT")) {
					job.setPerson(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("STARTDATE")) {
					job.setStartDate(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("ENDDATE")) {
					job.setEndDate(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WORKLOCATION")) {
					job.setAddress(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("DISPLAYDATE")) {
					job.setUpdate(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WAGELOWER")) {
					job.setMoneylow(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WAGEUPPER")) {
					job.setMoneyhight(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("GRADUATINGSTUDENT")) {
					job.setIsstudent(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("UNITID")) {
					job.setCompanyid(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("PSNREQUIEDCNT")) {
					job.setPersonCount(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("JOBDESCRIPTION")) {
					job.setGzms(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("PHONECONTACT")) {
					job.setPhone(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("MAN")) {
					job.setMan(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WOMEN")) {
					job.setWeman(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("ACCOMMODATIONNAME")) {
					job.setAccommodation(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("EXPERTISETITLENAME")) {
					job.setZyjszc(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("HEIGHTNAME")) {
					job.setSgyq(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("TRAFFICAROUND")) {
					job.setTrafficaround(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("ENVIRONMENTNAME")) {
					job.setEnvironment(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("JOBTYPENAME")) {
					job.setGzxz(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("MQZTNAME")) {
					job.setWyzl(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("WYSPNAME")) {
					job.setWysp(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("JSJSPNAME")) {
					job.setJsjsp(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("VOCATIONALSKILLNNAME")) {
					job.setZyzg(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// The Job becomes the Result object at the row end, so a reply without any row
				// leaves the object unset.
				if(xmlPullParser.getName().equals("row")){
					result.setObject(job);
				}

				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}

	/**
	 * Reads dictionary rows into TypeEntry objects, with dicid as id and dicname as name. Unlike
	 * parsePostJob, every row is added, including rows with no dicid, and the list is attached
	 * only at the resultset end.
	 */
	public static Result parseDicType(String xml) throws Exception{
		Result result = null;
		List<TypeEntry> list = null;
		TypeEntry type = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				list = new ArrayList<TypeEntry>();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("row")) {
					type = new TypeEntry();
				}else if (xmlPullParser.getName().equals("dicid")) {
					type.setId(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("dicname")) {
					type.setName(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("row")){
					// Rows are appended in document order, so the list keeps the order the server
					// sent.
					list.add(type);
				}else if (xmlPullParser.getName().equals("resultset")) {
					result.setObject(list);
				}

				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}

	/**
	 * Reads the account record returned for the fixed jkuser. Each row end stores the current
	 * JkUser, so the last row is the one kept.
	 */
	public static Result parseJkUserInfo(String xml) throws Exception{
		Result result = null;
		JkUser jkuser = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("row")) {
					jkuser = new JkUser();
				}else if (xmlPullParser.getName().equals("jkuser")) {
					jkuser.setJkuser(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("jkuserunit")) {
					jkuser.setJkuserunit(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gljguserid")) {
					jkuser.setGljguserid(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gljgloginname")) {
					jkuser.setGljgloginname(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gljgusername")) {
					jkuser.setGljgusername(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gljgid")) {
					jkuser.setGljgid(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gljgname")) {
					jkuser.setGljgname(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("row")){
					result.setObject(jkuser);
				}

				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}

	/**
	 * Same extraction as getAddResult: only code and message are read from the addUser reply.
	 */
	public static Result parseaddUser(String xml) throws Exception{
		Result result = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}
				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}
	
	/**
	 * Same code and message extraction, used for the addResumeBase reply.
	 */
	public static Result parseaddResumeBase(String xml) throws Exception{
		Result result = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}
				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}

	/**
	 * Unlike the row-based parsers, one QPerson is made at START_DOCUMENT and every matching tag
	 * anywhere in the document writes into it; it is attached at the resultset end. If several
	 * records come back, later values overwrite earlier ones field by field.
	 */
	public static Result parseUserInfo(String xml) throws Exception{
		Result result = null;
		QPerson person = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				person = new QPerson();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("psnid")) {
					person.setId(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("sfz")) {
					// sfz fills the no field and password fills pw; the other tags map to setters
					// of the same meaning.
					person.setNo(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("realname")) {
					person.setName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("loginname")) {
					person.setLoginname(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("password")) {
					person.setPw(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("email")) {
					person.setEmail(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("telephone")) {
					person.setPhone(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("resultset")){
					result.setObject(person);
				}

				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}

	/**
	 * Builds one Company the same way as parseUserInfo, from upper-case column tags, and attaches
	 * it at the resultset end. Tag names are compared exactly and case-sensitively; for example
	 * PSNCONTACE is what fills person.
	 */
	public static Result parseUnitInfo(String xml) throws Exception{
		Result result = null;
		Company company = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				company = new Company();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("UNITID")) {
					company.setId(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("UNITNAME")) {
					company.setName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("ADDRCONTACT")) {
					company.setAdress(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("PHONECONTACT")) {
					company.setPhone(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("FAX")) {
					company.setFax(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("EMAIL")) {
					company.setEmail(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("COMDESCRIPTION")) {
					company.setDesr(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("JYFW")) {
					company.setJyfw(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("PSNCONTACE")) {
					company.setPerson(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("REGISTMONEY")) {
					company.setZczj(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("COMTYPENAME")) {
					company.setDwlx(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("COMBUSINESSNAME")) {
					company.setSshy(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("COMSCALENAME")) {
					company.setQygm(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("COMMERICALTYPENAME")) {
					company.setJjlb(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("resultset")){
					result.setObject(company);
				}

				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}

	/**
	 * Fills one JlJbxx across the whole reply and attaches it at the resultset end. Most codes
	 * come with a paired tag ending in "value" that holds the display text, which goes to the
	 * matching Name setter: education goes to setEducation and educationvalue to setEducationName.
	 * nation is the exception; its display text comes from nationname.
	 */
	public static Result parseResumeBase(String xml) throws Exception{
		Result result = null;
		JlJbxx jlJbxx = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				jlJbxx = new JlJbxx();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("resumeid")) {
					jlJbxx.setResumeid(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("realname")) {
					jlJbxx.setRealname(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("nation")) {
					jlJbxx.setNation(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("nationname")) {
					jlJbxx.setNationName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("borndate")) {
					jlJbxx.setBorndate(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("photo")) {
					jlJbxx.setPhoto(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("sfz")) {
					jlJbxx.setSfz(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("sex")) {
					jlJbxx.setSex(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("bornplace")) {
					jlJbxx.setBornplace(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("bornplacevalue")) {
					jlJbxx.setBornplaceName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("education")) {
					jlJbxx.setEducation(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("educationvalue")) {
					jlJbxx.setEducationName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("address")) {
					jlJbxx.setAddress(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("addressvalue")) {
					jlJbxx.setAddressName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("sxzy")) {
					jlJbxx.setSxzy(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("sxzyvalue")) {
					jlJbxx.setSxzyName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("hjlb")) {
					jlJbxx.setHjlb(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("hjlbvalue")) {
					jlJbxx.setHjlbName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("hyzk")) {
					jlJbxx.setHyzk(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("hyzkvalue")) {
					jlJbxx.setHyzkName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("zzmm")) {
					jlJbxx.setZzmm(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("zzmmvalue")) {
					jlJbxx.setZzmmName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("jkzk")) {
					jlJbxx.setJkzk(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("jkzkvalue")) {
					jlJbxx.setJkzkName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gznx")) {
					jlJbxx.setGznx(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gznxvalue")) {
					jlJbxx.setGznxName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("zyjszc")) {
					jlJbxx.setZyjszc(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("zyjszcvalue")) {
					jlJbxx.setZyjszcName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("jsjsp")) {
					jlJbxx.setJsjsp(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("jsjspvalue")) {
					jlJbxx.setJsjspName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("yysp")) {
					jlJbxx.setYysp(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("yyspvalue")) {
					jlJbxx.setYyspName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("wylzs")) {
					jlJbxx.setWylzs(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("wylzsvalue")) {
					jlJbxx.setWylzsName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("sg")) {
					jlJbxx.setSg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("tz")) {
					jlJbxx.setTz(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("slz")) {
					jlJbxx.setSlz(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("sly")) {
					jlJbxx.setSly(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("xx")) {
					jlJbxx.setXx(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("qtlxfs")) {
					jlJbxx.setQtlxfs(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("yzbm")) {
					jlJbxx.setYzbm(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("qqhm")) {
					jlJbxx.setQqhm(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("grwz")) {
					jlJbxx.setGrwz(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("msnzh")) {
					jlJbxx.setMsnzh(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("lxdh")) {
					jlJbxx.setLxdh(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("dzyj")) {
					jlJbxx.setDzyj(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gzjy")) {
					jlJbxx.setGzjy(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("zyzs")) {
					jlJbxx.setZyzs(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("yynl")) {
					jlJbxx.setYynl(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("zwms")) {
					jlJbxx.setZwms(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("rylb")) {
					jlJbxx.setRylb(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("rylbvalue")) {
					jlJbxx.setRylbName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("vocationalskill")) {
					jlJbxx.setVocationalskill(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("vocationalskillvalue")) {
					jlJbxx.setVocationalskillName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("vocationalskilln")) {
					jlJbxx.setVocationalskilln(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("vocationalskillnvalue")) {
					jlJbxx.setVocationalskillnName(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("resultset")){
					result.setObject(jlJbxx);
				}

				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}
	
	/**
	 * Builds one JlQzyx for the job-wanted reply the same way as parseResumeBase. gwlx, gwlx2 and
	 * gwlx3 each have a display-text companion, while gwmc, gwmc2 and gwmc3 do not. hy, zyfl and
	 * removed are read here although addResumeJobWanted does not send them.
	 */
	public static Result parsetResumeJobWanted(String xml) throws Exception{
		Result result = null;
		JlQzyx jlqzyx = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				jlqzyx = new JlQzyx();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("jobwantedid")) {
					jlqzyx.setJobwantedid(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("resumeid")) {
					jlqzyx.setResumeid(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gzdd")) {
					jlqzyx.setGzdd(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gzddvalue")) {
					jlqzyx.setGzddName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("hy")) {
					jlqzyx.setHy(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gwlx")) {
					jlqzyx.setGwlx(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gwlxvalue")) {
					jlqzyx.setGwlxName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gwmc")) {
					jlqzyx.setGwmc(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gwlx2")) {
					jlqzyx.setGwlx2(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gwlx2value")) {
					jlqzyx.setGwlx2Name(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gwmc2")) {
					jlqzyx.setGwmc2(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gwlx3")) {
					jlqzyx.setGwlx3(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gwlx3value")) {
					jlqzyx.setGwlx3Name(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gwmc3")) {
					jlqzyx.setGwmc3(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gsxz")) {
					jlqzyx.setGsxz(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gsxzvalue")) {
					jlqzyx.setGsxzName(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("zyfl")) {
					jlqzyx.setZyfl(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("yxfw")) {
					jlqzyx.setYxfw(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("gzlx")) {
					jlqzyx.setGzlx(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("removed")) {
					jlqzyx.setRemoved(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("accommodation")) {
					jlqzyx.setAccommodation(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("accommodationvalue")) {
					jlqzyx.setAccommodationName(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("resultset")){
					result.setObject(jlqzyx);
				}

				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}
	
	/**
	 * Collects experience rows into a map keyed by each row's lb value. A later row with the same
	 * lb replaces the earlier one, so the map holds at most one entry per lb, and the map is
	 * attached at the resultset end.
	 */
	public static Result parsetResumeExp(String xml) throws Exception{
		Result result = null;
		JlXgjl jlxgjl = null;
		Map<String, JlXgjl> map = null;
		XmlPullParserFactory pullParserFactory=XmlPullParserFactory.newInstance();  
		XmlPullParser xmlPullParser=pullParserFactory.newPullParser();          //获取XmlPullParser的实例
		xmlPullParser.setInput(new ByteArrayInputStream(xml.getBytes()),"utf-8");   //设置输入流 并指明编码方式
		int eventType =xmlPullParser.getEventType();                            //获得事件类型
		while(eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				result = new Result();
				map = new HashMap<String, JlXgjl>();
				break;
			case XmlPullParser.START_TAG:
				if(xmlPullParser.getName().equals("code")){
					result.setCode(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("message")) {
					result.setMsg(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("row")) {
					jlxgjl = new JlXgjl();
				}else if (xmlPullParser.getName().equals("resumeid")) {
					jlxgjl.setResumeid(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("jlid")) {
					jlxgjl.setJlid(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("strattime")) {
					// dates without a dash are yyyyMM; insert the separator after the year
					String date = xmlPullParser.nextText();
					// An empty date is stored as "" rather than left unset, so later code finds a
					// string in the field.
					if(StringUtils.notEmpty(date)){
						if(date.contains("-")){
							jlxgjl.setStrattime(date);
						}else{							
							// For example 201503 becomes 2015-03. A dash-free value shorter than
							// four characters makes substring throw
							// StringIndexOutOfBoundsException, so the server has to send at least
							// the year.
							jlxgjl.setStrattime(date.substring(0, 4)+"-"+date.substring(4));
						}
					}else{
						jlxgjl.setStrattime("");
					}
						
				}else if (xmlPullParser.getName().equals("endtime")) {
					
					// endtime follows the same rule as strattime: 201807 becomes 2018-07, values
					// already containing a dash are kept as they are, and empty ones become "".
					String date = xmlPullParser.nextText();
					if(StringUtils.notEmpty(date)){
						if(date.contains("-")){
							jlxgjl.setEndtime(date);
						}else{							
							jlxgjl.setEndtime(date.substring(0, 4)+"-"+date.substring(4));
						}
					}else{
						jlxgjl.setEndtime("");
					}
				}else if (xmlPullParser.getName().equals("address")) {
					jlxgjl.setAddress(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("content")) {
					jlxgjl.setContent(xmlPullParser.nextText());
				}else if (xmlPullParser.getName().equals("lb")) {
					jlxgjl.setLb(xmlPullParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if(xmlPullParser.getName().equals("row")){
					// The put happens at the row end, after every field including lb has been
					// read, so the key is the row's final lb value.
					map.put(jlxgjl.getLb(), jlxgjl);
				}else if(xmlPullParser.getName().equals("resultset")){
					// The map, not a list, is the Result object, so callers look entries up by lb;
					// HashMap keeps no row order.
					result.setObject(map);
				}

				break;
			}
			eventType = xmlPullParser.next();
		}
		return result;
	}
	
}
