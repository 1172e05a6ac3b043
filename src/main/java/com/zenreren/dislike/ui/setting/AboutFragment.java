/*
 * Shows the about screen: a toolbar whose close button pops this fragment, the app version text,
 * and two links that open web pages through an ACTION_VIEW intent. The version text is also a
 * hidden trigger. Each tap feeds a sliding window of tap times, and five taps inside two seconds
 * wipe the default MMKV store and show a toast. initViews reads the BindView fields, so they must
 * be bound before it runs.
 */
package com.zenreren.dislike.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.view.Toolbar;

import unnamed.DeviceUtils;

public class AboutFragment extends BaseFragment {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_version)
    TextView appVersionTextView;
    @BindView(R.id.terms_link)
    TextView termsLink;
    @BindView(R.id.privacy_link)
    TextView privacyLink;

    /**
     * Holds the uptime in milliseconds of the last five taps on the version text, oldest first;
     * zeros fill the slots not yet used.
     */
    long []clickTimes=new long[5];

    // Five clicks within two seconds clear all MMKV data
    private void continuousClick(int count, long time){
        //src 拷贝的源数组
        //srcPos从源数组的那个位置开始拷贝
        //dest目标数组
        //destPost从目标数组的那个位置开始写数据
        //length拷贝的元素的个数
        System.arraycopy(clickTimes,1,clickTimes,0,clickTimes.length-1);
        clickTimes[clickTimes.length-1]=SystemClock.uptimeMillis();
        // Shifting left and then writing the newest tap last keeps index 0 as the fifth most
        // recent tap, so the test passes only when five taps fall within 2000 ms. For example,
        // taps at 10000, 10400, 10800, 11200 and 11600 give 10000 >= 9600. A zero slot counts as a
        // tap at boot, so it fails once uptime passes two seconds.
        if(clickTimes[0]>=(SystemClock.uptimeMillis()-2000)){
            // A fresh array means the next wipe needs five new taps, not just one more.
            clickTimes=new long[5];
            MMKV.defaultMMKV().clearAll();
            Toast.makeText(getActivity(),getContext().getString(R.string.mmkv_is_clear),Toast.LENGTH_LONG).show();
        }
    }


    public static AboutFragment create() {
        return new AboutFragment();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.about);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.title_font_size));
        toolbar.addLeftImageButton(R.drawable.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popFragment();
            }
        });


        appVersionTextView.setText(DeviceUtils.getVersionName(getContext()));
        appVersionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continuousClick(5,2000);
            }
        });


        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.product.example/terms-and-conditions.html");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://www.product.example/privacy-policy.html");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setListeners() {

    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_about;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
