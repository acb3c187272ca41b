/*
 * Serializable pair of an image id and its URL for one announcement.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

/**
 * 公告--图片
 */
public class BulletinImgData implements Serializable {
	private static final long serialVersionUID = 1533470902767705913L;
	public String imgId;
	public String imgUrl;
}
