/*
 * Pairs a list of tab entries with a separate count; the list starts empty and the count at zero.
 */
package com.ralreno.oncon.data;

import java.util.ArrayList;

public class QuestionListAndCountData {

	public ArrayList<ImlistQuestionTabListData> questionsTabListDatas = new ArrayList<ImlistQuestionTabListData>();
	public int count = 0;
	public QuestionListAndCountData() {
	
	}
}
