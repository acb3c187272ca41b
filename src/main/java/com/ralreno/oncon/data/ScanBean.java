/*
 * Holds a scanned item's local image path, its scanned text and its remote image path.
 */
package com.ralreno.oncon.data;

public class ScanBean{
	
	public String scan_imagepath; // 扫描图像路径=获取的二进制图像转储到微信本地路径
	public String scan_text; // 扫描内容=读取条码获得
	public String scan_remotepath; //远程照片路径=上传后图片服务器请求路径
}
