/*
 * Checks two text conversions of the data classes: a menu list written with MenuData.getMenusStr
 * and read back with parseMenus, and the index letter FriendData works out from a contact name.
 */
package com.ralreno.oncon.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The texts that the data classes read and write: a public account's menus as stored in its
 * row, and the letter a friend is listed under.
 */
@RunWith(RobolectricTestRunner.class)
public class DataParsingTest {

	@Test
	public void storedMenusReadBackAndBadTextGivesNone() throws Exception {
		MenuData a = new MenuData();
		a.json = "{\"name\":\"问答\",\"url\":\"http://x/q\"}";
		MenuData b = new MenuData();
		b.json = "{\"name\":\"关于\"}";
		ArrayList<MenuData> menus = new ArrayList<MenuData>();
		menus.add(a);
		menus.add(b);

		// The round trip keeps each menu's own JSON text, so a field one menu has and the other
		// lacks comes back as it was.
		ArrayList<MenuData> read = MenuData.parseMenus(MenuData.getMenusStr(menus));
		assertEquals(2, read.size());
		assertEquals("http://x/q", new JSONObject(read.get(0).json).getString("url"));
		assertEquals("关于", new JSONObject(read.get(1).json).getString("name"));

		// A truncated array and null both give an empty list rather than an exception or null.
		assertEquals(0, MenuData.parseMenus("[{\"name\":").size());
		assertEquals(0, MenuData.parseMenus(null).size());
	}

	@Test
	public void aFriendIsListedUnderTheFirstLetterOfTheNameOrItsPinyin() {
		FriendData f = new FriendData();
		f.setContactName("张三");
		assertEquals("Z", f.getIndex());
		f.setContactName("bob");
		assertEquals("B", f.getIndex());
		// A name that starts with a digit, and the empty name, both fall under "#".
		f.setContactName("007");
		assertEquals("#", f.getIndex());
		f.setContactName("");
		assertEquals("#", f.getIndex());
	}
}
