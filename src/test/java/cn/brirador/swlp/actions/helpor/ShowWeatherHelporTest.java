package cn.brirador.swlp.actions.helpor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brirador.TestServer;
import cn.brirador.swlp.actions.entry.CityWeatherEntry;
import cn.brirador.swlp.actions.entry.WeatherBasicEntry;
import stubs.server.SoapStandIn;

@RunWith(RobolectricTestRunner.class)
public class ShowWeatherHelporTest {

	@Test
	public void forecastOfTheCityIsFetchedAndParsed() {
		SoapStandIn server = TestServer.start();
		server.reply("WeatherApi", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><resp><city>巴南</city><updatetime>08:20</updatetime>"
				+ "<wendu>21</wendu><fengli>2级</fengli><shidu>80%</shidu><fengxiang>东风</fengxiang>"
				+ "<forecast><weather><date>20日星期五</date><high>高温 26℃</high><low>低温 18℃</low>"
				+ "<day><type>多云</type><fengxiang>北风</fengxiang><fengli>3级</fengli></day>"
				+ "<night><type>小雨</type><fengxiang>南风</fengxiang><fengli>1级</fengli></night></weather></forecast>"
				+ "<zhishus><zhishu><name>穿衣指数</name><value>舒适</value><detail>薄外套</detail></zhishu></zhishus></resp>");
		CityWeatherEntry entry = new ShowWeatherHelpor().getAnalysis("101040700");
		// The city key given to getAnalysis is sent as citykey.
		assertEquals("101040700", server.last("WeatherApi").param("citykey"));
		assertEquals("巴南", entry.getCity());
		assertEquals("21", entry.getWendu());
		assertEquals("2级", entry.getFengli());
		assertEquals("东风", entry.getFengxiang());
		// Index 0 is the first weather element of forecast.
		WeatherBasicEntry today = entry.getList().get(0);
		assertEquals("高温 26℃", today.getHigh());
		assertEquals("多云", today.getDay_type());
		assertEquals("小雨", today.getNight_type());
		// Night fields come from the night element, distinct from the top-level fengli 2级.
		assertEquals("1级", today.getNight_fengli());
	}

	@Test
	public void noForecastWhenTheServiceFails() {
		// With no WeatherApi reply set the call fails, and getAnalysis returns null instead of
		// throwing.
		TestServer.start();
		assertNull(new ShowWeatherHelpor().getAnalysis("101040700"));
	}
}
