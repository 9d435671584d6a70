package quareRo.MultiPlayerData.ChatSetting;

import quareRo.MultiPlayerData.DataHelpers.ConnectionData;

public class ChatDataModel {
	private String imgString;
	private  String uName;
	private String msg;

	private int seatOfMessageUser;

	public ChatDataModel(String imgString,String uName, String msg, int seatOfMessageUser) {
		this.imgString=imgString;
		this.uName=uName;
		this.msg=msg;
		this.seatOfMessageUser = seatOfMessageUser;
	}

	public String getImgString() {
		return imgString;
	}

	public String getMsg() {
		return msg;
	}

	public String getuName() {
		return uName;
	}

	public boolean isOwner(){
		return seatOfMessageUser == ConnectionData.MySeatIndexInServer;
	}

	public void setImgString(String imgString) {
		this.imgString = imgString;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	public int isSeatOfMessageUser() {
		return seatOfMessageUser;
	}
}
