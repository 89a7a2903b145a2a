/*
 * Shows a dialog built from the toast_box layout, with a title, a top icon that may animate, and a
 * bottom area that holds either a message or a second image. The layout is inflated in the
 * constructor, so all setters work before show(), and onCreate installs that view as the content.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AuthBoxDialog extends Dialog {

	private View mToastView;
	
	public AuthBoxDialog(Context context) {
		super(context, R.style.cusdom_dialog_whitebg);
		LayoutInflater inflater= (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mToastView = inflater.inflate(R.layout.toast_box, null);
	}
	
	/**
	 * Writes into the layout's own title view instead of the window title that Dialog.setTitle
	 * would set.
	 */
	@Override
	public void setTitle(int messId) {
	    TextView tvTitle = (TextView) mToastView.findViewById(R.id.toastbox_title);
	    tvTitle.setText(messId);
	}
	
	public void setImage(Bitmap bm){
		ImageView v = (ImageView) mToastView.findViewById(R.id.toastbox_icon);
		v.setImageBitmap(bm);
	}
	
	public void setImage(int drawableId){
		ImageView v = (ImageView) mToastView.findViewById(R.id.toastbox_icon);
		v.setImageResource(drawableId);
	}
	
	public void setImageLoading(int drawableId){
		final ImageView v = (ImageView) mToastView.findViewById(R.id.toastbox_icon);
		v.setImageResource(drawableId);
		// Starts the frame animation 50 ms later on the calling thread's Looper. A drawable that
		// is not an AnimationDrawable stays static, because the failed cast is swallowed.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){

            @Override
            public void run() {
                try {
                    AnimationDrawable drawable = (AnimationDrawable) v.getDrawable();
                    drawable.start();
                } catch (Exception e) {

                }
            }

        }, 50);
	}
	
	/**
	 * The bottom image and the message share one slot. This method hides the message and
	 * setMessage hides the image again, so whichever is called last wins.
	 */
	public void setBottomImage(int drawableId){
		ImageView bv = (ImageView) mToastView.findViewById(R.id.toastbox_bottom_icon);
		 ((TextView) mToastView.findViewById(R.id.toastbox_message)).setVisibility(View.GONE);
		bv.setImageResource(drawableId);
		bv.setVisibility(View.VISIBLE);
	}
	
	public void setMessage(int messId) {
	    ((TextView) mToastView.findViewById(R.id.toastbox_message))
	     .setText(messId);
	    ((TextView) mToastView.findViewById(R.id.toastbox_message))
        .setVisibility(View.VISIBLE);
	    ((ImageView) mToastView.findViewById(R.id.toastbox_bottom_icon)).setVisibility(View.GONE);
	   }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mToastView);
	}
	
}
