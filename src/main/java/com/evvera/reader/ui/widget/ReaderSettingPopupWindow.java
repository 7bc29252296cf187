/*
 * Bottom settings menu for the reader screen, built on a plain PopupWindow that it creates itself.
 * The constructor inflates the layout, reads the current text size, then sets up the window,
 * views, data and listeners in that order. The controls change the activity directly: the
 * brightness bar and the auto checkbox set the window's screenBrightness, the radio group sets the
 * adapter's background color, and the font buttons step the size within FONT_MIN..FONT_MAX. The
 * toolbar items show a toast or switch activities. The caller shows or hides the menu with
 * show(boolean).
 */
package com.evvera.reader.ui.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.ui.activities.ReaderActivity;
import com.evvera.reader.ui.activities.ReaderSettingMoreActivity;
import com.evvera.reader.ui.base.BaseInterface;
import com.evvera.reader.ui.views.bcviews.common.ReaderSettings;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;

/**
 * Description:阅读状态下，底部的设置菜单
 */

public class ReaderSettingPopupWindow implements BaseInterface,View.OnClickListener {
    private ReaderActivity context;
    //轮廓
    private View contentView;
    private SeekBar screenLight;
    private CheckBox checkBox;
    private RadioGroup colorGroup;
    private TextView fontText;
    private ImageView fontSubtraction;
    private ImageView fontAddition;
    private LinearLayout oleToolbar;
    private TextView otxNight;
    private TextView otxLandscape;
    private TextView otxVoice;
    private TextView otxAuto;
    private TextView otxMore;
    private PopupWindow mPopupwindow;
    /**
     * Current text size, in the units of ReaderSettings.setting.getTextSize, truncated to int; the
     * font buttons keep it in range.
     */
    private int fontsize;
    public static int FONT_MAX = 30;//最大字体
    public static int FONT_MIN = 10;//最小字体
    public static int FONT_STEP = 1;
    public ReaderSettingPopupWindow(ReaderActivity context){
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.pop_reader_setting_layout,null);
        mPopupwindow = new PopupWindow(contentView);
        // Read before initView, which puts this value into fontText.
        fontsize = (int) ReaderSettings.setting.getTextSize();

