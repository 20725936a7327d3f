/*
 * Shows the phone's address book matched against server accounts, with a sticky section header and
 * a search overlay. On create, it loads local contacts and sends their numbers to the user info
 * service; ContactLoadCallback then calls mergeContacts and fills the contacts list that the main
 * adapter wraps. Typing in the search box calls filterContacts, which rebuilds filteredContacts
 * for the overlay's adapter. Row actions arrive through FriendItemListener and pick the adapter
 * that matches the visible list before sending an SMS, a friend request or an intent to
 * ShowActivity.
 */
package com.elreria.android.hey.ui.friend.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dennis.logic.BaseActivity;
import com.android.dennis.view.DialogUtils;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.friend.FriendItemListener;
import com.elreria.android.hey.util.ListAnimations;
import com.elreria.android.hey.util.SoftInputUtils;
import com.elreria.android.hey.util.ToastUtil;
import com.elreria.android.hey.view.BackClickFactory;
import com.elreria.android.hey.view.NavigateBar;
import com.elreria.android.hey.view.SearchLayout;
import com.elreria.android.hey.view.capture.ShowActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends BaseActivity implements FriendItemListener{
    LinearLayout titleLayout;
    TextView titleView;
    ListView contactList;

    SearchLayout searchLayout;
    private NavigateBar navigateBar;

    /**
     * Shared with ContactLoadCallback, which replaces its contents in place so contactAdapter
     * keeps wrapping the same list object.
     */
    List<ContactInfo> contacts;
    /**
     * Rebuilt in place by filterContacts, so searchAdapter always sees the latest matches.
     */
    List<ContactInfo>  filteredContacts;
    ContactAdapter contactAdapter;
    ContactAdapter searchAdapter;
    /**
     * The signed-in user, used by onAdd to stop a request to oneself.
     */
    private HeyUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        searchLayout = (SearchLayout)findViewById(R.id.search_layout);
        findViewById(R.id.preSearchLayout).setOnClickListener(new SearchClickListener(this));
        navigateBar=(NavigateBar)findViewById(R.id.layout_topbar);
        navigateBar.setTitleText("手机通讯录");
        navigateBar.setLeftIcon(R.drawable.ic_back,BackClickFactory.backListener(this));

        titleLayout = (LinearLayout)findViewById(R.id.title_layout);
        titleView=(TextView)titleLayout.findViewById(R.id.title);
        contactList=(ListView) findViewById(R.id.contacts_list_view);

        userInfo = ServiceLocator.getUserInfoService().getUserInfo();
        contacts = new ArrayList<ContactInfo>();
        // Starts the asynchronous server match; its callback later fills contacts and refreshes
        // contactAdapter.
        loadFriends();
        filteredContacts=new ArrayList<ContactInfo>();

        contactAdapter =new ContactAdapter(this,R.layout.activity_contact_item,contacts);
        searchAdapter =new ContactAdapter(this,R.layout.activity_contact_item,filteredContacts);

        // Both adapters report row actions back to this activity.
        contactAdapter.setListener(this);
        searchAdapter.setListener(this);

        searchLayout.resultList.setAdapter(searchAdapter);
        // Touching the search results hides the keyboard so the user can see more matches.
        searchLayout.resultList.setOnTouchListener(new HideKeyboardTouchListener(this));
        searchLayout.inputView.addTextChangedListener(new SearchTextWatcher(this));
        setupList();
    }

    /**
     * Keeps each contact whose phone, pinyin, section letter or Hey account contains the pattern
     * as a case-sensitive substring. For example, "13" matches the phone 13800000000. An empty
     * pattern matches every contact, because every string contains the empty string.
     */
    void filterContacts(String pattern) {
        searchLayout.beforeFilter();
        filteredContacts.clear();
        for (ContactInfo contact : contacts) {
            if (contact.getPhone().contains(pattern) || contact.getPinyin().contains(pattern) || contact.getSectionLetter().contains(pattern)
                    || contact.getHeyAccount().contains(pattern)) {
                filteredContacts.add(contact);
            }
        }
        searchAdapter.notifyDataSetChanged();
        searchLayout.afterFilter();
    }

    private void setupList() {
        ListAnimations.animateList(contactList);
        contactList.setAdapter(contactAdapter);
        contactList.setOnScrollListener(new SectionScrollListener(this));
    }
    /**
     * Last first-visible row seen by SectionScrollListener; starting at -1 makes the first scroll
     * event always reset the header.
     */
    int lastFirstVisible=-1;

    /**
     * Joins all local phone numbers into one comma-separated string for the server. For example,
     * 123 and 456 become "123,456," and then "123,456" once the last character is cut. With no
     * contacts the string stays empty and nothing is cut. The progress dialog opened here is
     * closed by ContactLoadCallback on both success and error.
     */
    private void loadFriends() {
        final List<ContactInfo> contactList = ContactLoader.loadContacts(this);
        StringBuilder phoneBuilder=new StringBuilder("");
        for (ContactInfo contact : contactList) {
            phoneBuilder.append(contact.getPhone() + ",");
        }
        String phoneNumbers = phoneBuilder.toString();
        if (phoneNumbers.length() > 0){
            phoneNumbers = phoneBuilder.toString().substring(0, phoneBuilder.length() - 1);
        }
        Log.i("---- numbers",String.valueOf(contactList.size()));
        showProgressDialog("正在获取朋友信息...");
        ServiceLocator.getUserInfoService().matchContacts(phoneNumbers,new ContactLoadCallback(this,contactList));
    }

    /**
     * Marks each local contact as a plain CONTACT unless the server data holds an entry with an
     * equal phone number. A match copies the type, remark, avatar, open id and nickname onto the
     * local entry. A null server list marks every contact as CONTACT.
     */
    void mergeContacts(List<ContactInfo> contactList, List<ContactInfo> conactDatas) {
        for (ContactInfo contact : contactList) {
            if (conactDatas == null) {
                contact.setType(ContactInfo.ContactType.CONTACT);
                continue;
            }
            ContactInfo remote = findMatchingContact(conactDatas, contact);

            if (remote == null) {
                contact.setType(ContactInfo.ContactType.CONTACT);
            } else {
                contact.setType(remote.getType());
                contact.setRemark(remote.getRemark());
                contact.setAvatarPath(remote.getAvatarPath());
                contact.setOpenId(remote.getOpenId());
                contact.setNickname(remote.getNickname());
            }
        }

    }

    /**
     * Linear scan that returns the first server entry whose phone equals the contact's phone, or
     * null if none matches.
     */
    private ContactInfo findMatchingContact(List<ContactInfo> remoteDatas, ContactInfo contact) {
        ContactInfo remote = null;
        for (ContactInfo r : remoteDatas) {
            if (r.getPhone().equals(contact.getPhone())) {
                remote = r;
                break;
            }
        }
        return remote;
    }

    @Override
    public void onShare(int position) {
        ContactInfo contact;
        // Positions come from whichever list is on screen, so the visible search overlay decides
        // which adapter the position indexes.
        if ( searchLayout.getVisibility()==View.VISIBLE){
            contact = searchAdapter.itemAt(position);
        }else{
            contact = contactAdapter.itemAt(position);
        }
        if (contact==null){
            ToastUtil.showToast("操作失败!");
            return;
        }
        // Opens the SMS app with a fixed invitation text that includes a download link.
        sendSms(contact.getPhone(), "Hey,我发现了一个很有意思的app,一起来玩吧:http://download-site.example/mobile/mobile-download.html");
    }

    @Override
    public void onAdd(int position) {
        ContactInfo userInfo = null;
        if ( searchLayout.getVisibility()==View.VISIBLE){
            userInfo = searchAdapter.itemAt(position);
        }else{
            userInfo = contactAdapter.itemAt(position);
        }
        if (userInfo==null){
            ToastUtil.showToast("嘿友添加失败!");
            return;
        }
        // Compares open ids so the user cannot send a friend request to themselves; a dialog is
        // shown instead.
        if(this.userInfo.getOpen_id().equals(userInfo.getOpenId())) {
            DialogUtils.showMessage(getApplicationContext(), "您这是要加自己为嘿友吗？ 我也是醉了..");
            return;
        }
        // AddFriendCallback shows the outcome as a toast.
        ServiceLocator.getUserInfoService().addFriend(userInfo.getOpenId(), new AddFriendCallback(this));
    }

    @Override
    public void onChat(int position) {
        ContactInfo contact;
        if ( searchLayout.getVisibility()==View.VISIBLE){
            contact = searchAdapter.itemAt(position);
        }else{
            contact = contactAdapter.itemAt(position);
        }

        if (contact==null) {
            return;
        }
        // Hide the keyboard before leaving, so it does not stay open over the next screen.
        SoftInputUtils.hideSoftInput(searchLayout.inputView,getApplicationContext());
        Intent intent = new Intent(this, ShowActivity.class);
        Bundle bundle = new Bundle();
        // ShowActivity receives the contact's open id prefixed with "Hey:" under the "msg" key.
        bundle.putString("msg", "Hey:" + contact.getOpenId());
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Does nothing when the number fails PhoneNumberUtils.isGlobalPhoneNumber. Otherwise it opens
     * an smsto intent with the message prefilled as sms_body.
     */
    public void sendSms(String contact,String msg) {
        if(PhoneNumberUtils.isGlobalPhoneNumber(contact)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:" + contact));
            intent.putExtra("sms_body", msg);
            startActivity(intent);
        }
    }

}
