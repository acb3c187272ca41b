/*
 * Maps a network type to a Fastdfs implementation: HTTP gives FastdfsHttp, and the context is not
 * used.
 */
package com.ralreno.oncon.api.core.util.fastdfs;

import android.content.Context;

public class FastdfsFactory {
    public enum NetworkType {HTTP};
    public static Fastdfs create(Context ctx, NetworkType type) {
        switch(type) {
        case HTTP:
            return new FastdfsHttp();
        }

        return null;
    }
}