        initThisPop();
        initView();
        initData();
        initListener();


    }
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        screenLight = (SeekBar) contentView.findViewById(R.id.ac_reader_pop_seekbar_light);
        checkBox = (CheckBox) contentView.findViewById(R.id.ac_reader_pop_chebox_light);
        otxNight = (TextView) contentView.findViewById(R.id.ac_reader_pop_toolbar_night);
        otxLandscape = (TextView) contentView.findViewById(R.id.ac_reader_pop_toolbar_lantitude);
        otxVoice = (TextView) contentView.findViewById(R.id.ac_reader_pop_toolbar_voice);
        otxAuto = (TextView) contentView.findViewById(R.id.ac_reader_pop_toolbar_auto_reader);
        otxMore = (TextView) contentView.findViewById(R.id.ac_reader_pop_toolbar_more_setting);

        colorGroup = (RadioGroup) contentView.findViewById(R.id.ac_reader_toolbar_rdg_font_color);
        colorGroup.setOverScrollMode(View.OVER_SCROLL_NEVER);
        fontText = (TextView) contentView.findViewById(R.id.ac_reader_pop_img_font_text);
        fontText.setText(fontsize+"");
        fontSubtraction = (ImageView) contentView.findViewById(R.id.ac_reader_pop_img_font_subtraction);
        fontAddition = (ImageView) contentView.findViewById(R.id.ac_reader_pop_img_font_addition);
    }

    @Override
    public void initListener() {
        // onProgressChanged fires for code-driven changes too, since fromUser is not checked, and
        // it always unchecks auto brightness.
        screenLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                AntLog.i("progress="+progress+",   formUser=="+fromUser);
                setWindowLight(progress,false);
                // 手动调节亮度时取消自动亮度的选中状态
                checkBox.setChecked(false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                AntLog.i("seekbar onTeach==");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AntLog.i("onStopTeach==");
            }
        });
        // 自动亮度按钮

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked ){
                    // With isDefault true the 0.6f is ignored and the brightness becomes -1.
                    setWindowLight(0.6f,true);
                }
            }
        });

        // 监听给字体设置背景颜色
        colorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Uses the checked button's own text color as the reader background, so each
                // option's color is set in the layout.
                RadioButton viewById = (RadioButton) group.findViewById(checkedId);
                context.getAdapter().setTextViewBgColor(viewById.getCurrentTextColor());
            }
        });
        fontAddition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clamping on both sides also pulls a stored size that is already out of range
                // back inside. For example, 30 + 1 gives 31, which is cut to 30.
                fontsize += FONT_STEP;
                if (fontsize < FONT_MIN) {
                    fontsize = FONT_MIN;
                }
                if (fontsize > FONT_MAX){
                    fontsize = FONT_MAX;
                }
                context.setTextSize(fontsize);
                fontText.setText(String.valueOf(fontsize));

            }
        });
        fontSubtraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the increase handler. For example, 10 - 1 gives 9, which is raised back
                // to 10.
                fontsize -= FONT_STEP;
                if (fontsize < FONT_MIN) {
                    fontsize = FONT_MIN;
                }
                if (fontsize > FONT_MAX){
                    fontsize = FONT_MAX;
                }
                context.setTextSize(fontsize);
                fontText.setText(String.valueOf(fontsize));
            }
        });
        otxMore.setOnClickListener(this);
        otxAuto.setOnClickListener(this);
        otxVoice.setOnClickListener(this);
        otxLandscape.setOnClickListener(this);
        otxNight.setOnClickListener(this);
    }

    /**
     * Maps the value to WindowManager.LayoutParams.screenBrightness. The magnitude is used and 0
     * becomes 1, so progress 0 gives 0.02 rather than a black screen, and progress 25 gives 0.5.
     * With isDefault the value is -1, which hands brightness back to the system setting.
     */
    private void setWindowLight(float value,boolean isDefault){

        float abs = Math.abs(value);

        if (abs == 0){
            abs = 1;
        }
        WindowManager.LayoutParams attr = context.getWindow().getAttributes();

        value = isDefault? -1:Float.valueOf(0.02f * abs);

        AntLog.i("value=="+value);

        attr.screenBrightness = value;
        context.getWindow().setAttributes(attr);
    }
    /**
     * Full width, content height. The transparent background together with outside-touchable lets
     * taps outside the popup dismiss it.
     */
    private void initThisPop(){
        mPopupwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupwindow.setOutsideTouchable(true);
        mPopupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
    /**
     * Does nothing when the window is already in the requested state. It is shown anchored to the
     * activity's decor view at the bottom edge.
     */
    public void show(boolean toShow){
        if (toShow){
            if (!mPopupwindow.isShowing()) {
                mPopupwindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }else {
            if (mPopupwindow.isShowing()){
                mPopupwindow.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The night, voice and auto-read items only show a toast with their name.
            case R.id.ac_reader_pop_toolbar_night:
                AntToast.show("night");
                break;
            case R.id.ac_reader_pop_toolbar_lantitude:
                AntLog.i("lantitudy");
                // Orientation switching is left to the activity.
                context.changeLanscape();
                break;
            case R.id.ac_reader_pop_toolbar_voice:
                AntToast.show("voice");
                break;
            case R.id.ac_reader_pop_toolbar_auto_reader:
                AntToast.show("auto_reader");
                break;
            case R.id.ac_reader_pop_toolbar_more_setting:
                AntLog.i("more setting");
                context.startActivity(new Intent(context, ReaderSettingMoreActivity.class));
                break;
        }
    }


}
