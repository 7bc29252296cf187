/*
 * Keeps the user's gender in memory and in shared preferences as a string. getGender returns the
 * cached value, or else parses and caches the stored one, or else returns -1 without caching it,
 * so a later saveGender is picked up.
 */
package com.evvera.reader.http.services.imple;

import android.text.TextUtils;

import com.evvera.reader.http.services.CustomerService;
import com.evvera.reader.utils.MySharedPreferencesUtils;

public class CustomerServiceImpl implements CustomerService {

    private Integer gender;

    public CustomerServiceImpl() {
    }

    @Override
    public void saveGender(int gender) {
        this.gender = gender;
        MySharedPreferencesUtils.setValue("com.evvera.reader.customer.gender", String.valueOf(gender));
    }

    @Override
    public int getGender() {
        if (this.gender != null) {
            return this.gender;
        } else {
            String value = MySharedPreferencesUtils.getValue("com.evvera.reader.customer.gender");
            if (!TextUtils.isEmpty(value)) {
                this.gender = Integer.parseInt(value);
                return this.gender;
            }
        }

        return -1;
    }
}
