/*
 * Serializable holder with public fields, used either for a 行业 or for one of its 方向.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * 行业 (id and name) or, inside one, a 方向 (direction id and name); see profession.json.
 */
public class ProfessionData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String professionID;
	public String professionName;
	public String directionID;
	public String directionName;
}
