/*
 * Carries one contact's profile as public strings and flattens it into an Android Parcel so it can
 * pass between components. writeToParcel and the CREATOR's createFromParcel work as a pair: the
 * first writes strings in a fixed order and the second reads them back in that same order. Only 14
 * of the 17 fields take part, so sdp, sfriend and smessage come back null on the rebuilt copy.
 */
package com.ralreno.oncon.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionsInfo implements Parcelable {
	
    
    public ConnectionsInfo(){}



    public String rmid;
    public String mobile;
    public String image;
	public String name;
	public String workinfo;
	public String isoncon;
	public String relationship;//好友关系，onconfriend 表示互为好友
	public String sdp;//个性签名开关，开状态返回true;
	public String dp;//个性签名
	public String sfriend;//康桥朋友开关，开状态返回true;
	public String friends;//我的两跳好友，逗号分割
	public String smessage;//能否接收陌生人消息开关，开状态返回true;
	public String bmobile;//备用手机号码
	public String email;
	public String wechat;
	public String qq;
	public String intermobile;//国际电话

	public static final Creator<ConnectionsInfo> CREATOR = new Creator<ConnectionsInfo>() {

        @Override
        public ConnectionsInfo createFromParcel(Parcel source) {
            // The reads must follow writeToParcel's order exactly, because a Parcel stores the
            // strings without names; reading two of them in swapped order would, for example, put
            // the mobile value into rmid.
            ConnectionsInfo item = new ConnectionsInfo();
            item.rmid= source.readString();
            item.mobile = source.readString();
            item.image= source.readString();
            item.name= source.readString();
            item.workinfo= source.readString();
            item.isoncon= source.readString();
            item.relationship= source.readString();
            item.dp= source.readString();
            item.friends= source.readString();
            item.bmobile= source.readString();
            item.email= source.readString();
            item.wechat= source.readString();
            item.qq= source.readString();
            item.intermobile= source.readString();

            return item;
        }

        @Override
        public ConnectionsInfo[] newArray(int size) {
            return new ConnectionsInfo[size];
        }

    };

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(rmid);
        dest.writeString(mobile);
        dest.writeString(image);
        dest.writeString(name);
        dest.writeString(workinfo);
        dest.writeString(isoncon);
        dest.writeString(relationship);
        dest.writeString(dp);
        dest.writeString(friends);
        dest.writeString(bmobile);
        dest.writeString(email);
        dest.writeString(wechat);
        dest.writeString(qq);
        dest.writeString(intermobile);

    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    
    
   
}
