/*
 * Serializable holder with public fields for one invitation: text, link and image.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * The invitation text that the server offers for SMS and mail invites, with its link and image.
 */
public class SMSTemplateData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String text;
	public String href;
	public String img;
}
