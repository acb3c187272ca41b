/*
 * Serializable category record that holds an id, a name and an update time string.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class CategoryData implements Serializable {
	private static final long serialVersionUID = -9220057025142040497L;
	public String id;
	public String name;
	public String updTime;
}
