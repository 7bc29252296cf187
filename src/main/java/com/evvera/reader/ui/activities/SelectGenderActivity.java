/*
 * Shows a two-choice gender picker, keeps the current pick in gender, and on submit saves it
 * through CustomerService, opens MainActivity and finishes itself. initView creates the service
 * and the data binding. initListener makes this activity the click listener for both choice
 * layouts and the submit button, so it needs binding to be set first. Each tap on a choice goes
 * through selectGender, which redraws the highlight and restyles the submit button the first time
 * a choice is made.
 */
package com.evvera.reader.ui.activities;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evvera.reader.R;
import com.evvera.reader.databinding.AcSelectGenderBinding;
import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.http.services.ServiceFactory;
import com.evvera.reader.http.services.imple.CustomerServiceImpl;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.uitls.StatusBarUtils;

public class SelectGenderActivity extends BaseActivity implements View.OnClickListener {

    private AcSelectGenderBinding binding;

    private CustomerService customerService;
    /**
     * -1 means nothing is picked yet, and onClick uses it to ignore submit until a choice exists;
     * onClick sets 1 for the boy layout and 2 for the girl layout.
     */
    private int gender = -1;
    /**
     * Set on the first selection so the submit background is swapped only once.
     */
    private boolean selected = false;

    @Override
    public void initView() {
        customerService = ServiceFactory.getInstance(CustomerServiceImpl.class);
        StatusBarUtils.showStatueBar(this, false);
        // binding is assigned here and used later by initListener and selectGender, so this must
        // run before either.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_select_gender);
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
            case R.id.ac_select_gender_boy_layout:
                selectGender(1);
                break;
            case R.id.ac_select_gender_girl_layout:
                selectGender(2);
                break;
            case R.id.ac_select_gender_submit:
                // Submitting before any choice does nothing: no save and no navigation.
                if (gender != -1) {
                    customerService.saveGender(gender);
                    goTo(MainActivity.class);
                    finish();
                }
                break;
        }
    }

    private void selectGender(int g) {
        // Tapping the already chosen option skips the redraw.
        if (this.gender != g) {
            binding.acSelectGenderBoyIcon
                    .setImageDrawable(g == 1 ? getResources().getDrawable(R.mipmap.img_first_boy_highlight) : getResources().getDrawable(R.mipmap.img_first_boy));
            binding.acSelectGenderGirlIcon
                    .setImageDrawable(g == 2 ? getResources().getDrawable(R.mipmap.img_first_girl_highlight) : getResources().getDrawable(R.mipmap.img_first_girl));
            Drawable selectDrawable = getResources().getDrawable(R.mipmap.icon_first_selected);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // own minimum size.
            selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
            // The check drawable is shown only on the chosen label, and null clears it from the
            // other one. For g == 2 the boy label gets null and the girl label gets the drawable.
            binding.acSelectGenderBoyLabel
                    .setCompoundDrawables(g == 1 ? selectDrawable : null, null, null, null);
            binding.acSelectGenderGirlLabel.setCompoundDrawables(g == 2 ? selectDrawable : null, null, null, null);
            this.gender = g;
        }
        if (!selected) {
            binding.acSelectGenderSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_red_radius_button));
            selected = true;
        }
    }
}
