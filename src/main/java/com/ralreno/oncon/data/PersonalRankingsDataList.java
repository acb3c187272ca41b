/*
 * Holds four ranking lists for one screen.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

/* 后台定义的界面实体类
 * 包含四个类:1.速度排名 2.专业排行 3.暖心排行 4.成就排行
 * */
public class PersonalRankingsDataList {
	/**
	 * Each list is created empty at construction, so callers can add entries without null checks
	 * unless a list field is reassigned.
	 */
	public ArrayList<PersonalRankingsData> speedList = new ArrayList<PersonalRankingsData>(); // 速度排名列表
	public ArrayList<PersonalRankingsData> professionalList = new ArrayList<PersonalRankingsData>(); // 专业排名列表
	public ArrayList<PersonalRankingsData> warmList = new ArrayList<PersonalRankingsData>(); // 暖心排名列表
	public ArrayList<PersonalRankingsData> achievementList = new ArrayList<PersonalRankingsData>(); // 成就排名列表

	public PersonalRankingsDataList() {
		
	}
}
