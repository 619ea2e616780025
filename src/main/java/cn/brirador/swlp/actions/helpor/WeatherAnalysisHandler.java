/*
 * SAX handler that maps the weather XML into one CityWeatherEntry. startDocument creates the
 * entry, and startElement clears the text buffer. It also opens a weather or zhishu section with a
 * fresh sub-entry and tracks day versus night inside weather. characters accumulates text, and
 * endElement routes the buffered text by element name and section flags to city-level, per-day or
 * index setters. When a section closes, endElement appends the finished sub-entry, and getEntry is
 * read after parsing completes.
 */
package cn.brirador.swlp.actions.helpor;

import cn.brirador.swlp.actions.entry.CityWeatherEntry;
import cn.brirador.swlp.actions.entry.WeatherBasicEntry;
import cn.brirador.swlp.actions.entry.WeatherZhiShuEntry;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WeatherAnalysisHandler extends DefaultHandler
{
	private CityWeatherEntry entry;
	
	/**
	 * True from a weather start tag to its end tag; it separates per-day fields from the
	 * same-named city-level ones.
	 */
	private boolean isDateStart = false;
	/**
	 * Chooses day or night setters for type, fengxiang and fengli; it keeps its last value until
	 * another day or night tag opens.
	 */
	private boolean isDay = false;
	private boolean isLoadZhishu = false;
	
	private WeatherBasicEntry basic = null;
	private WeatherZhiShuEntry zhiShuEntry = null;
	/**
	 * Text seen since the most recent start tag.
	 */
	private String codeDataStr = "";
	
	public CityWeatherEntry getEntry()
	{
		return entry;
	}
	
	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		entry = new CityWeatherEntry();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		// Because the buffer is cleared at every start tag, an end tag sees only text after the
		// last start tag, so only leaf elements yield exactly their own text.
		codeDataStr = "";
		if (localName.equals("weather")) 
		{
			this.isDateStart = true;
			basic = new WeatherBasicEntry();
		}
		else if(localName.equals("zhishu"))
		{
			this.isLoadZhishu = true;
			zhiShuEntry = new WeatherZhiShuEntry();
		}
		
		if(isDateStart)
		{
			// Checked after the weather test, so day and night tags outside a weather section
			// never change isDay.
			if (localName.equals("day")) 
			{
				this.isDay = true;
			}
			else if (localName.equals("night")) 
			{
				this.isDay = false;
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		// fengli and fengxiang set the city-level values only outside weather.
		if (localName.equals("city")) 
		{
			entry.setCity(codeDataStr);
		}
		else if (localName.equals("updatetime")) 
		{
			entry.setUpdatetime(codeDataStr);
		}
		else if (localName.equals("wendu")) 
		{
			entry.setWendu(codeDataStr);
		}
		else if (localName.equals("fengli") && !isDateStart) 
		{
			entry.setFengli(codeDataStr);
		}
		else if (localName.equals("shidu")) 
		{
			entry.setShidu(codeDataStr);
		}
		else if (localName.equals("fengxiang") && !isDateStart) 
		{
			entry.setFengxiang(codeDataStr);
		}
		else if (localName.equals("sunrise_1")) 
		{
			entry.setSunrise_1(codeDataStr);
		}
		else if (localName.equals("sunset_1")) 
		{
			entry.setSunset_1(codeDataStr);
		}
		
		// Inside weather, date, high and low go straight to the current basic entry; for example,
		// a type closing inside day calls setDay_type, and one inside night calls setNight_type.
		if (isDateStart) 
		{
			if (localName.equals("date")) 
			{
				basic.setDate(codeDataStr);
			}
			else if (localName.equals("high")) 
			{
				basic.setHigh(codeDataStr);
			}
			else if (localName.equals("low")) 
			{
				basic.setLow(codeDataStr);
			}
			else if (localName.equals("type"))//type在day 与night中均有
			{
				if (isDay) 
				{
					basic.setDay_type(codeDataStr);
				}
				else 
				{
					basic.setNight_type(codeDataStr);
				}
			}
			else if (localName.equals("fengxiang"))// fengxiang在day 与night中均有
			{
				if (isDay) 
				{
					basic.setDay_fengxiang(codeDataStr);
				}
				else 
				{
					basic.setNight_fengxiang(codeDataStr);
				}
			}
			else if (localName.equals("fengli")) // fengli在day 与night中均有
			{
				if (isDay) 
				{
					basic.setDay_fengli(codeDataStr);
				}
				else 
				{
					basic.setNight_fengli(codeDataStr);
				}
			}
		}
		
		// name, value and detail are stored only while a zhishu section is open, into the
		// sub-entry created at its start tag.
		if(isLoadZhishu)
		{
			if (localName.equals("name")) 
			{
				this.zhiShuEntry.setName(codeDataStr);
			}
			else if (localName.equals("value")) 
			{
				this.zhiShuEntry.setValue(codeDataStr);
			}
			else if (localName.equals("detail")) 
			{
				this.zhiShuEntry.setDetail(codeDataStr);
			}
		}
		
		// Runs after the routing above so the closing section's fields are already set; clearing
		// the flag and reference keeps later elements from writing into it.
		if (localName.equals("weather")) 
		{
			this.isDateStart = false;
			entry.addWeather(basic);
			basic = null;
		}
		
		if (localName.equals("zhishu")) 
		{
			this.isLoadZhishu = false;
			entry.addZhiShu(zhiShuEntry);
			zhiShuEntry = null;
		}
	}

	/**
	 * A parser may deliver one text node in several chunks, which is why the buffer is appended to
	 * rather than replaced.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		// Appends each chunk; the text is cleared at every start tag.
		this.codeDataStr += new String(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
		// Drops the buffer and any partial sub-entries; entry itself is kept so getEntry still
		// returns the result.
		this.codeDataStr = null;
		basic = null;
		zhiShuEntry = null;
	}

}
