/*
 * Shows one drawable, looked up by name at runtime, in an image view. init calls loadData, which
 * resolves brand_authorizer_prove in this app's package and sets it on ivDisplay when found.
 */
package com.ixdano.jyfz.activity.person;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixdano.jyfz.R;
import com.ixdano.jyfz.base.BaseActivity;

public class DisplayCertificateActivity extends BaseActivity {
    ImageView ivDisplay;

    @Override
    public void init() {
        loadAgain();
        loadData();
    }

    @Override
    public void loadData() {
        int resId = getDrawableRes("brand_authorizer_prove");
        // getIdentifier returns 0 when no drawable has that name, so a missing image leaves the
        // view unchanged.
        if (resId > 0) {
            ivDisplay.setImageDrawable(ContextCompat.getDrawable(activity, resId));
        }
    }

    /**
     * 获取 drawable 资源ID
     *
     * @param drawableName drawable 图片的文件名
     * @return 如果找到则返回 drawable ID
     */
    private int getDrawableRes(String drawableName) {
        String packageName = getPackageName();
        return getResources().getIdentifier(drawableName, "drawable", packageName);
    }

    @Override
    public OnLoadingAgainClickListener setOnLoadingAgainClickListener() {
        return loadingAgainListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_display_certificate;
    }

    @Override
    public String setTopTitle() {
        return null;
    }
}
