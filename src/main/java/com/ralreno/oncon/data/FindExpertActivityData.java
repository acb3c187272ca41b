/*
 * Keeps the state of the expert-finding screen in static fields: a department group id, local
 * group titles, sub-departments, professional entries, all member experts and followed experts.
 * The instance object holds no data itself; getInstance creates it lazily and every setter calls
 * it first, so isNull reports whether any state was stored since the last clearData. clearData
 * drops only the instance, so the static id and lists keep their last values.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;
import java.util.ArrayList;

public class FindExpertActivityData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public static FindExpertActivityData instance;
	/**
	 * Starts as an empty string rather than null.
	 */
	public static String             mDepgroupid= new String();
	public static ArrayList<TitleTopCenterData> mDeparLocalGroup = new ArrayList<TitleTopCenterData>();
	public static ArrayList<DepartmentData> mSubDepartList = new ArrayList<DepartmentData>();
	public static ArrayList<DepartmentData>     mProfessionalList = new ArrayList<DepartmentData>();
	public static ArrayList<MemberData> mMemExpertsAllList = new ArrayList<MemberData>();
	public static ArrayList<MemberData> mAttentionExpertsAllList = new ArrayList<MemberData>();
	
	public static boolean isNull() {
		return instance == null;
	}
	
	public static synchronized void clearData() {
		if(!isNull()) 	
		instance = null;
	}
	
	public static synchronized FindExpertActivityData getInstance() {
		if(instance == null) 
			instance = new FindExpertActivityData();
		return instance;
	}
	
	/**
	 * Replaces all six static references with the passed lists without copying them, so later
	 * changes made through the caller's lists show up here, and null arguments are stored as null.
	 */
	public static void setInstance(
			String mDepgroupid ,
			ArrayList<TitleTopCenterData> mDeparLocalGroup,		
			ArrayList<DepartmentData>     mSubDepartList ,
			ArrayList<DepartmentData>     mProfessionalList,
			ArrayList<MemberData> mMemExpertsAllList,
			ArrayList<MemberData>         mAttentionExpertsAllList
			) {
		// Called only so that isNull turns false afterwards; the returned instance is not used.
		getInstance();
		FindExpertActivityData.mDepgroupid = mDepgroupid;
		FindExpertActivityData.mDeparLocalGroup = mDeparLocalGroup;
		FindExpertActivityData.mSubDepartList = mSubDepartList;
		FindExpertActivityData.mProfessionalList = mProfessionalList;
		FindExpertActivityData.mMemExpertsAllList = mMemExpertsAllList;
		FindExpertActivityData.mAttentionExpertsAllList = mAttentionExpertsAllList;
	}
	
	public static void  setDepGroupId(String  mDepgroupid) {
		getInstance();
		FindExpertActivityData.mDepgroupid=mDepgroupid;
	}
	
	public static void  setMemExpertList(ArrayList<MemberData>  mMemExpertsAllList) {
		getInstance();
		FindExpertActivityData.mMemExpertsAllList = mMemExpertsAllList;
	}
	
	public static void  setAttentionExpertList(ArrayList<MemberData>  mAttentionExpertsAllList) {
		getInstance();
		FindExpertActivityData.mAttentionExpertsAllList = mAttentionExpertsAllList;
	}
}
