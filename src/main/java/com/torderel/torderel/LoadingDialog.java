/*
 * Dialog with a white-background style that shows an image, optionally animated, and a message.
 * Its content view is inflated in the constructor so the setters work before the dialog is shown,
 * and onCreate attaches that view.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog extends Dialog
{
  private View contentView;

  public LoadingDialog(Context paramContext)
  {
    super(paramContext, R.style.cusdom_dialog_whitebg);
    contentView = ((LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_anim_box, null);
  }

  public void showAnimatedImage(int resId)
  {
    ImageView localImageView = (ImageView)contentView.findViewById(R.id.toastbox_anim);
    localImageView.setImageResource(resId);
    // Starts the animation 50 ms later through a Handler on the calling thread's Looper, so this
    // must be called from a Looper thread such as the main thread.
    new Handler().postDelayed(new AnimationStarter(this, localImageView), 50L);
  }

  public void setImage(int resId)
  {
    ((ImageView)contentView.findViewById(R.id.toastbox_anim)).setImageResource(resId);
  }

  public void setMessage(int resId)
  {
    TextView localTextView = (TextView)contentView.findViewById(R.id.toastbox_message);
    localTextView.setText(resId);
    localTextView.setVisibility(View.VISIBLE);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(contentView);
  }
}
