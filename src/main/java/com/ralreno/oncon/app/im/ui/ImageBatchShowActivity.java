/*
 * Shows image messages full screen in a ViewPager, one NetImageView per image. With "isNewMeg" it
 * shows the single serialized message from the "msg" extra. Otherwise it loads the image messages
 * of a conversation, or of one thread in it, and opens on the one whose id matches "msgId". Only
 * the current page loads at first, and onPageSelected loads the others as the user swipes and
 * updates the "n/m" title. onDestroy recycles the bitmaps of all pages.
 */
package com.ralreno.oncon.app.im.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ralreno.oncon.activity.BaseActivity;
import com.ralreno.oncon.api.SIXmppMessage;
import com.ralreno.oncon.widget.NetImageView;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.oncon.widget.ViewPagerFixed;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageUtils;
import unnamed.MessageSessionManager;
import unnamed.StringUtils2;
import unnamed.ViewPagerAdapter2;

public class ImageBatchShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private String conversationId, messageId, questionId;
    private ArrayList<SIXmppMessage> messages;
    private TitleView titleView;
    private ViewPagerFixed viewPager;
    private ViewPagerAdapter2 pagerAdapter;
    private List<View> pageViews;
    /**
     * currentIndex is the zero-based index of the shown page; the title shows it plus one.
     */
    private int currentIndex;
    private int messageCount;
    private boolean singleMessageMode;
    private SIXmppMessage singleMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_batch_show);


        titleView = (TitleView) findViewById(R.id.title);
        viewPager = (ViewPagerFixed) findViewById(R.id.content);
        singleMessageMode = getIntent().getBooleanExtra("isNewMeg", false);

        if (singleMessageMode) {
            singleMessage = (SIXmppMessage) getIntent().getSerializableExtra("msg");
            if (singleMessage != null) {
                messageCount = 1;

                pageViews = new ArrayList<View>();


                currentIndex = 0;

                NetImageView imageView = new NetImageView(this);

                // A non-empty local image path is used directly; otherwise the source is
                // FILE_TEMP_DIC followed by the file id. The file id is passed in both cases.
                if (!StringUtils2.isNullOrEmpty(singleMessage.getImagePath())) {
                    imageView.setSource(singleMessage.getImagePath(), singleMessage.getImageFileId());
                } else {
                    imageView.setSource(SIXmppMessage.FILE_TEMP_DIC + singleMessage.getImageFileId(), singleMessage.getImageFileId());
                }

                pageViews.add(imageView);

                // In this mode messageCount is 1, so the title is always "1/1".
                titleView.setTitle((currentIndex + 1) + "/" + messageCount);

                pagerAdapter = new ViewPagerAdapter2(pageViews);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(currentIndex);
                ((NetImageView) pageViews.get(currentIndex)).load();

            }
        } else {
            Bundle bundle = getIntent().getExtras();
            conversationId = bundle.getString("onconId");
            messageId = bundle.getString("msgId");
            bundle.getString("localImgId");
            questionId = getIntent().getStringExtra("questionId");
            try {
                messages = new ArrayList<SIXmppMessage>();
                // A null questionId or "-999" loads every image message of the conversation; any
                // other value restricts the list to that thread.
                if (questionId != null) {
                    if ("-999".equals(questionId)) {
                        messages.addAll(MessageSessionManager.getInstance().getImageMessages(conversationId));
                    } else {
                        messages.addAll(MessageSessionManager.getInstance().getImageMessagesOfThread(conversationId,
                                questionId));
                    }
                } else {
                    messages.addAll(MessageSessionManager.getInstance().getImageMessages(conversationId));
                }
                messageCount = messages.size();
                pageViews = new ArrayList<View>();

                SIXmppMessage message = null;
                for (int i = 0; i < messageCount; i++) {
                    message = messages.get(i);

                    // If no id matches, currentIndex keeps its default 0 and the first image
                    // opens. For example, with ids a, b, c and msgId "b", currentIndex is 1 and
                    // the title reads "2/3".
                    if (messageId.equals(message.getId())) {
                        currentIndex = i;
                    }

                    NetImageView imageView = new NetImageView(this);
                    if (!StringUtils2.isNullOrEmpty(message.getImagePath())) {
                        imageView.setSource(message.getImagePath(), message.getImageFileId());
                    } else {
                        imageView.setSource(SIXmppMessage.FILE_TEMP_DIC + message.getImageFileId(), message.getImageFileId());
                    }

                    pageViews.add(imageView);
                }

                titleView.setTitle((currentIndex + 1) + "/" + messageCount);

                pagerAdapter = new ViewPagerAdapter2(pageViews);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(currentIndex);
                ((NetImageView) pageViews.get(currentIndex)).load();
            } catch (Throwable e) {
                // Any Throwable while building the pages ends in a toast instead of a crash. This
                // includes an empty list, where pageViews.get(currentIndex) throws.
                showToast(R.string.pic_load_failed);
            }
        }
        // The listener is attached after the initial setCurrentItem, so opening the screen does
        // not call onPageSelected; the first page was loaded explicitly above.
        viewPager.setOnPageChangeListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_TV_left: // 返回
                finish();
                break;
            case R.id.common_title_TV_right: // 把图片保存到本地
                // The file behind the current page is copied into ImageUtils.imagesDir. An empty
                // path skips the copy.
                String path = ((NetImageView) pageViews.get(currentIndex)).imagePath;
                if (!TextUtils.isEmpty(path)) {
                    ImageUtils.copyImageToDir(this, path, ImageUtils.imagesDir);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    public void onPageSelected(int arg0) {
        // Out-of-range indexes and the page already shown are ignored. For example, with 5 images,
        // swiping to index 2 loads that page and sets the title to "3/5". Returning to a page
        // later calls load again.
        if (arg0 >= 0 && arg0 <= messageCount - 1 && currentIndex != arg0) {
            ((NetImageView) pageViews.get(arg0)).load();
            currentIndex = arg0;
            titleView.setTitle((currentIndex + 1) + "/" + messageCount);
        }
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    protected void onDestroy() {
        // Every page's bitmap is recycled after super.onDestroy, and any exception during
        // recycling is ignored.
        super.onDestroy();
        try {
            // 回收大图
            if (pageViews != null) {
                for (View view : pageViews) {
                    ((NetImageView) view).recycleBitmap();
                }
            }
        } catch (Exception e) {
        }
    }

}
