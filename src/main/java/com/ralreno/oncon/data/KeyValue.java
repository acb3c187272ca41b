/*
 * Serializable type and value string pair; the constructor sets both to empty strings, not null.
 */
package com.ralreno.oncon.data;

import java.io.Serializable;

public class KeyValue implements Serializable {
    private static final long serialVersionUID = 1L;

    public String type;
    public String value;
    public KeyValue() {
	type = "";
	value = "";
    }
}
