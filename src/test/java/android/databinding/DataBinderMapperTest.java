/*
 * Checks the generated data-binding lookup tables and one generated binding under Robolectric.
 * Layout tags resolve to a layout id only with the expected suffix, and binding ids map back to
 * their names. Inflating the monthly screen must give a binding whose fields are the views found
 * in its tree, which bind returns again for the same root. Its first executePendingBindings must
 * also set the expected text and visibility.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.evvera.reader.BR;
import com.evvera.reader.R;
import com.evvera.reader.databinding.AcMyMonthlyLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    @Test
    public void mapsTagsAndBindsInflatedLayout() {
        DataBinderMapper mapper = new DataBinderMapper();
        assertEquals(R.layout.ac_my_h5, mapper.getLayoutId("layout/ac_my_h5_0"));
        // A tag with another trailing number resolves to 0, meaning no layout.
        assertEquals(0, mapper.getLayoutId("layout/ac_my_h5_1"));
        assertEquals("bookInfo", mapper.convertBrIdToString(BR.bookInfo));
        // The id just after vipInfo is expected to have no name, so null comes back.
        assertNull(mapper.convertBrIdToString(BR.vipInfo + 1));

        // Inflating through a wrapper that carries the app theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        AcMyMonthlyLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.ac_my_monthly_layout, null, false);
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.app_toolbar_title), binding.appToolbarTitle);
        assertSame(root.findViewById(R.id.monthly_vip_receive), binding.monthlyVipReceive);
        // bind on a root that already has a binding must return that same object, not a new one.
        assertSame(binding, DataBindingUtil.bind(root));
        binding.executePendingBindings();
        assertEquals(root.getResources().getString(R.string.my_monthly_vip_receive), binding.monthlyVipReceive.getText().toString());
        // Visibility is checked after executePendingBindings, so the value comes from the binding
        // expressions rather than the inflated XML.
        assertEquals(View.GONE, root.findViewById(R.id.ac_my_monthly_big_linear).getVisibility());
    }
}
