/*
 * Plain holder for one user hit from searchSongs called with type "usr". Every field is the raw
 * string the server sent, including the numeric counts.
 */
package unnamed;

/**
 * 搜索用户
 */
public final class SearchUser {
    String resourceId;
    String title;
    String type;
    String status;
    String tag;
    String userId;
    String nickName;
    String logo;
    String content;
    String createTime;
    String userType;
    String songCount;
    String songAlbumCount;
    String followerCount;

    @Override
    public String toString() {
        // Each value appears twice, under its own name and again under a getter-style label. These
        // are followed by the class, the identity hash code and Object's default toString.
        return "SearchUser [resId=" + resourceId + ", title=" + title + ", type=" + type + ", status=" + status + ", tag=" + tag + ", userId=" + userId + ", nickName=" + nickName + ", logo=" + logo + ", content=" + content + ", createTime=" + createTime + ", userType=" + userType + ", songCount="
                + songCount + ", songAlbumCount=" + songAlbumCount + ", followerCount=" + followerCount + ", getResId()=" + resourceId + ", getTitle()=" + title + ", getType()=" + type + ", getStatus()=" + status + ", getTag()=" + tag + ", getUserId()="
                + userId + ", getNickName()=" + nickName + ", getLogo()=" + logo + ", getContent()=" + content + ", getCreateTime()=" + createTime + ", getUserType()=" + userType + ", getSongCount()=" + songCount + ", getSongAlbumCount()=" + songAlbumCount
                + ", getFollowerCount()=" + followerCount + ", getClass()=" + String.valueOf(getClass()) + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
    }
}
