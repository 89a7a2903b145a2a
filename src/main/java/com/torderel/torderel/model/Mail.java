/*
 * Builds an ACTION_SEND intent with a subject, an HTML body and an optional image attachment. The
 * context given to the constructor supplies the string resources, and the caller must start the
 * returned intent itself.
 */
package com.torderel.torderel.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import com.torderel.torderel.R;

import java.io.File;

public class Mail {
	private Context mContext = null;
	public Mail(Context context){
		this.mContext = context;
	}
	public Intent sendMailByIntent(String name,String path,String messageurl){
		// The subject is the given name followed directly by a resource string, with no separator.
		String mySbuject = name + mContext.getResources().getString(R.string.qr_trans_email_name);
		File file = new File(path);  
		Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
		myIntent.setType("image/*");
		Spanned mybody = null;
		// attach the image only when it exists on disk
		if(file.exists()){
			// The message url fills the format placeholder of the body resource, and the result is
			// then parsed as HTML.
			mybody = Html.fromHtml(String.format(mContext.getResources().getString(R.string.qr_trans_mail_hint), messageurl));
			String uri="file://" +path;
			Uri myUri = Uri.parse(uri);
			myIntent.putExtra(android.content.Intent.EXTRA_STREAM, myUri); 
		}else{
			mybody = Html.fromHtml(String.format(mContext.getResources().getString(R.string.qr_trans_mail_noattachment_hint), messageurl));
		}
		myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mySbuject);
	    myIntent.putExtra(android.content.Intent.EXTRA_TEXT, mybody);
	    return myIntent;
	}
}
