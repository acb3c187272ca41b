/*
 * Serializable search-result entry holding a name, a head value and a VIP flag that defaults to
 * false.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class PublicAccSearchResData  implements Serializable{
	private static final long serialVersionUID = -1098972353839530465L;

	public boolean isVIP;
	public String head;
	public String name;
	
	public PublicAccSearchResData() {

	}
}
