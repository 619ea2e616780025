/*
 * Used as an Html.TagHandler during HTML parsing. On each call it scans every ImageSpan built so
 * far and lays a ClickableSpan over the same range. A click on that range opens the image's source
 * address with an ACTION_VIEW intent.
 */
package cn.brirador.securityli.yjyj;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import org.xml.sax.XMLReader;

/**
 * 图文内容的标签处理: 已解析出的图片加上点击查看原图(系统浏览)
 */
public class HandlerTag implements Html.TagHandler {
	private Context context;

	public HandlerTag(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// The opening and tag arguments are ignored; every callback rescans the whole output.
		for (ImageSpan image : output.getSpans(0, output.length(), ImageSpan.class)) {
			int start = output.getSpanStart(image);
			int end = output.getSpanEnd(image);
			// Because every callback rescans, this check stops a second ClickableSpan being
			// stacked on the same image. Images without a source get no click.
			if (output.getSpans(start, end, ClickableSpan.class).length > 0 || image.getSource() == null) {
				continue;
			}
			// Copied into a final local so the click handler keeps the address of this image.
			final String source = image.getSource();
			output.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(source)));
				}
			}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
