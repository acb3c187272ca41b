/*
 * Starts the scanner screen and relays its result to one listener, using a single static instance.
 * getInstance creates an instance only when none exists, so the listener passed first stays in
 * place until clear() resets the field. returnOpenScan packs type and content into JSON and hands
 * it to that listener.
 */
package com.ralreno.core.util.js;

import android.content.Context;
import android.content.Intent;

import com.ralreno.oncon.barcode.core.CaptureActivity;

import java.io.Serializable;

import org.json.JSONObject;

public class OpenScan implements Serializable {
    private static final long serialVersionUID = 1L;

    private Context ctx;

    private OpenScanListener mOpenScanListener;

    public interface OpenScanListener {
        public void openScan(String result);
    }

    private static OpenScan instance;

    public static OpenScan getInstance(Context context, OpenScanListener listener) {
        if (instance == null) {
            instance = new OpenScan(context, listener);
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    private OpenScan(Context ctx, OpenScanListener listener) {
        this.ctx = ctx;
        this.mOpenScanListener = listener;
    }

    /**
     * 打开扫一扫界面
     */
    public void openScan() {

        Intent intent = new Intent(ctx, CaptureActivity.class);
        intent.putExtra("dealCode", false);
        ctx.startActivity(intent);
    }

    /**
     * 回调扫描结果
     *
     * @param type
     * @param content
     */

    public void returnOpenScan(String type, String content) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", type);
            // For example, type "qr" and content "abc" give {"type":"qr","content":"abc"}. Any
            // exception, including one thrown by the listener, is silently dropped.
            object.put("content", content);

            if (mOpenScanListener != null) {
                mOpenScanListener.openScan(object.toString());
            }
        } catch (Exception e) {
        }
    }

}
