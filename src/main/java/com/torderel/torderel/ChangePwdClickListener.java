/*
 * Validates the old and new password fields and submits both to the activity as MD5 hashes.
 */
package com.torderel.torderel;

import android.view.View;

import com.torderel.torderel.util.CommonUtils;
import com.torderel.torderel.util.CryptoUtils;

class ChangePwdClickListener
  implements View.OnClickListener
{
  final AccountChangePwdActivity activity;

  ChangePwdClickListener(AccountChangePwdActivity paramAccountChangePwdActivity)
  {
    this.activity = paramAccountChangePwdActivity;
  }

  public void onClick(View paramView)
  {
    String oldPwd = activity.oldPasswordEdit.getText().toString();
    // Each failed check shows its own message and returns, so a request is sent only when both
    // passwords are valid and differ.
    if (!CommonUtils.isValidPassword(oldPwd))
    {
      activity.showMessage(2131100312);
      return;
    }
    String newPwd = activity.newPasswordEdit.getText().toString();
    if (!CommonUtils.isValidPassword(newPwd))
    {
      activity.showMessage(2131100313);
      return;
    }
    if (CommonUtils.isEqualPassword(oldPwd, newPwd))
    {
      activity.showMessage(2131100315);
      return;
    }
    activity.progressDialog = activity.showProgress(activity.getString(2131100373));
    // The bytes are hashed as returned by getBytes() with the platform default charset.
    activity.submitChangePwd(CryptoUtils.md5(oldPwd.getBytes()), CryptoUtils.md5(newPwd.getBytes()));
  }
}
