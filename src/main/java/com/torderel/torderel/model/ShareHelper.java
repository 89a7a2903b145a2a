/*
 * Builds an ACTION_SEND intent for sharing a product by mail and returns it without starting it.
 * The subject is the product name followed by a string resource. The body is HTML made from one of
 * two resource templates filled with the given content, and an image file is attached only when it
 * exists. The Context held since construction supplies the resources.
 */
package com.torderel.torderel.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import com.torderel.torderel.R;

import java.io.File;

public class ShareHelper {

	private Context context = null;

	/**
	 * 构造函数
	 */
	public ShareHelper(Context context) {
		this.context = context;
	}

	/**
	 * 建立分享邮件
	 */
	public Intent createShareIntent(String productName, String fileName,
			String content) {

		String subject = productName
				+ context.getResources().getString(R.string.action_sendemail);

		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("image/*");

		// 添加附件或者不添加附件
		Spanned sp = null;
		if (new File(fileName).exists()) {
			// String.format substitutes content into the template, and Html.fromHtml turns the
			// resulting HTML into styled text.
			sp = Html.fromHtml(String.format(context.getString(
					R.string.sharetofriend_mailcontent_withattachment), content));
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileName));
		} else {
			sp = Html.fromHtml(String.format(context
					.getString(R.string.sharetofriend_mailcontent), content));
		}

		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		// 显示邮件内容
		intent.putExtra(android.content.Intent.EXTRA_TEXT, sp);
		return intent;
	}
}
