/*
 * Tests the address picker that the house-info page opens from its fourth section, with the
 * province, city and county lists coming from the test server. Each test opens the page visible
 * with storage read permission granted, then taps the section to show the dialog. Choices are made
 * by clicking the row that holds a name, settling between levels so the next list loads. The
 * chosen address ends up in the section's row_des text as the three names separated by spaces.
 */
package com.selsavex.zixun.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selsavex.zixun.ServerRule;
import com.selsavex.zixun.ui.home.Views;
import com.selsavex.zixun.ui.userpreference.ImproveHouseInfoActivity;
import com.qjzx.o2o.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressSelectDialogTest {

    @Rule
    public ServerRule server = new ServerRule();

    private ImproveHouseInfoActivity houseInfo;

    @Before
    public void openHouseInfo() {
        // Granted before the page is built and made visible in the next call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        houseInfo = Robolectric.buildActivity(ImproveHouseInfoActivity.class,
                ImproveHouseInfoActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        Views.settle(server);
    }

    private View openPicker() {
        Views.click(houseInfo.findViewById(R.id.section4));
        Views.settle(server);
        // The picker is a dialog fragment found under the tag address_select; its window's decor
        // view holds both the list and the tab strip.
        Dialog dialog = ((AddressSelectDialog) houseInfo.getSupportFragmentManager().findFragmentByTag("address_select")).getDialog();
        return dialog.getWindow().getDecorView();
    }

    private TextView addressRow() {
        return (TextView) houseInfo.findViewById(R.id.section4).findViewById(R.id.row_des);
    }

    @Test
    public void aProvinceThenACityThenACountyMakeTheAddress() {
        View picker = openPicker();

        // Each click goes to the parent row of the text view holding the name.
        Views.click((View) Views.text(picker.findViewById(R.id.recycler_view), "广东").getParent());
        Views.settle(server);
        Views.click((View) Views.text(picker.findViewById(R.id.recycler_view), "深圳市").getParent());
        Views.settle(server);
        // No settle after the county: choosing it completes the address at once.
        Views.click((View) Views.text(picker.findViewById(R.id.recycler_view), "南山区").getParent());

        assertEquals("广东 深圳市 南山区", addressRow().getText().toString());
    }

    @Test
    public void aGivenAddressOpensAtItsCounty() {
        // Sets the address through the page's own callback before the picker opens, so the picker
        // starts from this value.
        houseInfo.onAddressSelected("上海 上海市 徐汇区");
        View picker = openPicker();
        View list = picker.findViewById(R.id.recycler_view);

        TextView county = Views.text(list, "徐汇区");
        // The given address's county is preselected, its row icon is visible, and the tab strip
        // shows its city 上海市 exactly once.
        assertEquals(true, county.isSelected());
        assertEquals(View.VISIBLE, ((View) county.getParent()).findViewById(R.id.row_icon).getVisibility());
        assertEquals(1, Views.withText(picker.findViewById(R.id.tab_layout), "上海市").size());
    }
}
