/*
 * Drives an add-friend screen that has a fixed five-entry menu and a search panel over one result
 * list. onCreate binds the views and listeners, then setupMenu builds the menu and the result
 * adapter and starts loadContacts. loadContacts sends the device phone numbers to matchContacts,
 * and ContactMatchHandler merges the server status into those contacts before filling allContacts.
 * searchFriends queries the server, and UserSearchResultHandler fills searchResults; in menu mode
 * it also calls filterContacts. menuMode is set false by menu item 4 and true again by
 * ClearSearchClickListener, and the row callbacks look up their item by position in resultAdapter.
 */
package com.elreria.android.hey.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.friend.contact.ContactActivity;
import com.elreria.android.hey.ui.friend.contact.ContactInfo;
import com.elreria.android.hey.ui.friend.contact.ContactLoader;
import com.elreria.android.hey.ui.qrcode.ScanActivity;
import com.elreria.android.hey.ui.qrcode.SelfQrCodeActivity;
import com.elreria.android.hey.util.AnalyticsUtils;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.BackClickFactory;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.SearchLayout;
import com.elreria.android.hey.view.capture.ShowActivity;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends BaseActivity implements AdapterView.OnItemClickListener, FriendItemListener {

	private NavigateBar topBar;
	private ListView menuList;
	private List<AddFriendItem> menuItems;
	AddFriendAdapter menuAdapter;
	SearchLayout searchLayout;

	/**
	 * True while the menu is shown; menu item 4 sets it false and ClearSearchClickListener sets it
	 * true again.
	 */
	boolean menuMode = true;
	EditText searchInput;
	/**
	 * Filled by ContactMatchHandler after the server match; filterContacts searches it.
	 */
	List<ContactInfo> allContacts;
	/**
	 * Holds both HeyUserInfo and ContactInfo rows, so onShare, onAdd and onChat branch on
	 * instanceof.
	 */
	List<Object> searchResults;
	FriendSearchAdapter resultAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_friend);
		initViews();
		bindListeners();
		this.setupMenu();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsUtils.beginPage("新增好友界面");
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtils.endPage("新增好友界面");
	}

	private void initViews() {
		topBar = (NavigateBar) findViewById(R.id.layout_topbar);
		topBar.setTitleText("新增好友");
		menuList = (ListView) findViewById(R.id.listView);
		ListAnimations.animateList(menuList);
		searchLayout = (SearchLayout) findViewById(R.id.search_layout);
	}

	private void bindListeners() {
		findViewById(R.id.preSearchLayout).setOnClickListener(new ClearSearchClickListener(this));
		topBar.setLeftIcon(R.drawable.ic_back, BackClickFactory.create(this));
		searchLayout.resultList.setAdapter(resultAdapter);
		searchLayout.resultList.setOnTouchListener(new SearchTouchListener(this));
		
		searchLayout.editText.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * The handler keeps the keyword, so a response that arrives late filters contacts by the
	 * keyword it was made for.
	 */
	void searchFriends(String searchKey){
		searchLayout.showLoading();
		ServiceLocator.getUserInfoService().searchUser(searchKey, new UserSearchResultHandler(this, searchKey));
	}
	
	 /**
	  * Appends matches and never clears the list, so callers clear searchResults first. The test
	  * is a case-sensitive substring on phone, pinyin, section letter or account; for example "ab"
	  * matches pinyin "abc".
	  */
	 void filterContacts(String keyword) {
		for (ContactInfo contact : allContacts) {
			if(contact.getPhone().contains(keyword) 
					|| contact.getPinyin().contains(keyword) 
					|| contact.getSectionLetter().contains(keyword) 
					|| contact.getHeyAccount().contains(keyword)){
				searchResults.add(contact);
			}
		}
		resultAdapter.notifyDataSetChanged();
		searchLayout.hideLoading();
	}

	/**
	 * The order of the items must match the positions handled in onItemClick (0 to 4).
	 */
	private void setupMenu() {
		menuItems = new ArrayList<AddFriendItem>();
		menuItems.add(new AddFriendItem("微信", "搜索微信通讯录内的好友", R.drawable.add_friend_wechati_btn));
		menuItems.add(new AddFriendItem("手机通讯录", "搜索手机通讯录内的好友", R.drawable.contacts));
		menuItems.add(new AddFriendItem("二维码", "扫描嘿用户的二维码加Ta为好友", R.drawable.menu_scan));
		menuItems.add(new AddFriendItem("我的二维码", "搜嘿用户名或手机号码加Ta为好友", R.drawable.my_qr));
		menuItems.add(new AddFriendItem("其他嘿友", "搜嘿用户名或手机号码加Ta为好友", R.drawable.search_icon));
		menuAdapter = new AddFriendAdapter(this, this.menuItems);
		this.menuList.setAdapter(menuAdapter);
		this.menuList.setOnItemClickListener(this);
		this.menuList.setOnTouchListener(new ListTouchListener(this));

		// Created before loadContacts so ContactMatchHandler has a list to fill.
		allContacts = new ArrayList<ContactInfo>();
		this.loadContacts();
		searchResults = new ArrayList<Object>();
		resultAdapter = new FriendSearchAdapter(this, searchResults);
		resultAdapter.setListener(this);
		// Attached here because resultAdapter is only created in this method.
		searchLayout.resultList.setAdapter(resultAdapter);
	}

	/**
	 * Joins the device phones with commas and cuts the trailing one; for example "111" and "222"
	 * give "111,222", and no contacts give "". The handler dismisses the dialog on success or
	 * error.
	 */
	private void loadContacts() {
		List<ContactInfo> deviceContacts = ContactLoader.loadContacts(this);
		// comma separated phone numbers of all device contacts
		StringBuilder phones = new StringBuilder("");
		for (ContactInfo deviceContact : deviceContacts) {
			phones.append(deviceContact.getPhone() + ",");
		}
		String phoneNo = "";
		if(phones.toString().length()>0)
			phoneNo = phones.toString().substring(0, phones.length() - 1);
		this.showProgressDialog("正在获取朋友信息...");
		ServiceLocator.getUserInfoService().matchContacts(phoneNo, new ContactMatchHandler(this, deviceContacts));
	}

	 /**
	  * Looks up each device contact by phone in the server list. Unmatched contacts become
	  * CONTACT; matched ones copy type, remark, avatar, open id and nickname from the server
	  * entry.
	  */
	 void mergeContactStatus(List<ContactInfo> deviceContacts, List<ContactInfo> serverContacts) {
		for (ContactInfo contact : deviceContacts) {
			ContactInfo serverContact = findMatchingContact(serverContacts, contact);
			if (serverContact == null) {
				contact.setType(ContactInfo.ContactType.CONTACT);
				continue;
			}
			contact.setType(serverContact.getType());
			contact.setRemark(serverContact.getRemark());
			contact.setAvatarPath(serverContact.getAvatarPath());
			contact.setOpenId(serverContact.getOpenId());
			contact.setNickname(serverContact.getNickname());

		}

	}

	/**
	 * Returns the first entry of localList whose phone equals the given contact's phone, or null
	 * if either argument is null or nothing matches.
	 */
	private ContactInfo findMatchingContact(List<ContactInfo> localList, ContactInfo serverContact) {
		if(localList == null || serverContact == null)
			return null;
		for (ContactInfo contactInfo : localList) {
			if (contactInfo.getPhone().equals(serverContact.getPhone()))
				return contactInfo;
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		hideKeyboard();
		// Positions follow the item order in setupMenu.
		switch (position) {
		case 0:
			shareApp();
			break;
		case 1:
			openActivity(ContactActivity.class);
			break;
		case 2:
			openActivity(ScanActivity.class);
			break;
		case 3: // open qr code page
			openActivity(SelfQrCodeActivity.class);
			break;
		case 4: // search friends
			// Leaving menu mode clears any earlier query and results before the search panel is
			// shown.
			if (menuMode) {
				searchLayout.editText.setText("");
				searchResults.clear();
				resultAdapter.notifyDataSetChanged();
			}
			menuMode = false;
			searchLayout.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Shares through the WeChat platform of ShareSDK with share type 4; ShareListener gets the
	 * result.
	 */
	private void shareApp() {
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams.setTitle("Hey,一起来玩吧!");
		shareParams.setText("一个全新体验的社交应用，不一样的体验，不一样的缘分!");
		shareParams.setShareType(4);
		shareParams.setUrl(this.getResources().getString(R.string.hey_share_url));
		shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
		Platform platform = ShareSDK.getPlatform("Wechat");
		platform.setPlatformActionListener(new ShareListener(this));
		platform.share(shareParams);
	}

	@Override
	public void onShare(int position) {
		hideKeyboard();
		String phone = null;
		// Only ContactInfo rows have a phone; a HeyUserInfo row leads to the failure toast.
		Object target = this.resultAdapter.getItem(position);
		if (target instanceof ContactInfo) {
			phone = ((ContactInfo) target).getPhone();
		}
		if (phone == null) {
			ToastUtil.showToast("操作失败!");
		} else {
			sendSms(phone, "Hey,我发现了一个很有意思的app,一起来玩吧:http://download.example/mobile/mobile-downlaod.html");
		}

	}

	@Override
	public void onAdd(int position) {		
		hideKeyboard();
		String openId = null;
		// The open id comes from either row type; any other item leaves it null, and it is still
		// passed to addFriend.
		Object target = this.resultAdapter.getItem(position);
		if (target instanceof HeyUserInfo) {
			openId = ((HeyUserInfo) target).getOpen_id();
		} else if (target instanceof ContactInfo) {
			openId = ((ContactInfo) target).getOpenId();
		}
		ServiceLocator.getUserInfoService().addFriend(openId, new AddFriendRequestCallback(this));

	}

	private void hideKeyboard() {
		hideKeyboard(searchLayout.editText);
	}
	
	/**
	 * Any exception while hiding the keyboard is caught and ignored.
	 */
	@Override
	public void hideKeyboard(EditText editText) {
		try{
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}catch(Exception e){
		}
	}

	@Override
	public void onChat(int position) {
		hideKeyboard();
		String openId = null;
		Object target = this.resultAdapter.getItem(position);
		if (target instanceof HeyUserInfo) {
			openId = ((HeyUserInfo) target).getOpen_id();
		} else if (target instanceof ContactInfo) {
			openId = ((ContactInfo) target).getOpenId();
		}
		Intent it = new Intent(getApplicationContext(), ShowActivity.class);
		Bundle b = new Bundle();
		// A null openId becomes the text "Hey:null" through string concatenation.
		b.putString("msg", "Hey:" + openId);
		it.putExtras(b);
		startActivity(it);
	}

	public void sendSms(String phone, String content) {
		// Numbers that fail isGlobalPhoneNumber are dropped silently; otherwise an SMS composer
		// opens with the body filled in.
		if (PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
			smsIntent.putExtra("sms_body", content);
			startActivity(smsIntent);
		}
	}
}
