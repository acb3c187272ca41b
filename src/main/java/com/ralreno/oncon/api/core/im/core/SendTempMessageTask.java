/*
 * Sends one staged message from core.tempMessageHashMap on a worker thread that it turns into a
 * looper thread. It marks the message draft, can store or update it in IMDataDB, and notifies
 * every send listener. With a network up it passes the message to core.sendMessage, either at once
 * or from the finish callbacks of one or two SIXmppMessage file uploads. For some attachment types
 * it also posts a delayed OnconIMCoreSendErrorTask whose delay grows with file size, then enters
 * Looper.loop() so that post can run. With no network it reports an error, drops the staged entry
 * and returns without looping.
 */
package com.ralreno.oncon.api.core.im.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppMessage.ContentType;
import com.ralreno.oncon.api.SIXmppMessage.SendStatus;
import com.ralreno.oncon.api.SIXmppSendMessageListener;
import com.ralreno.oncon.api.SIXmppThreadInfo.Type;
import com.ralreno.oncon.api.core.im.data.Constants;
import com.ralreno.oncon.api.core.im.data.IMDataDB;

import java.io.File;
import java.util.Iterator;

class SendTempMessageTask implements Runnable{
    final OnconIMCore core;

    private final String packetid;
    private final boolean needDB;
    private final Type mtype;
    private final boolean isForward;
    private final boolean needGroupRejoin;

    /**
     * mtype is the thread type used for storage and sending; needGroupRejoin is passed unchanged
     * to every core.sendMessage call.
     */
    SendTempMessageTask(OnconIMCore core, String packetid, boolean needDB, Type mtype, boolean isForward, boolean needGroupRejoin) {
        this.core = core;
        this.packetid = packetid;
        this.needDB = needDB;
        this.mtype = mtype;
        this.isForward = isForward;
        this.needGroupRejoin = needGroupRejoin;
    }

