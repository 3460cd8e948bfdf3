/*
 * Validates form input through a chain of checks that share one isPass flag. Each check runs only
 * while isPass is still true; the first failure shows a toast and sets the flag false, so later
 * checks do nothing and only one message appears. Callers chain the checks and read isPass() at
 * the end. Nothing resets the flag, so each instance serves one validation pass.
 */
package com.ixdano.jyfz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularlyUtils {
    Context context;
    /**
     * Starts true, so an empty chain passes.
     */
    boolean isPass = true;


    public RegularlyUtils(Context context) {
        this.context = context;

    }

    public RegularlyUtils isMobile(EditText mobile) {
        if (isPass) {
            String s = mobile.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                isPass = false;
                ToastUtil.showToast(context, "请填写手机号码");
            } else {

                // Needs exactly 11 digits, starting with 1 and then one of 3, 4, 5, 7, 8 or 9:
                // "13812345678" passes and "12812345678" fails.
                Pattern p = Pattern.compile("^[1][345789][0-9]{9}$");

                Matcher m = p.matcher(s);

                if (!m.matches()) {

                    isPass = false;
                    ToastUtil.showToast(context, "请正确填写手机号码");
                }
            }

        }
        return this;
    }
    public RegularlyUtils isMobile(String mobile) {
        if (isPass) {
            // The String overload does not trim, so leading or trailing spaces fail the pattern;
            // TextUtils treats null as empty.
            String s = mobile;
            if (TextUtils.isEmpty(s)) {
                isPass = false;
                ToastUtil.showToast(context, "请填写手机号码");
            } else {

                Pattern p = Pattern.compile("^[1][345789][0-9]{9}$");

                Matcher m = p.matcher(s);

                if (!m.matches()) {

                    isPass = false;
                    ToastUtil.showToast(context, "请正确填写手机号码");
                }
            }

        }
        return this;
    }

    /**
     * Same rule as the other overloads, but both toast texts come from the caller.
     */
    public RegularlyUtils isMobile(EditText mobile,String tipNull,String tipError) {
        if (isPass) {
            String s = mobile.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                isPass = false;
                ToastUtil.showToast(context, tipNull);
            } else {

                Pattern p = Pattern.compile("^[1][345789][0-9]{9}$");

                Matcher m = p.matcher(s);

                if (!m.matches()) {

                    isPass = false;
                    ToastUtil.showToast(context, tipError);
                }
            }

        }
        return this;
    }

    public RegularlyUtils checkEmail(EditText email) {
        if (isPass) {
            String inputStr = email.getText().toString().trim();
            // An empty email passes, so the field is optional.
            if (!TextUtils.isEmpty(inputStr)) {
                Pattern p = Pattern
                        .compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                Matcher m = p.matcher(inputStr);
                if (m.matches()) {
                    return this;
                } else {
                    ToastUtil.showToast(context, "请输入有效邮箱");
                    isPass = false;
                }
            }
        }
        return this;
    }

    public RegularlyUtils checkPs(EditText ps1, EditText ps2) {
        if (isPass) {
            String p1 = ps1.getText().toString().trim();
            String p2 = ps2.getText().toString().trim();
            // Checks run in order: first field empty, second empty, length under 6 after trimming,
            // then equality; "abc12" in both stops at the length message.
            if (TextUtils.isEmpty(p1)) {
                ToastUtil.showToast(context, "请输入密码");
                isPass = false;
            } else if (TextUtils.isEmpty(p2)) {
                ToastUtil.showToast(context, "请再次输入密码");
                isPass = false;
            } else if (p1.length() < 6 || p2.length() < 6) {
                ToastUtil.showToast(context, "密码不能少于6位");
                isPass = false;
            } else {
                if (!p1.equals(p2)) {
                    ToastUtil.showToast(context, "两次密码不一致");
                    isPass = false;
                }
            }

        }
        return this;
    }

    public RegularlyUtils checkPs(EditText ps1) {
        if (isPass) {
            String p1 = ps1.getText().toString().trim();

            if (TextUtils.isEmpty(p1)) {
                ToastUtil.showToast(context, "请输入密码");
                isPass = false;
            } else if (p1.length() < 6) {
                ToastUtil.showToast(context, "密码不能少于6位");
                isPass = false;
            }
        }
        return this;
    }

    public RegularlyUtils checkMoney(EditText money) {
        if (isPass) {
            int pointof = 0;
            // Counts the '.' characters so that a value such as "1.2.3" can be rejected before
            // parsing.
            for (int i = 0; i < money.getText().toString().trim().length(); i++) {
                char strChar = money.getText().toString().trim().charAt(i);
                String strChar1 = new String(new char[]{strChar});
                if (strChar1.equals(".")) {
                    pointof++;
                }
            }
            String inputStr = money.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showToast(context, "请输入金额");
                isPass = false;
            } else {
                if (pointof > 1) {
                    ToastUtil.showToast(context, "请正确输入金额");
                    isPass = false;
                } else {
                    // A leading dot is rejected, so ".5" fails even though it would parse;
                    // otherwise the value must be above zero, so "1.5" passes and "0" fails.
                    String strChar1 = new String(inputStr.substring(0, 1));
                    if (strChar1.equals(".")) {
                        ToastUtil.showToast(context, "请正确输入金额");
                        isPass = false;
                    } else if (Double.parseDouble(inputStr) <= 0) {
                        ToastUtil.showToast(context, "提现金额必须大于0");
                        isPass = false;
                    }
                }
            }

        }
        return this;
    }

    public RegularlyUtils isNull(EditText editText, String tips) {
        if (isPass) {
            String inputStr = editText.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showToast(context, tips);
                isPass = false;
            }
        }
        return this;
    }

    /**
     * Same empty check for a plain TextView; an EditText argument selects the overload above.
     */
    public RegularlyUtils isNull(TextView editText, String tips) {
        if (isPass) {
            String inputStr = editText.getText().toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                ToastUtil.showToast(context, tips);
                isPass = false;
            }
        }
        return this;
    }

    public RegularlyUtils isIDCard(String IDCard){
        if (isPass) {
            String s = IDCard;
            if (TextUtils.isEmpty(s)) {
                isPass = false;
                ToastUtil.showToast(context, "请填写身份证号");
            } else {

                // Accepts 15 digits, or 17 digits followed by a digit or an upper-case X; a
                // lower-case x fails, and the check digit is not verified.
                Pattern p = Pattern.compile("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)"); // 15位或18位身份证号

                Matcher m = p.matcher(s);

                if (!m.matches()) {
                    ToastUtil.showToast(context, "请填写有效身份证号");
                    isPass = false;
                }
            }

        }
        return this;
    }

    public boolean isPass() {
        return isPass;
    }

}
