/*
 * Plain holder for one transform row and, unlike its neighbours, not Serializable. The switch
 * state is a string, not a boolean.
 */
package com.ralreno.oncon.data;

/**
 * One row of the transform table: the number messages are transferred to, and its switch state.
 */
public class TransformData {
	private String phonenum;
	private String onoroff;

	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public String getOnoroff() {
		return onoroff;
	}
	public void setOnoroff(String onoroff) {
		this.onoroff = onoroff;
	}
}
