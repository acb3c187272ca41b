/*
 * Serializable holder for one news message: a lead item described by a brief, a full-text link and
 * an image link, plus a list of further NewsItem entries and a count string for them. The private
 * fields go through getters and setters, while title, content, source and timestamp are public and
 * set directly. Only setters exist for type, newsId and newsName, so those values are stored but
 * are read back only through toString.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class NewsBean implements Serializable {
    
    private String type; //消息类型
    
    private String newsId; //咨询ID
    
    private String newsName; //咨询名称
    
    private String briefBig; //第一条多图文简介
    
    private String wholeUrlBig; //第一条多图文全文链接
    
    private String imageUrlBig; //第一条多图文图片链接
    
    /**
     * These four public fields have no accessors, and toString leaves them out.
     */
    public String title;
    public String content;
    public String source;
    public long timestamp;
    
    /**
     * This is kept as a string, not a number, and nothing here checks it against the size of
     * extraList.
     */
    private String extraCount; //多图文个数
    
    private String msgId; //消息ID
    
    /**
     * This stays null until setExtraList is called, and the list passed in is kept as the same
     * object, not copied.
     */
    private List<NewsItem> extraList; //其他新闻list

    /**
     * @return the msgId
     */
    public final String getMsgId() {
        return msgId;
    }

    /**
     * @param msgId the msgId to set
     */
    public final void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * @return the extraList
     */
    public final List<NewsItem> getExtraList() {
        return extraList;
    }

    /**
     * @param extraList the extraList to set
     */
    public final void setExtraList(List<NewsItem> extraList) {
        this.extraList = extraList;
    }

    /**
     * @param newsId the newsId to set
     */
    public final void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    /**
     * @param newsName the newsName to set
     */
    public final void setNewsName(String newsName) {
        this.newsName = newsName;
    }

    /**
     * @param type the type to set
     */
    public final void setType(String type) {
        this.type = type;
    }
    
    /**
     * @return the briefBig
     */
    public final String getBriefBig() {
        return briefBig;
    }

    /**
     * @param briefBig the briefBig to set
     */
    public final void setBriefBig(String briefBig) {
        this.briefBig = briefBig;
    }

    /**
     * @return the wholeUrlBig
     */
    public final String getWholeUrlBig() {
        return wholeUrlBig;
    }

    /**
     * @param wholeUrlBig the wholeUrlBig to set
     */
    public final void setWholeUrlBig(String wholeUrlBig) {
        this.wholeUrlBig = wholeUrlBig;
    }

    /**
     * @return the imageUrlBig
     */
    public final String getImageUrlBig() {
        return imageUrlBig;
    }

    /**
     * @param imageUrlBig the imageUrlBig to set
     */
    public final void setImageUrlBig(String imageUrlBig) {
        this.imageUrlBig = imageUrlBig;
    }

    /**
     * @return the extraCount
     */
    public final String getExtraCount() {
        return extraCount;
    }

    /**
     * @param extraCount the extraCount to set
     */
    public final void setExtraCount(String extraCount) {
        this.extraCount = extraCount;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public final String toString() {
        // The id entry prints newsId and the name entry prints newsName; receiveTime is always
        // printed as null because no such field exists here. The extraList entry uses the list's
        // own toString, so it shows each NewsItem's toString.
        return "NewsBean [type=" + type + ", id=" + newsId + ", name="
                + newsName + ", briefBig=" + briefBig + ", wholeUrlBig="
                + wholeUrlBig + ", imageUrlBig=" + imageUrlBig
                + ", receiveTime=" + null + ", extraCount="
                + extraCount + ", msgId=" + msgId + ", extraList=" + extraList + "]";
    }

}
