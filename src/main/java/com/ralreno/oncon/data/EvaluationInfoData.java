/*
 * Carries evaluation settings as plain serializable strings: a minimum and maximum score, a level,
 * a message and a clickable flag, each with a getter and setter that do no validation or
 * conversion.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class EvaluationInfoData implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Scores are kept as text and are null until set, so callers must parse them before comparing.
	 */
	private String maxscore ;
    private String iscanclick ;
    private String minscore ;
    private String estimate_level ;
    private String evaluation_msg ;
    
	public String getMaxscore() {
		return maxscore;
	}
	public void setMaxscore(String maxscore) {
		this.maxscore = maxscore;
	}
	public String getIscanclick() {
		return iscanclick;
	}
	public void setIscanclick(String iscanclick) {
		this.iscanclick = iscanclick;
	}
	public String getMinscore() {
		return minscore;
	}
	public void setMinscore(String minscore) {
		this.minscore = minscore;
	}
	public String getEstimate_level() {
		return estimate_level;
	}
	public void setEstimate_level(String estimate_level) {
		this.estimate_level = estimate_level;
	}
	public String getEvaluation_msg() {
		return evaluation_msg;
	}
	public void setEvaluation_msg(String evaluation_msg) {
		this.evaluation_msg = evaluation_msg;
	}
}
