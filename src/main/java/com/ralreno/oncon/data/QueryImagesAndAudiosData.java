/*
 * Serializable attachment row that ties an attachment id, URL and type to a question id, plus a
 * key-value pair.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class QueryImagesAndAudiosData implements Serializable{
	public String ATTACHMENT_ID;
	
	public String ATTACHMENT_URL;

	public String ATTACHMENT_TYPE;
	
	public String QUESTION_ID;
	
	public KeyValue keyValue;


	public QueryImagesAndAudiosData() {
	}

}
