/*
 * Runs the mall and the shipping address screens under one logged-in account on the More tab.
 * Goods are first added to the test back end. The mall is then checked for its full list, its
 * order and good pages, and one category's filter. Next an address is entered, its area is picked
 * through the area screen's result, and it is saved and read back from the list. Finally the
 * address is edited and read back again. Lists fill asynchronously, so every read first waits for
 * its condition.
 */
package com.ralreno.oncon.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ralreno.core.util.js.JSApiTest;
import com.ralreno.oncon.activity.AddAddressActivity;
import com.ralreno.oncon.activity.AppStart;
import com.ralreno.oncon.activity.MoreActivity;
import com.ralreno.oncon.activity.SettingAreaActivity;
import com.ralreno.oncon.activity.SettingRecGoodsActivity;
import com.ralreno.oncon.activity.TabMainActivity;
import com.ralreno.oncon.activity.WebViewActivity;
import com.ralreno.oncon.data.AddressData;
import com.ralreno.yiwen_expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;

/**
 * Mall (job 21): the "more" tab's mall shows every good the shop holds under "all", each opening
 * its page, and a category's goods under its tab, beside the order list; the user adds a shipping
 * address and finds it in the list, its area by name.
 */
@RunWith(RobolectricTestRunner.class)
public class MallListActivityTest {

	@Test
	public void mallListsGoodsAndAddressIsAdded() throws Exception {
		// Three goods fall in two categories. The mall's three category entries are therefore
		// these two plus one more, which sits at index 0, since the food tab is sought only at 1
		// or 2.
		BackendServer.addGoods("文具", "钢笔", "12.00");
		BackendServer.addGoods("文具", "笔记本", "5.00");
		BackendServer.addGoods("食品", "茶叶", "30.00");
		TabMainActivity tabs = AppStart.loggedIn("1399" + System.currentTimeMillis() % 10000000);
		MoreActivity more = (MoreActivity) AppStart.tab(tabs, "AE");

		more.findViewById(R.id.more_mall).performClick();
		MallListActivity mall = AppStart.next(more, MallListActivity.class);
		// The test waits until all three goods are loaded and all three category entries exist.
		AppStart.waitFor("all goods and the categories", () -> mall.goodsItems.size() == 3 && mall.categories.size() == 3);
		// the shop's pages: the order list (none held), and a row's good by its name
		AppStart.tap(mall.findViewById(R.id.order_list));
		assertTrue(JSApiTest.shown(AppStart.next(mall, WebViewActivity.class)).contains("暂无订单"));
		AppStart.tap(((ViewGroup) mall.productList.findViewById(R.id.goodsLL)).getChildAt(0));
		assertTrue(JSApiTest.shown(AppStart.next(mall, WebViewActivity.class)).contains("<h1>钢笔</h1>"));
		// The test does not fix the order of the two named categories. The food tab is at index 1
		// if that entry is named food, otherwise at 2.
		int food = "食品".equals(mall.categories.get(1).categoryName) ? 1 : 2;
		mall.indicator.tabViews.get(food).performClick();
		// After the tab click the list reloads with that category's goods only, so a size of 1
		// means it holds just the tea.
		AppStart.waitFor("the category's goods", () -> mall.goodsItems.size() == 1);
		assertEquals("茶叶", mall.goodsItems.get(0).goodsName);

		more.findViewById(R.id.more_address).performClick();
		SettingRecGoodsActivity addresses = AppStart.next(more, SettingRecGoodsActivity.class);
		addresses.findViewById(R.id.common_title_TV_right).performClick();
		AddAddressActivity add = AppStart.next(addresses, AddAddressActivity.class);
		((EditText) add.findViewById(R.id.name_value)).setText("王五");
		((EditText) add.findViewById(R.id.phone_value)).setText("13833333333");
		((EditText) add.findViewById(R.id.detail_address_value)).setText("人民路1号");
		((EditText) add.findViewById(R.id.postal_code_value)).setText("100000");
		add.findViewById(R.id.area).performClick();
		// The area click starts the area screen for a result. Robolectric does not run that
		// screen, so the test builds it from the same intent and passes its result back by hand.
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		SettingAreaActivity area = Robolectric.buildActivity(SettingAreaActivity.class, pick.intent).setup().get();
		ListView areas = (ListView) area.findViewById(R.id.setting_area_LV);
		// Each tap picks the first entry of the current level, and the screen finishes once the
		// last level is chosen. The loop stops at that point, and five is an upper bound on the
		// number of levels tapped.
		for (int level = 0; level < 5 && !area.isFinishing(); level++) {
			areas.performItemClick(null, 0, 0);
		}
		// The result is delivered against the intent that was taken, so the add screen matches it
		// to its own request.
		shadowOf(add).receiveResult(pick.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
		add.findViewById(R.id.common_title_TV_right).performClick();
		// Saving goes through the back end, and the screen finishes only when the save is done.
		AppStart.waitFor("the address saved", add::isFinishing);

		// Opening the list again from More builds a new screen that loads the saved addresses,
		// instead of reusing the first list.
		more.findViewById(R.id.more_address).performClick();
		SettingRecGoodsActivity again = AppStart.next(more, SettingRecGoodsActivity.class);
		ListView list = (ListView) again.findViewById(R.id.All_Rec_List);
		AppStart.waitFor("the address list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("人民路1号", ((AddressData) list.getAdapter().getItem(0)).address);
		// the area shows by the names picked, not by its code
		assertEquals(shadowOf(area).getResultIntent().getStringExtra("areaInfo"),
				((AddressData) list.getAdapter().getItem(0)).district_zh_cn);

		// edited without picking the area again, the address keeps its area
		list.performItemClick(null, 0, 0);
		// Tapping the saved row opens the same add screen, this time for editing that address.
		AddAddressActivity edit = AppStart.next(again, AddAddressActivity.class);
		((EditText) edit.findViewById(R.id.detail_address_value)).setText("人民路2号");
		edit.findViewById(R.id.common_title_TV_right).performClick();
		AppStart.waitFor("the address updated", edit::isFinishing);
		more.findViewById(R.id.more_address).performClick();
		ListView edited = (ListView) AppStart.next(more, SettingRecGoodsActivity.class).findViewById(R.id.All_Rec_List);
		AppStart.waitFor("the edited address", () -> edited.getAdapter() != null && edited.getAdapter().getCount() == 1);
		assertEquals("人民路2号", ((AddressData) edited.getAdapter().getItem(0)).address);
		// The area is compared with the first pick's result, which shows that the edit kept the
		// area it was never given again.
		assertEquals(shadowOf(area).getResultIntent().getStringExtra("areaInfo"),
				((AddressData) edited.getAdapter().getItem(0)).district_zh_cn);
	}
}
