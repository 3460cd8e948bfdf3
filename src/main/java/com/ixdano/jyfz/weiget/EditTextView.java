/*
 * Turns an EditText's text red with a strike-through and shows short toasts when the content is
 * invalid. Only the XML-inflation constructor reads the styled attributes, installs the length
 * watcher and applies the input mode; the other two constructors keep the defaults. While typing,
 * the watcher compares the length against etLenthLimit. Separate checks for password length and an
 * 11-digit number starting with 1 set isError, and isEmpty reports true when the field is blank,
 * too long or in error. Mode maps the integer attribute to an input type.
 */
package com.ixdano.jyfz.weiget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixdano.jyfz.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义含检查器的editText
 */

public class EditTextView extends AppCompatEditText {
    private static final String EMAIL_PATTERN = "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";
    private Pattern pattern = Pattern.compile(EMAIL_PATTERN);
    private Matcher matcher;
    /**
     * This is the default limit of 30 characters. The attribute at index 1 replaces it only when
     * present, so its -1 fallback is never used.
     */
    private int etLenthLimit = 30;
    private boolean hasEditFocus = false;
    /**
     * The colors are captured once in initView, before any red styling, so setTextLineNull can
     * restore the colors from the XML.
     */
    private ColorStateList TextColor;
    /**
     * The watcher uses this flag to show the too-long toast once per crossing rather than on every
     * keystroke. With a limit of 30, typing the 30th character shows the toast and the 31st does
     * not.
     */
    private boolean isToLong = false;
    /**
     * The password and phone checks set this flag. It stays set until a later check passes, and
     * while it is set isEmpty returns true.
     */
    private boolean isError = false;

    public Mode inputMode = Mode.Default;

    public EditTextView(Context context) {
        super(context);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }


