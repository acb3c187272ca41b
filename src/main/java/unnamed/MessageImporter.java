/*
 * Restores a zipped message backup into the local IM store. importFile unpacks the archive into
 * ZipUtils.msgZipPath and reads p2p.txt, group.txt or both, according to ImportType. It turns each
 * parsed line into an SIXmppMessage, syncs it as a one-to-one or group message, and keeps the
 * newest message for each conversation partner. The ImportCallback then gets that map on success,
 * or an error signal on a zip or I/O failure. The temporary directory and the parsed lists are
 * cleared afterwards.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.core.im.core.OnconIMCore;
import com.ralreno.oncon.api.core.im.core.OnconIMMessageFromTxt;
import com.ralreno.oncon.api.core.im.data.MessageForTxtFile;
import com.ralreno.oncon.data.AccountData;
import com.umeng.common.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipException;

public final class MessageImporter {

    public interface ImportCallback {

        void onImportError();

        void onImportSuccess(HashMap<String, SIXmppMessage> lastMessages);
    }

    /**
     * Chooses which extracted text files importFile reads: p2p.txt, group.txt or both.
     */
    public enum ImportType {
        P2P, GROUP, ALL
    }

    private ImportCallback callback;
    private ArrayList<MessageForTxtFile> p2pTxtMessages = new ArrayList<MessageForTxtFile>();
    private ArrayList<MessageForTxtFile> groupTxtMessages = new ArrayList<MessageForTxtFile>();
    /**
     * Maps partner number to the newest imported message and is passed to onImportSuccess. It is
     * never cleared, so it carries over between imports on the same instance.
     */
    private HashMap<String, SIXmppMessage> lastMessages = new HashMap<String, SIXmppMessage>();
    private String contactNumber = "";

    public MessageImporter(Context context, ImportCallback callback) {
        this.callback = callback;
    }

    /**
     * The key is the sender when the bound number is the recipient, and otherwise the recipient.
     * An existing key is replaced only by a strictly newer time.
     */
    private void updateLatestMessage(SIXmppMessage lastMsg) {
        if (AccountData.getInstance().getBindphonenumber().equals(lastMsg.getTo()))
            contactNumber = lastMsg.getFrom();
        else
            contactNumber = lastMsg.getTo();

        if (lastMessages != null)
            if (lastMessages.containsKey(contactNumber)) {
                if (lastMessages.get(contactNumber).getTime() < lastMsg.getTime()) {
                    lastMessages.put(contactNumber, lastMsg);
                }
            } else {
                lastMessages.put(contactNumber, lastMsg);
            }
    }

    public final void importFile(File file, ImportType type) {
        try {
            // Entries starting with p2p_/P2P_ or group_/GROUP_ are saved as p2p.txt and group.txt,
            // which are the names read below.
            ZipUtils.unzipFile(file.getAbsolutePath(), ZipUtils.msgZipPath, true);
            Log.d("com.ralreno.yiwen_expert", new StringBuilder().append("unzip is true").toString());

            if (type == ImportType.P2P) {
                p2pTxtMessages = readMessagesFromTxt(new StringBuilder().append(ZipUtils.msgZipPath).append("p2p.txt").toString());
            } else if (type == ImportType.GROUP) {
                groupTxtMessages = readMessagesFromTxt(new StringBuilder().append(ZipUtils.msgZipPath).append("group.txt").toString());
            } else if (type == ImportType.ALL) {
                p2pTxtMessages = readMessagesFromTxt(new StringBuilder().append(ZipUtils.msgZipPath).append("p2p.txt").toString());
                groupTxtMessages = readMessagesFromTxt(new StringBuilder().append(ZipUtils.msgZipPath).append("group.txt").toString());
            }

            // A missing or unreadable text file makes readMessagesFromTxt return null, so that
            // kind is skipped and success is still reported.
            if (p2pTxtMessages != null) {
                for (MessageForTxtFile txtMsg : p2pTxtMessages) {
                    if (txtMsg == null) {
                        continue;
                    }

                    SIXmppMessage sMsg = OnconIMMessageFromTxt.createSIXmppFromTxt(txtMsg);
                    // Messages the converter cannot build, or whose content type is null, are
                    // skipped: they are neither synced nor counted as latest.
                    if (sMsg != null && sMsg.getContentType() != null) {
                        OnconIMCore.getInstance().syncMsg(sMsg, SIXmppThreadInfo.Type.P2P, false);
                        updateLatestMessage(sMsg);
                    }
                }
            }

            if (groupTxtMessages != null) {
                for (MessageForTxtFile txtMsg : groupTxtMessages) {
                    if (txtMsg == null) {
                        continue;
                    }

                    SIXmppMessage sMsg = OnconIMMessageFromTxt.createSIXmppFromTxt(txtMsg);
                    if (sMsg != null && sMsg.getContentType() != null) {
                        // Group messages are synced with the GROUP thread type and true as the
                        // last flag, while the P2P loop passes false.
                        OnconIMCore.getInstance().syncMsg(sMsg, SIXmppThreadInfo.Type.GROUP, true);
                        updateLatestMessage(sMsg);
                    }
                }
            }

            callback.onImportSuccess(lastMessages);

            // cleanup runs here and again in finally; the second pass finds nothing left to
            // delete.
            cleanup();
        } catch (ZipException e) {
            e.printStackTrace();
            callback.onImportError();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onImportError();
        } finally {
            cleanup();
        }
    }

    /**
     * 从txt文件中读取消息列表
     * 
     * @param msgTxtFilePath
     */
    private static ArrayList<MessageForTxtFile> readMessagesFromTxt(String msgTxtFilePath) {
        // Each non-empty line must hold exactly five ###-separated fields: time, message id,
        // sender, recipient and Base64 body.
        final File file = new File(msgTxtFilePath);
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(file));
            String record;
            ArrayList<MessageForTxtFile> list = new ArrayList<MessageForTxtFile>();

            while ((record = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(record)) {
                    final String[] fields = record.split("###");
                    // Lines with a different field count, or with sender "900", are dropped.
                    if (fields.length == 5 && !fields[2].equals("900")) {
                        MessageForTxtFile message = new MessageForTxtFile();
                        message.setTime(fields[0]);
                        message.setMessageId(fields[1]);
                        message.setFrom(fields[2]);
                        message.setTo(fields[3]);
                        if (!TextUtils.isEmpty(fields[4])) {
                            // The body is Base64-decoded and turned into a String with the
                            // platform default charset.
                            byte[] body = Base642.decode(fields[4]);
                            String content = new String(body);
                            message.setBody(content);
                        } else {
                            message.setBody("");
                        }
                        list.add(message);
                    }
                }
            }
            // The finally block closes the reader again, which has no effect on an already closed
            // BufferedReader.
            reader.close();
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            // Any read failure, including a missing file, gives null rather than an empty list.
            return null;
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                }
        }
    }

    /**
     * 清除临时目录下的文件
     * 
     * @param delParentDir
     * @return 是否遇到过子目录
     */
    private static boolean clearDirectory(String delParentDir) {
        // Deletes plain files directly under the directory and recurses into subdirectories, but
        // leaves the directories themselves in place. Returns true if any subdirectory was found;
        // a missing path or a non-directory returns false.
        File file;
        boolean bcalstatusfile = false;
        File df = new File(delParentDir);

        if (df.exists() && df.isDirectory()) {
            String[] tempList = df.list();
            for (int i = 0; i < tempList.length; i++) {
                // Avoids a doubled separator when the path already ends with one, as msgZipPath
                // does.
                if (delParentDir.endsWith(File.separator)) {
                    file = new File(delParentDir + tempList[i]);
                } else {
                    file = new File(delParentDir + File.separator + tempList[i]);
                }
                if (file.isFile()) {
                    file.delete();
                }
                if (file.isDirectory()) {
                    clearDirectory(new StringBuilder().append(delParentDir).append("/").append(tempList[i]).toString());
                    bcalstatusfile = true;
                }
            }
        }
        return bcalstatusfile;
    }

    /**
     * 清除
     */
    private void cleanup() {
        // Removing the extracted files stops a later import from picking up an old p2p.txt or
        // group.txt that its archive lacks.
        clearDirectory(ZipUtils.msgZipPath); // 删除临时目录下的消息备份文件

        // Lists are nulled only when non-empty; empty lists stay allocated, which the null checks
        // in importFile allow.
        if (p2pTxtMessages != null && p2pTxtMessages.size() > 0) {
            p2pTxtMessages.clear();
            p2pTxtMessages = null;
        }
        if (groupTxtMessages != null && groupTxtMessages.size() > 0) {
            groupTxtMessages.clear();
            groupTxtMessages = null;
        }
    }
}
