/*
 * Serializable group of app entries under one category name and id; the list stays null until
 * assigned.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonAppCategoryData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String categoryName = "";
	public String categoryId = "";
	public ArrayList<PersonAppData> list ;
	 
	public PersonAppCategoryData() {
	}

}
