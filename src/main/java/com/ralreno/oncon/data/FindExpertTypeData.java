/*
 * Public-field holder for a named type with an image id, a total count and a notice count.
 */
package com.ralreno.oncon.data;

public class FindExpertTypeData {
    public String  total_count;
    public int image;
    public String  name;
    public int notice_count;
    public String type;
}
