/*
 * Dialog with a title, a status image and a message, built from a layout inflated in the
 * constructor so every setter can be called before the dialog is shown. onCreate attaches that
 * view.
 */
package com.torderel.torderel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class StatusDialog extends Dialog
{
  private View contentView;
  private TextView messageView;

  public StatusDialog(Context paramContext)
  {
    super(paramContext, R.style.cusdom_dialog_whitebg);
    contentView = ((LayoutInflater)paramContext.getSystemService("layout_inflater")).inflate(R.layout.toast_box, null);
    // Cached because showMessage uses it; the other views are looked up on each call.
    messageView = ((TextView)contentView.findViewById(R.id.txt_message));
  }

  public void setImageResource2(int resId)
  {
    ((ImageView)contentView.findViewById(R.id.status_image)).setImageResource(resId);
  }

  public void setBitmap(Bitmap bitmap)
  {
    ((ImageView)contentView.findViewById(R.id.status_image)).setImageBitmap(bitmap);
  }

  /**
   * Showing a message also hides the button layout, so the dialog then has no buttons.
   */
  public void showMessage(int resId)
  {
    messageView.setText(resId);
    messageView.setVisibility(View.VISIBLE);
    contentView.findViewById(R.id.button_layout).setVisibility(View.GONE);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(contentView);
  }

  public void setTitle(int resId)
  {
    ((TextView)contentView.findViewById(R.id.dialog_title)).setText(resId);
  }
}
