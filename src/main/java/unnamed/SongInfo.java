/*
 * Plain data holder for one song's details. Every field is a String, counts, price, scores and
 * creation time included, so callers must parse numeric values themselves. The fields are
 * package-private and have no getters or setters, so classes in this package read and write them
 * directly.
 */
package unnamed;

public final class SongInfo {
	String songId;//歌曲id
	String typeId;//歌曲类型
	String userId;//用户id
	String nickName;//用户昵称
	String title;//音乐标题
	String songDescn;//音乐描述
	String savePath;//音乐保存路径
	String tag;//歌曲标签
	String viewSum;//歌曲浏览次数
	String trySum;//歌曲试听次数
	String shareSum;//歌曲分享次数
	String downloadSum;//歌曲下载次数
	String collectSum;//歌曲收藏次数
	String createTime;//歌曲创建时间
	String status;//状态
	String money;//歌曲定价
	String valuationScore;//歌曲评论分值
	String valuationUser;//歌曲评论人数
	String singer;//歌手
	String smallCover;//歌曲小图
	String largeCover;//歌曲大图
	String coloringRingAddr;//彩铃设置网址
	String songStyle;//歌曲风格
	String songAlbumId;//专辑id
	String albumTile;//专辑名称

	/**
	 * Lists every field twice, first under its own name and again under a getX() label, then adds
	 * the class, the identity hash code and Object's toString output; a null field prints as null.
	 */
	@Override
	public final String toString() {
		return "SongInfo [songId=" + songId + ", typeId=" + typeId + ", userId=" + userId + ", nickName=" + nickName
				+ ", title=" + title + ", songDescn=" + songDescn + ", savePath=" + savePath + ", tag=" + tag
				+ ", viewSum=" + viewSum + ", trySum=" + trySum + ", shareSum=" + shareSum + ", downloadSum="
				+ downloadSum + ", collectSum=" + collectSum + ", createTime=" + createTime + ", status=" + status
				+ ", money=" + money + ", valuationScore=" + valuationScore + ", valuationUser=" + valuationUser
				+ ", singer=" + singer + ", smallCover=" + smallCover + ", largeCover=" + largeCover
				+ ", coloringRingAddr=" + coloringRingAddr + ", songStyle=" + songStyle + ", songAlbumId="
				+ songAlbumId + ", albumTile=" + albumTile + ", getSongId()=" + songId + ", getTypeId()=" + typeId
				+ ", getUserId()=" + userId + ", getNickName()=" + nickName + ", getTitle()=" + title
				+ ", getSongDescn()=" + songDescn + ", getSavePath()=" + savePath + ", getTag()=" + tag
				+ ", getViewSum()=" + viewSum + ", getTrySum()=" + trySum + ", getShareSum()=" + shareSum
				+ ", getDownloadSum()=" + downloadSum + ", getCollectSum()=" + collectSum + ", getCreateTime()="
				+ createTime + ", getStatus()=" + status + ", getMoney()=" + money + ", getValuationScore()="
				+ valuationScore + ", getValuationUser()=" + valuationUser + ", getSinger()=" + singer
				+ ", getSmallCover()=" + smallCover + ", getLargeCover()=" + largeCover + ", getColoringRingAddr()="
				+ coloringRingAddr + ", getSongStyle()=" + songStyle + ", getSongAlbumId()=" + songAlbumId
				+ ", getAlbumTile()=" + albumTile + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

}
