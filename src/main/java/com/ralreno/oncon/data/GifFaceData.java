/*
 * Plain mutable bean for one face, read and written by whoever maps the gifface rows. Every field
 * is a String, including the isdefault and isclassImage flags, so callers compare them with string
 * equals and not as booleans. Nothing is validated here, and unset fields stay null.
 */
package com.ralreno.oncon.data;

/**
 * One face (expression) of the face bar: a row of the gifface table. isdefault "0" is a face
 * built into the app, "1" one downloaded from suburl; a class image stands for a face group.
 */
public final class GifFaceData {
	private String image_name;
	private String isdefault;
	private String image_des;
	/**
	 * Faces that share a class_name form one group. The face marked by isclassImage stands for
	 * that group.
	 */
	private String class_name;
	private String isclassImage;
	/**
	 * Kept separate from image_name, so whoever builds a file name joins the two.
	 */
	private String extension_name;
	private String suburl;
	private String display;

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getImage_des() {
		return image_des;
	}

	public void setImage_des(String image_des) {
		this.image_des = image_des;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getIsclassImage() {
		return isclassImage;
	}

	public void setIsclassImage(String isclassImage) {
		this.isclassImage = isclassImage;
	}

	public String getExtension_name() {
		return extension_name;
	}

	public void setExtension_name(String extension_name) {
		this.extension_name = extension_name;
	}

	public String getSuburl() {
		return suburl;
	}

	public void setSuburl(String suburl) {
		this.suburl = suburl;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}
}
