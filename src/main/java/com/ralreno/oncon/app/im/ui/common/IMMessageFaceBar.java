/*
 * Builds a paged emoticon picker. init clears the account's FaceHelper table and reloads the
 * default faces from exprfile.txt. setup then creates one GridView page and one indicator dot for
 * each face class of type "1". Each page gets its own FaceAdapter, wired to a group chat, a
 * one-to-one chat or a batch chat by session type and given the shared EditText and chat history.
 * setExtraInfo must come before setup for the question id to reach the adapters, while
 * setFaceListener and refresh act only on the adapter of the last page built.
 */
package com.ralreno.oncon.app.im.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.data.AccountData;
import com.ralreno.oncon.data.GifFaceData;
import com.ralreno.oncon.data.db.FaceHelper;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ChatSession;
import unnamed.FaceAdapter;
import unnamed.FaceBarPageListener;
import unnamed.FileUtils;
import unnamed.ImManager;
import unnamed.ViewPagerAdapter;

public class IMMessageFaceBar extends LinearLayout {

    private ViewPager viewPager;
    public LinearLayout indicatorLayout;
    private FaceAdapter adapter;
    public int pageCount;
    private String extraInfo;
    private ChatSession.SessionType chatType;
    private String chatId;
    private FaceHelper faceHelper;
    private ArrayList<View> pages;
    private ArrayList<GifFaceData> faces;
    /**
     * Attached to the pager as the last step of setup.
     */
    private ViewPager.OnPageChangeListener pageListener = new FaceBarPageListener(this);

    @SuppressLint("NewApi")
    public IMMessageFaceBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.extraInfo = "";
        this.pages = new ArrayList<View>();
        init();
    }

    public IMMessageFaceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.extraInfo = "";
        this.pages = new ArrayList<View>();
        init();
    }

    public IMMessageFaceBar(Context context) {
        super(context);
        this.extraInfo = "";
        this.pages = new ArrayList<View>();
        init();
    }


    private void init() {

        LayoutInflater
                .from(getContext()).inflate(
                R.layout.app_im_message_facebar, this);

        faceHelper = FaceHelper.getInstance(AccountData.getInstance()
                .getUsername());
        // Every stored face is deleted before the defaults are reloaded, so each new bar rebuilds
        // the table from exprfile.txt.
        faceHelper.delAll();
        FaceHelper.getAllDefaultFace(FileUtils.getPath("exprfile.txt"), faceHelper.db,
                true);

        // One entry per face class; its size becomes the number of pages and dots.
        faces = faceHelper.findClassCountByType("1");
        viewPager = (ViewPager) findViewById(R.id.vPager);
        indicatorLayout = (LinearLayout) findViewById(R.id.vPager_pointer);

        findViewById(R.id.face_delete_iv);
        findViewById(R.id.face_send_tv);
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setup(ChatSession.SessionType chatType, String chatId,
                            ArrayList<SIXmppMessage> chatHistory, EditText editText) {

        this.chatType = chatType;
        this.chatId = chatId;

        // Used as a 13-pixel left margin for every indicator dot.
        int index = 13;
        LinearLayout.LayoutParams faceParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        faceParams.leftMargin = index;

        // Pages go into pages and dots into indicatorLayout without clearing them first, so each
        // call to setup adds a full set.
        pageCount = faces.size();

        for (int i = 0; i < pageCount; ++i) {

            GridView page = new GridView(getContext());

            // Compares ordinals of ChatSession.SessionType with SIXmppThreadInfo.Type, so the
            // match depends on how the two enums order their constants. A type matching none of
            // the three keeps the previous page's adapter, or null on the first page.
            if (SIXmppThreadInfo.Type.GROUP.ordinal() == this.chatType.ordinal()) {
                this.adapter = new FaceAdapter(getContext(), faces.get(i).getClass_name(),
                        chatHistory, AccountData.getInstance().getBindphonenumber(),
                        SIXmppThreadInfo.Type.GROUP, editText, i);
                this.adapter.setGroupChat(ImManager.getInstance().connection.getGroupChatManager().createChat(this.chatId));
                this.adapter.setChatTarget(this.chatId, chatType);
                this.adapter.setQuestionId(extraInfo);
            } else if (SIXmppThreadInfo.Type.P2P.ordinal() == this.chatType.ordinal()) {
                this.adapter = new FaceAdapter(getContext(), faces.get(i).getClass_name(),
                        chatHistory, AccountData.getInstance().getBindphonenumber(),
                        SIXmppThreadInfo.Type.P2P, editText, i);
                // P2P assigns questionId directly and group uses setQuestionId, while batch sets
                // no question id.
                this.adapter.questionId = extraInfo;
                this.adapter.setChat(ImManager.getInstance().connection.getChatManager().createChat(this.chatId));
                this.adapter.setChatTarget(this.chatId, chatType);
            } else if (SIXmppThreadInfo.Type.BATCH.ordinal() == this.chatType.ordinal()) {
                this.adapter = new FaceAdapter(getContext(), faces.get(i).getClass_name(),
                        chatHistory, AccountData.getInstance().getBindphonenumber(),
                        SIXmppThreadInfo.Type.BATCH, editText, i);
                this.adapter.setChat(ImManager.getInstance().connection.getChatManager().createChat(this.chatId));
                this.adapter.setChatTarget(this.chatId, chatType);
            }
            page.setAdapter(adapter);
            page.setCacheColorHint(0);
            page.setSelector(new ColorDrawable(0));
            // The first page shows five columns and later pages four.
            if (i == 0) {
                page.setNumColumns(5);
            } else {
                page.setNumColumns(4);
            }
            page.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            page.setVerticalSpacing(5);
            page.setVerticalFadingEdgeEnabled(false);
            page.setScrollBarStyle(0);
            pages.add(page);

            ImageView imv = new ImageView(getContext());
            imv.setLayoutParams(new LayoutParams(4, 4));
            // The first dot starts in the selected image, matching setCurrentItem(0) below.
            if (i == 0) {
                imv.setLayoutParams(faceParams);
                imv.setImageResource(R.drawable.ic_view_page_face_pointer_s);
            } else {
                imv.setLayoutParams(faceParams);
                imv.setImageResource(R.drawable.ic_view_page_face_pointer_n);
            }
            indicatorLayout.addView(imv);
        }
        ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(pageListener);

    }

    public final void setFaceListener(FaceAdapter.FaceChangeListener listener) {
        if (this.adapter != null) {
            this.adapter.setListener(listener);
        }
    }


    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
