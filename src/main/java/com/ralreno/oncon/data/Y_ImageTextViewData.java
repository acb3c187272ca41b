package com.ralreno.oncon.data;

public class Y_ImageTextViewData {

	public static final int TYPE_IMAGE = 0; // 图片类型
	public static final int TYPE_CAMERA = 1; // 相机类型
	public static final int TYPE_AUDIO = 2; // 语音类型
	public static final int TYPE_SCAN = 3; // 扫码类型
	/**
	 * 展示控件的类型 0--控件有图片 1--控件无图片，PHOTO标记 2--控件有音频条 3--控件有扫码图片
	*/
	public int type = TYPE_IMAGE;
	/**
	 * 音频本地地址
	*/
	public String audio_localpath = "";
	/**
	 * 图片本地地址
	*/
	public String image_localpath = "";
	/**
	 * 触发按钮的对象名称
	 * */
	public String fromViewName;
}
