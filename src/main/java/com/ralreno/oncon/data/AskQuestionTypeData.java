/*
 * Holds one question type's display fields as public fields, with click starting as true.
 */
package com.ralreno.oncon.data;

public class AskQuestionTypeData {
    public String type;
    public String name;
    public int image;
    public int notice_count;
    public boolean click = true;
    public String total_count;
}
