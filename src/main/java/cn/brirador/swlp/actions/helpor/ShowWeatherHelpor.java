/*
 * Fetches a city's weather XML over HTTP and turns it into a CityWeatherEntry. getAnalysis builds
 * a namespace-aware SAX reader, gets the response stream from getURLConnect, decodes it as UTF-8
 * and feeds it to a WeatherAnalysisHandler, then returns the entry that handler collected. Parser
 * setup, parse, encoding and I/O failures are printed rather than thrown, and the caller receives
 * null instead.
 */
package cn.brirador.swlp.actions.helpor;

import cn.brirador.swlp.actions.entry.CityWeatherEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ShowWeatherHelpor implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/** 
	 * 传入城市的代码，获取并解析天气的xml
	 * */ 
	public CityWeatherEntry getAnalysis(String cityCode) 
	{	
		// Stays null unless the parse runs to the end, so a failed connection or malformed XML
		// both come back as null.
		CityWeatherEntry entry = null;
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 解析器按localName识别元素，须开启命名空间处理才会给出localName
		factory.setNamespaceAware(true);
		try
		{
			// The city code is appended unchanged as the citykey query parameter.
			URL url = new URL("http://wthrcdn.etouch.cn/WeatherApi?citykey="+cityCode);

			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			
			// 禁止加载外部实体，解析器不支持这些特性时忽略
			try
			{
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e)
			{
				// 不支持时按原方式解析
			}
			
			WeatherAnalysisHandler analyHandler = new WeatherAnalysisHandler();
			reader.setContentHandler(analyHandler);
			
			InputStream inputStream = getURLConnect(url);

			// getURLConnect returns null when it cannot connect; then nothing is parsed and null
			// is returned.
			if (inputStream != null) 
			{
				try
				{
					InputStreamReader isr = new InputStreamReader(inputStream,"UTF-8");
					InputSource is = new InputSource(isr);
					reader.parse(is);
					entry = analyHandler.getEntry();
				}
				finally
				{
					// Closing in finally releases the stream even when parse throws; the exception
					// then reaches the catch blocks below.
					inputStream.close();
				}
			}
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return entry;
	}
	
	/**
	 * Opens the connection and returns its input stream, or null after printing any IOException;
	 * the caller is responsible for closing the stream.
	 */
	private InputStream getURLConnect(URL url) 
	{
		InputStream inputStream = null;
		try
		{
			URLConnection connection = url.openConnection();
			// Bounds only the connect phase, to 10 seconds (10000 ms).
			connection.setConnectTimeout( 10000 );
			connection.connect();
			inputStream = connection.getInputStream();
		}
		catch (IOException e)
		{
			e.printStackTrace();

		}
		
		return inputStream;
	}
}
