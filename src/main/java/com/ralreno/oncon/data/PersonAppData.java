package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Describes one personal app as its fields are received. Numeric values and flags are held as
 * strings.
 */
public class PersonAppData implements Serializable {
	private static final long serialVersionUID = -5706427882542485044L;
	/**
	 * 默认是0，表示手机端；1WEB端 
	 */
	public String enter_code;
	
	/**
	 * 1全员可见，也可部分可见 2仅指定人员可见
	 */
	public String app_level ;
	/**
	 * 开发者姓名
	 */
	public String app_author ;
	/**
	 * 开发者员工工号
	 */
	public String empid;
	/**
	 * 第一分类编码   no
	 */
	public String app_class1_code ;
	/**
	 * 第一分类编码优先级
	 */
	public String app_class1_priority ;
	/**
	 * 第一分类编码名称 
	 */
	public String app_class1_name ;
	/**
	 * 第二分类编码   no
	 */
	public String app_class2_code ;
	/**
	 * 第二分类编码优先级
	 */
	public String app_class2_priority ;
	/**
	 * 第二分类编码名称
	 */
	public String app_class2_name ;
	/**
	 * app名称  no
	 */
	public String app_name  ;
	/**
	 * app优先级
	 */
	public String priority  ;
	/**
	 * app编码  no
	 */
	public String app_id  ;
	/**
	 * APP类型 1 原生态 2 混合、3 URL页面
	 */
	public String app_type  ;
	/**
	 * 版本号 0.0.1  no
	 */
	public String app_version ;
	/**
	 * android的包名称
	 */
	public String app_packagename  ;
	/**
	 * app音频
	 */
	public String duration  ;
	/**
	 * Each entry is a String array, so one screenshot can carry several values.
	 */
	public List<String[]> screenImgs = new ArrayList<String[]>();
	/**
	 * app大小（M）
	 */
	public String app_size  ;
	/**
	 * 0 收费 1 免费
	 */
	public String pricetype  ;
	/**
	 * 价格（元）
	 */
	public String price ;
	/**
	 * app简要描述（android端）
	 */
	public String app_desc ;
	/**
	 *  app详细描述信息（android端） 多行
	 */
	public String app_desc_url ;
	/**
	 * 应用推荐           no
	 */
	public String recommend  ;
	/**
	 * 应用是否要求登录   no
	 */
	public String required  ;
	/**
	 * 应用发布时间       no
	 */
	public String app_rel_time ;
	/**
	 * 页面加载URL
	 */
	public String app_load_url ;
	/**
	 * APP下载地址
	 */
	public String app_install_url ;
	/**
	 *需要传递的参数 
	 */
	public String app_transact_key ;
	/**
	 * APP主页信息：首次运行提示 
	 */
	public String app_remarks ;
	/**
	 * APP版权描述 
	 */
	public String copyright ;
	public String app_logo_url;
	public String comm_param ;
	/**
	 * 本地是否已安装
	 */
	public boolean localInstalled = false;
	/**
	 * 查询列表时请求传递的参数
	 */
	public String param ;
	/**
	 * 安装状态  0  已安装、1 下载、2 更新、 3安装
	 */
	public String install_status;
	
	/**
	 * These start as "" rather than null, so they can be read before they are assigned.
	 */
	public String categoryName = "";
	public String categoryId = "";
	/**
	 * 更新时间
	 */
	public String upd_time = "";
	
	public PersonAppData() {
	}
}
