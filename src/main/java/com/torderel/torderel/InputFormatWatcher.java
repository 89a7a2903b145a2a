package com.torderel.torderel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torderel.torderel.util.CommonUtils;

class InputFormatWatcher implements TextWatcher {
    final ClearTextEditView view;
    private int previousLength;

    InputFormatWatcher(ClearTextEditView clearTextEditView) {
        view = clearTextEditView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            view.updateClearIcon(editable.toString(), view.editView.isFocused());
            switch (view.formatMode) {
            case 1:
                String content = editable.toString();
                if (CommonUtils.isValidString(content)) {
                    int index = content.indexOf(".");
                    if (index >= 0 && index <= 7) {
                        if (index == 0) { // 首位是 .
                            view.editView.setText("0" + content);
                            view.editView.setSelection(view.editView.getText().length());
                            break;
                        }
                        // 限制小数位数
                        if (content.length() - index - 1 > view.pointType) {
                            view.editView.getText().delete(view.pointType + index + 1, index + view.pointType + 2);
                        }
                    } else if (content.length() >= 7) {
                        if (content.contains(".")) { // 不能超过7位数
                            view.editView.getText().delete(7, index);
                        } else {
                            view.editView.getText().delete(7, content.length());
                        }
                    }
                }
                break;
            case 2:
                int i = view.editView.getSelectionStart();
                String contents = view.editView.getText().toString();
                String formatCard = CommonUtils.formatWithDashes(contents);
                if (!CommonUtils.isValidString(contents) || contents.equals(formatCard)) {
                    return;
                }
                int prebuferLength = previousLength;
                view.editView.setText(formatCard);
                if (i < formatCard.length()) {
                    if (i % 5 == 0 && contents.length() < formatCard.length()) {
                        i++;
                    } else if (i > 0 && i % 5 == 0 && contents.length() > formatCard.length()) {
                        i--;
                    } else if (i % 5 == 0 && contents.length() == formatCard.length()
                               && prebuferLength < contents.length()) {
                        i++;
                    }
                    view.editView.setSelection(i);
                } else {
                    view.editView.setSelection(view.editView.getText().toString().length());
                }
                break;
            case 3:
                String mNumber = view.editView.getText().toString();
                if (!TextUtils.isEmpty(mNumber) && CommonUtils.removeDashes(mNumber).length() > 10) {
                    String formatNumber = CommonUtils.formatPhoneNumber(mNumber);
                    if (!mNumber.equals(formatNumber)) {
                        view.editView.setText(CommonUtils.formatPhoneNumber(formatNumber));
                        view.editView.setSelection(view.editView.getText().toString().length());
                    }
                } else {
                    view.editView.setSelection(view.editView.getSelectionStart());
                }
                break;
            case 4:
                String mNumberBox = view.editView.getText().toString();
                if (!TextUtils.isEmpty(mNumberBox) && CommonUtils.removeDashes(mNumberBox).length() > 20) {
                    view.editView.setText(CommonUtils.formatPhoneNumber(mNumberBox));
                    view.editView.setSelection(view.editView.getText().toString().length());
                } else {
                    view.editView.setSelection(view.editView.getSelectionStart());
                }
                break;
            case 5:
                String s = view.editView.getText().toString();
                if (s == null) {
                    return;
                }
                if (s.length() > previousLength) {
                    String added = s.substring(previousLength);
                    if (CommonUtils.isAlphanumericOrChinese(added) || CommonUtils.isAlphanumeric(added)
                            || (added.length() > 1 && added.contains("'"))) {
                        view.editView.setSelection(view.editView.getSelectionStart());
                    } else if (previousLength != 0) {
                        s = s.substring(0, previousLength);
                        view.editView.setText(s);
                        view.editView.setSelection(view.editView.getText().toString().length());
                    }
                }
                break;
            case 6:
                String mNumberInput = view.editView.getText().toString();
                if (!TextUtils.isEmpty(mNumberInput) && CommonUtils.removeDashes(mNumberInput).length() > 19) {
                    view.editView.setText(CommonUtils.formatPhoneNumber(mNumberInput));
                    view.editView.setSelection(view.editView.getText().toString().length());
                } else {
                    view.editView.setSelection(view.editView.getSelectionStart());
                }
                break;
            case 7:
                String value = editable.toString();
                if (CommonUtils.isValidString(value)) {
                    int index = value.indexOf(".");

                    if (index >= 0 && index <= 7) {

                        if (index == 0) { // 首位是 .
                            view.editView.setText("0" + value);
                            view.editView.setSelection(view.editView.getText().length());
                            break;
                        }

                        // 限制小数位数
                        if (value.length() - index - 1 > view.pointType) {
                            view.editView.getText().delete(view.pointType + index + 1, index + view.pointType + 2);
                        }

                    } else if (value.length() >= 7) {
                        if (value.contains(".")) { // 不能超过7位数
                            view.editView.getText().delete(7, index);
                        } else {
                            view.editView.getText().delete(7, value.length());
                        }
                    }

                }
                break;
            default:
                break;
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.toString().length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
