/*
 * Shows a dialog built from the toast_anim_box layout, holding an image that can play a frame
 * animation and an optional message. The layout is inflated in the constructor, so the setters can
 * run before the dialog is shown, and onCreate then installs that same view as the content.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AuthAnimDialog extends Dialog {
	private View mToastView;

	public AuthAnimDialog(Context context) {
		super(context, R.style.cusdom_dialog_whitebg);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mToastView = inflater.inflate(R.layout.toast_anim_box, null);
	}

	public void setImageLoading(final int drawableId) {
		final ImageView v = (ImageView) mToastView
				.findViewById(R.id.toastbox_anim);
		v.setImageResource(drawableId);
		// The Handler binds to the calling thread's Looper, so this must be called on a thread
		// that has one, such as the main thread; start() then runs 50 ms later on that thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the drawable is not an AnimationDrawable the cast throws, the exception is
				// dropped and the image stays still.
				try {
					AnimationDrawable drawable = (AnimationDrawable) v
							.getDrawable();
					drawable.start();
				} catch (Exception e) {

				}
			}
		}, 50);
	}

	public void setImage(int drawableId) {
		ImageView v = (ImageView) mToastView.findViewById(R.id.toastbox_anim);
		v.setImageResource(drawableId);
	}

	public void setMessage(int resId) {
		TextView tvText = (TextView) mToastView
				.findViewById(R.id.toastbox_message);
		tvText.setText(resId);
		tvText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mToastView);

	}
}
