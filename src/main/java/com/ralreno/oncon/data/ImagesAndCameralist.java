/*
 * One item with remote image and camera URLs and a local image URL, all empty by default, plus a
 * type code.
 */
package com.ralreno.oncon.data;

public class ImagesAndCameralist {

	public final static int TYPE_IMAGE = 0;
	public final static int TYPE_CAMERA = 1;
	public String imageRemoteUrl = "";
	public String cameraRemoteUrl = "";
	public String imageLocalUrl = "";
	// TYPE_IMAGE 或 TYPE_CAMERA
	public int type;

}
