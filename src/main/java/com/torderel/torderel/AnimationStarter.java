/*
 * Runnable that starts the frame animation of an image view's drawable. If the drawable is absent
 * or is not an AnimationDrawable, the exception is logged instead of thrown.
 */
package com.torderel.torderel;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.torderel.torderel.util.AppLog;

class AnimationStarter
  implements Runnable
{
  final LoadingDialog dialog;
  final ImageView imageView;

  AnimationStarter(LoadingDialog paramLoadingDialog, ImageView paramImageView)
  {
    this.dialog = paramLoadingDialog;
    this.imageView = paramImageView;
  }

  public void run()
  {
    try
    {
      ((AnimationDrawable)imageView.getDrawable()).start();
    }
    catch (Exception localException)
    {
      AppLog.error(localException.toString());
    }
  }
}
