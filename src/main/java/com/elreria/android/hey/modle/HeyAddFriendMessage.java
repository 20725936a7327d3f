/*
 * Friend-request message content for the io.rong IM library, tagged HEY:FriendRequest. It carries
 * reqId, responsor, result and optional sender UserInfo. encode and the byte[] constructor convert
 * it to and from UTF-8 JSON for transport. writeToParcel and the Parcel constructor move it
 * between Android components. Each pair must agree on keys or field order, or decoded values land
 * in the wrong fields.
 */
package com.elreria.android.hey.modle;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "HEY:FriendRequest", flag = 3)
public class HeyAddFriendMessage extends MessageContent{
	int reqId;
	String responsor;
	String result;
	
	/**
	 * reqId, responsor and result are required. If any one is missing, getInt or getString throws,
	 * the error is logged, and that field and every later one stay unset. "user" is optional and
	 * goes into the inherited UserInfo.
	 */
	public HeyAddFriendMessage(byte[] data){
		String jsonStr = null;
		
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			setReqId(jsonObject.getInt("reqId"));
			setResponsor(jsonObject.getString("responsor"));
			setResult(jsonObject.getString("result"));

			if (jsonObject.has("user")) {
				setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}
	}
	
	/**
	 * Writes the same keys the byte[] constructor reads, so a round trip keeps all four values. It
	 * returns null only if UTF-8 encoding fails.
	 */
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();
		
		try {
			jsonObj.put("reqId", getReqId());
			jsonObj.put("responsor", getResponsor());
			jsonObj.put("result", getResult());

			// Adds "user" only when sender info exists, which matches the has("user") check on
			// decode.
			if (getJSONUserInfo() != null)
				jsonObj.putOpt("user", getJSONUserInfo());
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());

		}

		try {
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	public HeyAddFriendMessage(Parcel in) {
		//read参数顺序一定要和write顺序一直
		setReqId(ParcelUtils.readIntFromParcel(in));
		setResponsor(ParcelUtils.readFromParcel(in));
		setResult(ParcelUtils.readFromParcel(in));
		// UserInfo is read last because writeToParcel writes it last.
		setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
	}

	/**
	 * The platform calls this to rebuild instances from a Parcel, and it delegates to the Parcel
	 * constructor.
	 */
	public static final Creator<HeyAddFriendMessage> CREATOR = new Creator<HeyAddFriendMessage>() {

		@Override
		public HeyAddFriendMessage createFromParcel(Parcel source) {
			return new HeyAddFriendMessage(source);
		}

		@Override
		public HeyAddFriendMessage[] newArray(int size) {
			return new HeyAddFriendMessage[size];
		}
		
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		//注意此处的write顺序，需要和read一致
		ParcelUtils.writeToParcel(dest, getReqId());
		ParcelUtils.writeToParcel(dest, getResponsor());
		ParcelUtils.writeToParcel(dest, getResult());
		ParcelUtils.writeToParcel(dest, getUserInfo());
	}

	public int getReqId() {
		return reqId;
	}

	public void setReqId(int reqId) {
		this.reqId = reqId;
	}

	public String getResponsor() {
		return responsor;
	}

	public void setResponsor(String responsor) {
		this.responsor = responsor;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
