/*
 * A plain upload record whose fields are public and unchecked; fileType is meant to hold one of
 * the four constants below.
 */
package com.ralreno.oncon.api.core.util.fastdfs;

/**
 * One file to upload: its local path, its kind, and the file id the server gives back.
 */
public class FastData {
    public static final int IMAGE_TYPE = 0;
    public static final int AUDIO_TYPE = 1;
    public static final int VODIO_TYPE = 2;
    public static final int SCAN_TYPE = 3;

    public String localfilePath;
    public String remotefilePath;
    public int fileType;
}
