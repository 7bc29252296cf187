/*
 * Lets a user pick a gender by tapping one of two layouts, then saves the choice and moves to the
 * main screen. Taps go through onClick to selectGender, which highlights the chosen side and
 * enables the submit button's look. Submit does nothing until a choice is made.
 */
package com.evvera.reader.ui.launch.activity;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.evvera.reader.R;
import com.evvera.reader.databinding.AcSelectGenderBinding;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.utils.StatusBarUtils;

/***
 * 选择性别页面
 */
public class SelectGenderActivity extends BaseActivity implements View.OnClickListener {

    private CustomerService customerService;

    private AcSelectGenderBinding binding;

    //未选择性别
    private int gender = -1;

    //未选择
    private boolean selected = false;

    @Override
    public void initView() {
        customerService = ServiceFactory.getInstance(CustomerServiceImpl.class);
        StatusBarUtils.showStatueBar(this,false);
        binding = DataBindingUtil.setContentView(this,R.layout.ac_select_gender);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        binding.acSelectGenderSubmit.setOnClickListener(this);
        binding.acSelectGenderBoyLayout.setOnClickListener(this);
        binding.acSelectGenderGirlLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_select_gender;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_select_gender_submit://保存性别
                // Saves only after a choice, then finishes so that back does not return here.
                if (gender != -1) {
                    //保存性别
                    customerService.saveGender(gender);
                    goTo(MainActivity.class);
                    finish();
                }
                break;
            case R.id.ac_select_gender_boy_layout://选中男
                selectGender(1);
                break;
            case R.id.ac_select_gender_girl_layout://选中女
                selectGender(2);
                break;
        }
    }

    /**
     * Redraws only when the choice changes, updating both sides so exactly one icon is highlighted
     * and one label carries the check mark. The check mark needs setBounds because
     * setCompoundDrawables draws at the drawable's bounds. The submit background is switched once,
     * on the first pick.
     */
    private void selectGender(int gender) {
        if(this.gender!=gender) {
            binding.acSelectGenderBoyIcon.setImageDrawable(gender == 1 ? getResources().getDrawable(R.mipmap.img_first_boy_highlight) : getResources().getDrawable(R.mipmap.img_first_boy));
            binding.acSelectGenderGirlIcon.setImageDrawable(gender == 2 ? getResources().getDrawable(R.mipmap.img_first_girl_highlight) : getResources().getDrawable(R.mipmap.img_first_girl));
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_first_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.acSelectGenderBoyLabel.setCompoundDrawables(gender == 1 ? drawable : null, null, null, null);
            TextView girlLabel = binding.acSelectGenderGirlLabel;
            girlLabel.setCompoundDrawables(gender == 2 ? drawable : null, null, null, null);
            this.gender = gender;
        }
        if (!selected) {
            binding.acSelectGenderSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red_radius_button));
            selected = true;
        }
    }

}
