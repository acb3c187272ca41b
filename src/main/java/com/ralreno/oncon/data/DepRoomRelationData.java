/*
 * Serializable row with public fields that ties an enterprise code and department id to roomid and
 * thdroomid.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * Which chat room belongs to which department of an enterprise.
 */
public class DepRoomRelationData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String enter_code;
	public String depid;
	public String roomid;
	public String thdroomid;
}