    public EditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.EditTextView);
        // Styleable indices are used directly: index 1 holds the length limit and index 0 the
        // input mode.
        if (attributes.hasValue(1)) {
            etLenthLimit = attributes
                    .getInteger(1, -1);
        }
        if (attributes.hasValue(0)) {
            // An integer outside the known modes falls back to Default through mapIntToValue.
            inputMode = Mode.mapIntToValue(attributes.getInteger(0, 0));
        }
        attributes.recycle();
        TextColor = getTextColors();
        addTextChangedListener(textWatcher);
        setMaxLines(1);
        setinPutMode(inputMode);
    }

    private void setinPutMode(Mode inputMode) {
        switch (inputMode) {
            case PassWord:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case Phone:
                setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case Number:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            // Default keeps whatever input type came from XML or the base class.
            case Default:
                break;
        }
    }

    private void CheckEtContent() {
        switch (inputMode) {

            case Default:
                break;// 不检查
            case PassWord:// 检验密码
                if (isEmpty()) {
                    Toast.makeText(getContext(), R.string.please_et_content, Toast.LENGTH_SHORT).show();
                    isError = true;
                } else {
                    // Only a minimum length is checked. With trimming, "12345" fails and "123456"
                    // passes.
                    if (isRightPassWord()) {
                        isError = false;
                    } else {
                        Toast.makeText(getContext(), R.string.password_limit_6, Toast.LENGTH_SHORT).show();
                        isError = true;
                    }
                }
                break;
            case Phone:// 检验手机
                if (isEmpty()) {
                    Toast.makeText(getContext(), R.string.please_et_content, Toast.LENGTH_SHORT).show();
                    isError = true;
                } else {
                    // The number must be exactly 11 digits with a leading 1. For example,
                    // 12345678901 passes, while 1234567890 (10 digits) and 22345678901 fail.
                    if (isMobileNO()) {
                        isError = false;
                    } else {
                        Toast.makeText(getContext(), R.string.please_et_right_tel, Toast.LENGTH_SHORT).show();
                        setTextLine(this);
                        isError = true;
                    }
                }

            case Number:
                break;
        }

    }

    public boolean validateEmail(String email) {
        // matches() requires the entire string to fit the pattern, not just a substring. Each call
        // replaces the matcher held in the field.
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Deprecated
    private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                hasEditFocus = true;
            } else {
                // The checks run only when focus is lost after having been gained, so a blur
                // without an earlier focus does nothing.
                if (hasEditFocus) {
                    CheckLenth();
                    CheckEtContent();
                }
                hasEditFocus = false;
            }
        }
    };

    private void CheckLenth() {
        // This check uses the trimmed length, while the watcher compares the untrimmed length, so
        // trailing spaces count while typing but not here.
        String sText = getText().toString().trim();
        if (sText != null) {
            if (sText.length() > etLenthLimit) {
                Toast.makeText(getContext(), getContext().getString(R.string.Content_is_too_long),
                        Toast.LENGTH_SHORT).show();
                setTextLine(this);
                isToLong = true;
            } else {
                isToLong = false;
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank or whitespace-only text clears the error style.
            if (getText().toString().trim().length() == 0) {
                setTextLineNull(EditTextView.this);
            }
            // A length below the limit clears the style. Reaching the limit exactly, such as 30 of
            // 30, already counts as too long and applies the red strike-through.
            if (getText().toString().length() < etLenthLimit) {
                isToLong = false;
                setTextLineNull(EditTextView.this);
            } else {
                if (!isToLong) {
                    Toast.makeText(getContext(), getContext().getString(R.string.Content_is_too_long),
                            Toast.LENGTH_SHORT).show();
                }
                isToLong = true;
                setTextLine(EditTextView.this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private boolean isMobileNO() {
        // 正则匹配
        String regExp = "[1]\\d{10}";
        String mobile = this.getText().toString().trim();
        return mobile.matches(regExp);
    }

    /**
     * 判断密码是否规范
     */
    private boolean isRightPassWord() {
        String str = this.getText().toString().trim();
        if (str != null) {
            if (str.length() < 6)
                return false;
        }
        return true;

    }

    /**
     * This applies the same red strike-through as setTextLine, but to any given EditText, and also
     * limits it to one line.
     */
    public void setInputLine(EditText et) {
        // 设置edittext中字体的颜色为红色
        et.setTextColor(Color.RED);

        TextPaint textPaint = et.getPaint();
        // 设置画笔颜色为红色
        textPaint.setColor(Color.RED);

        et.setMaxLines(1);
        // 设置删除线
        textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    private void setTextLine(EditText et) {
        // 设置edittext中字体的颜色为红色
        et.setTextColor(Color.RED);

        TextPaint textPaint = et.getPaint();
        // 设置画笔颜色为红色
        textPaint.setColor(Color.RED);
        // 设置删除线
        textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

    private void setTextLineNull(EditText et) {
        TextPaint textPaint = et.getPaint();
        // 设置画笔颜色为红色
        textPaint.setColor(Color.RED);
        // 清除删除线
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        et.setTextColor(TextColor);
    }

    /**
     * The method returns true for blank text and also whenever the last length or content check
     * failed, so a true result means the content is not usable.
     */
    public boolean isEmpty() {

        if (TextUtils.isEmpty(getText().toString().trim())) {
            return true;
        }
        if (isToLong) {
            return true;
        }
        if (isError) {
            return true;
        }
        return false;
    }

    public enum Mode {
        /**
         * The integer values are the ones read from the attribute at index 0 in initView.
         */
        Default(0), PassWord(1), Phone(2), Number(3);
        private int mIntValue;

        Mode(int intVal) {
            mIntValue = intVal;
        }

        int getIntValue() {
            return mIntValue;
        }

        /**
         * This is a linear search over the constants. Any value outside 0 to 3 yields Default.
         */
        static Mode mapIntToValue(final int intVal) {
            for (Mode value : Mode.values()) {
                if (intVal == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        static Mode getDefault() {
            return Default;
        }
    }
}