    public void run() {
        // Looper.prepare() is called unconditionally, so this task needs a thread that has no
        // looper yet; Android throws if the thread already has one.
        Looper.prepare();
        SystemClock.
                sleep(500);
        // The entry is read after the 500 ms pause, so it must already be in the map under
        // packetid by then.
        SIXmppMessage message = core.tempMessageHashMap.get(this.packetid);
        message.setStatus(SendStatus.STATUS_DRAFT);
        // When needDB is false, nothing is written to IMDataDB, but listeners are still notified
        // of the draft status.
        if(this.needDB) {
            IMDataDB db = IMDataDB.getInstance();
            SIXmppMessage querymsg = db.queryMessageOfThreadById(message.getTo(), message.getId());
            if (querymsg == null) {
                // A comma-separated recipient overrides mtype and is stored as Type.BATCH;
                // otherwise the caller's mtype is used.
                if (message.getTo().indexOf(",") >= 0) {
                    db.insertMessage(message.getTo(), message.getTo(), message, Type.BATCH);
                }
                else {
                    db.insertMessage(message.getTo(), message.getTo(), message, this.mtype);
                }
            }
            else {
                db.updateMessage(message.getTo(), message);
            }
        }

        Iterator iterator = core.mSendMessageListeners.iterator();

        while(iterator.hasNext()) {
            SIXmppSendMessageListener temp = (SIXmppSendMessageListener)iterator.next();
            temp.statusChanged(message);
        }

        // The message counts as connected if either the mobile or the Wi-Fi check returns true.
        boolean isConnect = core.mNetworkStatusCheck.checkMobileNetStatus() || this.core.mNetworkStatusCheck.checkWifiNetStatus() ? true : false;
        if(!isConnect) {
            core.sendMessageError(message.getTo(), message.getId());
            // This offline path removes the staged entry itself and never calls Looper.loop(), so
            // run() returns right away.
            core.tempMessageHashMap.remove(this.packetid);
        }
        else {
            ContentType type = message.getContentType();

            // These content types carry no file to upload, so they are sent with success=true;
            // isForward sends any type this way, skipping all uploads.
            if(ContentType.TYPE_TEXT == type || ContentType.TYPE_LOC == type || ContentType.TYPE_DYN_EXP  == type
                    || ContentType.TYPE_MUSIC == type || ContentType.TYPE_PUBLICACCOUNT_NAMECARD == type || ContentType.TYPE_IMAGE_TEXT == type
                    || ContentType.TYPE_LINK_MSG == type || ContentType.TYPE_SHAKE == type || this.isForward) {
                core.sendMessage(this.packetid, true, mtype, needGroupRejoin);
            }
            else if(type == ContentType.TYPE_IMAGE) {
                // The success flag from the upload callback becomes the success argument of
                // sendMessage, so a failed upload reaches the core as a failed send.
                message.sendImageFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                    @Override
					public void onSendFileFinish(boolean isSuccess) {
                        core.sendMessage(SendTempMessageTask.this.packetid, isSuccess, mtype, needGroupRejoin);
                    }
                });
            }
            else if(type == ContentType.TYPE_AUDIO) {
                message.sendAudioFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                    @Override
					public void onSendFileFinish(boolean isSuccess) {
                        core.sendMessage(SendTempMessageTask.this.packetid, isSuccess, mtype, needGroupRejoin);
                    }
                });
            }
            else if(type == ContentType.TYPE_VIDEO) {
                // Two uploads in sequence: the video file is sent only from the image upload's
                // callback, and the flag passed to sendMessage is the video upload's own result.
                message.sendImageFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                    @Override
					public void onSendFileFinish(boolean isSuccess) {
                        message.sendVideoFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                            @Override
							public void onSendFileFinish(boolean isSuccess) {
                                core.sendMessage(SendTempMessageTask.this.packetid, isSuccess, mtype, needGroupRejoin);
                            }
                        });
                    }
                });
            }
            else if(type == ContentType.TYPE_TALK_PIC) {
                // Image first, then audio; sendMessage runs only after the audio callback, with
                // that callback's flag.
                message.sendImageFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                    @Override
					public void onSendFileFinish(boolean isSuccess) {
                        message.sendAudioFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                            @Override
							public void onSendFileFinish(boolean isSuccess) {
                                core.sendMessage(SendTempMessageTask.this.packetid, isSuccess, mtype, needGroupRejoin);
                            }
                        });
                    }
                });
            }
            else if(type == ContentType.TYPE_SNAP_PIC) {
                message.sendImageFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                    @Override
					public void onSendFileFinish(boolean isSuccess) {
                        core.sendMessage(SendTempMessageTask.this.packetid, isSuccess, mtype, needGroupRejoin);
                    }
                });
            }
            else if(ContentType.TYPE_FILE == type) {
                message.sendFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                    @Override
					public void onSendFileFinish(boolean isSuccess) {
                        core.sendMessage(SendTempMessageTask.this.packetid, isSuccess, mtype, needGroupRejoin);
                    }
                });
            }
            else if(ContentType.TYPE_YINWEN_MSG == type) {
                // The subtype is read as a string: subtypes 1, 2, 6 and 7 are sent directly, 3 to
                // 5 upload first, and any other or missing subtype sends nothing.
                String yiwen_subtype = message.getYiwenMap().get("subtype");
                if("1".equals(yiwen_subtype)) {
                    core.sendMessage(this.packetid, true, mtype, needGroupRejoin);
                }
                else if("2".equals(yiwen_subtype)) {
                    core.sendMessage(this.packetid, true, mtype, needGroupRejoin);
                } else if("3".equals(yiwen_subtype)) {  // 3:图片
                    message.sendImageFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                        @Override
						public void onSendFileFinish(boolean isSuccess) {
                            core.sendMessage(SendTempMessageTask.this.packetid, isSuccess, mtype, needGroupRejoin);
                        }
                    });
                } else if("4".equals(yiwen_subtype)) {  // 4:语音
                    message.sendAudioFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                        @Override
						public void onSendFileFinish(boolean isSuccess) {
                            core.sendMessage(SendTempMessageTask.this.packetid, isSuccess, mtype, needGroupRejoin);
                        }
                    });
                } else if("5".equals(yiwen_subtype)) {  // 5:视频
                    message.sendImageFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                        @Override
						public void onSendFileFinish(boolean isSuccess) {
                            message.sendVideoFile(core.mContext, new SIXmppMessage.OnSendFileFinishListener() {
                                @Override
								public void onSendFileFinish(boolean isSuccess) {
                                    core.sendMessage(SendTempMessageTask.this.packetid, isSuccess, mtype, needGroupRejoin);
                                }
                            });
                        }
                    });
                } else if("6".equals(yiwen_subtype)) {
                    core.sendMessage(this.packetid, true, mtype, needGroupRejoin);
                } else if("7".equals(yiwen_subtype)) {
                    core.sendMessage(this.packetid, true, mtype, needGroupRejoin);
                }
            }

            // delay in seconds before the send timeout check, scaled by file size
            int file_size = 15;
            try {
                // Only image, audio, talk-pic, snap-pic and file messages get a delayed post here;
                // text-like, video and yinwen messages post none, though Looper.loop() still runs.
                if(ContentType.TYPE_IMAGE == type) {
                    // Worked example: a 240 KB image gives 240 / 12 = 20, doubled to 40, plus 15 =
                    // 55 seconds; integer division makes anything under 12 KB add nothing.
                    file_size = (int) (15 + ((new File(message.getImagePath()).length()) / 1024 / 12) * 2);
                    // new Handler() binds to the looper prepared at the top of run(), so the
                    // posted task runs on this thread only once Looper.loop() is running.
                    new Handler().postDelayed(new OnconIMCoreSendErrorTask(this, message), file_size * 1000);
                }
                if(ContentType.TYPE_AUDIO == type) {
                    // Audio gets no doubling: 120 KB gives 120 / 12 = 10, plus 15 = 25 seconds.
                    file_size = (int) (15 + (new File(message.getAudioPath()).length()) / 1024 / 12);
                    new Handler().postDelayed(new OnconIMCoreSendErrorTask(this, message), file_size * 1000);
                }
                if(ContentType.TYPE_TALK_PIC == type) {
                    int img_size = (int) (15 + ((new File(message.getImagePath()).length()) / 1024 / 12) * 2);
                    int voice_size = (int) (15 + (new File(message.getAudioPath()).length()) / 1024 / 12);
                    // Each part carries its own 15-second base, so a talk-pic delay is at least 30
                    // seconds.
                    file_size = (img_size + voice_size);
                    new Handler().postDelayed(new OnconIMCoreSendErrorTask(this, message), file_size * 1000);
                }
                if(ContentType.TYPE_SNAP_PIC == type) {
                    file_size = (int) (15 + ((new File(message.getImagePath()).length()) / 1024 / 12) * 2);
                    new Handler().postDelayed(new OnconIMCoreSendErrorTask(this, message), file_size * 1000);
                }
                if(ContentType.TYPE_FILE == type) {
                    // The file delay uses the image path and no doubling, so 1 second is added per
                    // 12 KB.
                    file_size = (int) (15 + ((new File(message.getImagePath()).length()) / 1024 / 12));
                    new Handler().postDelayed(new OnconIMCoreSendErrorTask(this, message), file_size * 1000);
                }
            } catch (Exception e) {
                Log.e(Constants.LOG_TAG, e.getMessage(), e);
                core.sendMessageError(message.getTo(), message.getId());
            }
            // Looper.loop() blocks this thread until its looper is quit, and dispatches the
            // delayed post above when it falls due.
            Looper.loop();
        }
    }
}
