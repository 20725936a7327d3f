/*
 * Broadcast-response message content for the io.rong IM library, tagged HEY:BroadcastReponse. It
 * carries request, sender and media fields. The byte[] constructor and encode convert it to and
 * from UTF-8 JSON. writeToParcel and the Parcel constructor move all twelve fields between Android
 * components. The JSON path uses different key spellings from the field names ("tId",
 * "requestor_avatar") and leaves out extra and content, so those two travel only through the
 * Parcel.
 */
package com.elreria.android.hey.modle;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.b.a.a.a.i;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播返回消息类
 */
@MessageTag(value = "HEY:BroadcastReponse", flag = 3)
public class HeyBroadcastResponse extends MessageContent {

	private String tid;
	private String type;
	private int action;
	private String requestor;// 消息发送者
	@i
	private String at;
	private String extra;
	private String bContent;// 消息内容
	private String bMedia;// 消息图片
	private String cType;
	private String content;
	private String requestorAvatar;// 发送者头像
	private String requestor_nickname; // 发送者昵称

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getAction() {
		return action;
	}

	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getRequestor() {
		return requestor;
	}

	public void setRequestor(String requestor) {
		this.requestor = requestor;
	}

	public String getRequestorAvatar() {
		return requestorAvatar;
	}

	public void setRequestorAvatar(String requestorAvatar) {
		this.requestorAvatar = requestorAvatar;
	}

	public String getAt() {
		return at;
	}

	public void setAt(String at) {
		this.at = at;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getbContent() {
		return bContent;
	}

	public void setbContent(String bContent) {
		this.bContent = bContent;
	}

	public String getbMedia() {
		return bMedia;
	}

	public void setbMedia(String bMedia) {
		this.bMedia = bMedia;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRequestor_nickname() {
		return requestor_nickname;
	}

	public void setRequestor_nickname(String requestor_nickname) {
		this.requestor_nickname = requestor_nickname;
	}

	/**
	 * Lets a caller fill fields through setters before calling encode.
	 */
	public HeyBroadcastResponse() {
	}

	/**
	 * "at" is the only required key. It is read first, so if it is missing the JSONException is
	 * logged and every field keeps its default. Each other key is read only if present. A JSON
	 * "tId" fills tid and "requestor_avatar" fills requestorAvatar.
	 */
	public HeyBroadcastResponse(byte[] data) {
		String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// Logs the whole decoded payload at info level.
		Log.i("---- heyBroad", "---- -----" + jsonStr);
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			setAt(jsonObject.getString("at"));
			if (jsonObject.has("action")) {
				setAction(jsonObject.getInt("action"));
			}
			if (jsonObject.has("bContent")) {
				setbContent(jsonObject.getString("bContent"));
			}
			if (jsonObject.has("bMedia")) {
				setbMedia(jsonObject.getString("bMedia"));
			}
			if (jsonObject.has("cType")) {
				setcType(jsonObject.getString("cType"));
			}
			if (jsonObject.has("requestor")) {
				setRequestor(jsonObject.getString("requestor"));
			}
			if (jsonObject.has("tId")) {
				setTid(jsonObject.getString("tId"));
			}
			if (jsonObject.has("type") && jsonObject.get("type") != null) {
				setType(jsonObject.getString("type"));
			}
			if (jsonObject.has("requestor_avatar")) {
				setRequestorAvatar(jsonObject.getString("requestor_avatar"));
			}
			if (jsonObject.has("requestor_nickname")) {
				setRequestor_nickname(jsonObject.getString("requestor_nickname"));
			}
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}
	}

	/**
	 * With org.json, putting a null value removes the key. So null fields are left out of the
	 * output, which the has() checks on decode tolerate. action is always written, as 0 if it was
	 * never set.
	 */
	public byte[] encode() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("at", getAt());
			jsonObject.put("action", getAction());
			jsonObject.put("bContent", getbContent());
			jsonObject.put("bMedia", getbMedia());
			jsonObject.put("cType", getcType());
			jsonObject.put("requestor", getRequestor());
			jsonObject.put("tId", getTid());
			jsonObject.put("type", getType());
			jsonObject.put("requestor_avatar", getRequestorAvatar());
			jsonObject.put("requestor_nickname", getRequestor_nickname());
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}
		try {
			// Returns null only if UTF-8 encoding fails.
			return jsonObject.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Reads twelve values in exactly the order writeToParcel writes them, with action the only
	 * int. Adding a field means inserting it at the same position in both methods.
	 */
	public HeyBroadcastResponse(Parcel in) {
		setTid(ParcelUtils.readFromParcel(in));
		setType(ParcelUtils.readFromParcel(in));
		setAction(ParcelUtils.readIntFromParcel(in));
		setRequestor(ParcelUtils.readFromParcel(in));
		setAt(ParcelUtils.readFromParcel(in));
		setExtra(ParcelUtils.readFromParcel(in));
		setbContent(ParcelUtils.readFromParcel(in));
		setbMedia(ParcelUtils.readFromParcel(in));
		setcType(ParcelUtils.readFromParcel(in));
		setContent(ParcelUtils.readFromParcel(in));
		setRequestorAvatar(ParcelUtils.readFromParcel(in));
		setRequestor_nickname(ParcelUtils.readFromParcel(in));
	}

	/**
	 * The platform calls this to rebuild instances from a Parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<HeyBroadcastResponse> CREATOR = new Parcelable.Creator<HeyBroadcastResponse>() {

		@Override
		public HeyBroadcastResponse createFromParcel(Parcel source) {
			return new HeyBroadcastResponse(source);
		}

		@Override
		public HeyBroadcastResponse[] newArray(int size) {
			return new HeyBroadcastResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, getTid());
		ParcelUtils.writeToParcel(dest, getType());
		ParcelUtils.writeToParcel(dest, getAction());
		ParcelUtils.writeToParcel(dest, getRequestor());
		ParcelUtils.writeToParcel(dest, getAt());
		ParcelUtils.writeToParcel(dest, getExtra());
		ParcelUtils.writeToParcel(dest, getbContent());
		ParcelUtils.writeToParcel(dest, getbMedia());
		ParcelUtils.writeToParcel(dest, getcType());
		ParcelUtils.writeToParcel(dest, getContent());
		ParcelUtils.writeToParcel(dest, getRequestorAvatar());
		ParcelUtils.writeToParcel(dest, getRequestor_nickname());
	}

}
