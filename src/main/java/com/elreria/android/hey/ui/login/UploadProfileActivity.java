/*
 * Profile setup screen where a user picks an avatar, an optional cover, a nickname, a birthday and
 * a gender before moving on to the invite screen. Fields are prefilled from a HeyUserInfo passed
 * as EXTRA_DATA_OBJ. Photo picks go through the base class, and pickMode decides whether a picked
 * photo is cropped into the avatar or shown as the cover. The next button validates the fields and
 * sends them in a bundle to InviteActivity. The profile, user-info and IM callbacks chain
 * loadUserDetail into connectIm.
 */
package com.elreria.android.hey.ui.login;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.dennis.view.PageIndicatorView;
import com.android.dennis.view.image.NetworkImageView;
import com.android.dennis.view.image.RoundImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.ServiceLocator;
import com.elreria.android.hey.logic.callback.ProfileCallback;
import com.elreria.android.hey.logic.request.UserInfoListener;
import com.elreria.android.hey.modle.HeyUserInfo;
import com.elreria.android.hey.ui.base.PickPhotoBaseAppActivity;
import com.elreria.android.hey.util.BlurHelper;
import com.elreria.android.hey.util.TimeUtils;
import com.elreria.android.hey.util.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class UploadProfileActivity extends PickPhotoBaseAppActivity implements View.OnClickListener, ProfileCallback,
		UserInfoListener {

	private TextView nextButton;
	private ImageView coverAddButton;

	private RoundImageView headImage;
	private EditText nicknameInput;
	private NetworkImageView coverImage;
	/**
	 * Holds the birthday as text in y-M-d form, which onClick parses back by splitting on dashes.
	 */
	TextView birthdayText;
	private RadioGroup sexGroup;
	private RadioButton womanRadio;
	private RadioButton manRadio;
	private ViewPager coverPager;
	private View headUploadLayout;
	/**
	 * Package-visible so UploadPageChangeListener can move it.
	 */
	PageIndicatorView pageIndicator;

	/**
	 * Local path of the cropped avatar. It stays null until a crop finishes, because a prefilled
	 * remote avatar only sets the image view.
	 */
	private String headPath;
	/**
	 * Local path of a picked cover photo. While empty, the next button sends the selected default
	 * cover's number instead.
	 */
	private String coverPath;
	private String nickname;
	private String birthday;

	private HeyUserInfo userInfo;

	/**
	 * Set in onClick before the photo dialog opens and read in onPhotoPicked.
	 */
	private int pickMode = 0; // 0:头像模式 1:背景模式

	/**
	 * The order of these drawables defines the 1-based numbers sent as coverPath when no photo is
	 * picked, so reordering them changes what is sent.
	 */
	int[] coverResIds = new int[]{
			R.drawable.default_cover_1,
			R.drawable.default_cover_2,
			R.drawable.default_cover_3,
			R.drawable.default_cover_4,
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_upload_profile);
		// The extra is optional. Without it, showUserInfo receives null and only the default
		// birthday is filled in.
		if (getIntent().hasExtra("EXTRA_DATA_OBJ")) {
			userInfo = (HeyUserInfo) getIntent().getSerializableExtra("EXTRA_DATA_OBJ");
		}
		coverPager = (ViewPager) findViewById(R.id.upload_cover_viewpager);
		// The adapter and listener are attached here, before setCurrentItem below selects the
		// random page.
		setupCoverPager();
		coverImage = (NetworkImageView) findViewById(R.id.upload_cover_imageview);
		coverAddButton = (ImageView) findViewById(R.id.upload_cover_add_button);
		sexGroup = (RadioGroup) findViewById(R.id.upload_sex_group);
		womanRadio = (RadioButton) findViewById(R.id.upload_sex_woman);
		manRadio = (RadioButton) findViewById(R.id.upload_sex_man);
		nicknameInput = (EditText) findViewById(R.id.upload_input_et_nickname);
		birthdayText = (TextView) findViewById(R.id.upload_input_et_birthday);
		nextButton = (TextView) findViewById(R.id.upload_btn_next);
		headImage = (RoundImageView) findViewById(R.id.upload_head_image);
		headUploadLayout = findViewById(R.id.upload_head_upload_layout);
		pageIndicator = (PageIndicatorView) findViewById(R.id.pageIndicator);

		pageIndicator.setCount(coverResIds.length);

		// Picks a start page from 0 to length minus 1 (0 to 3 for the four covers) and sets the
		// indicator to the same index explicitly.
		int random = new Random().nextInt(coverResIds.length);

		coverPager.setCurrentItem(random);

		pageIndicator.setCurIndex(random);

		headImage.setOnClickListener(this);
		headUploadLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		birthdayText.setOnClickListener(this);
		coverAddButton.setOnClickListener(this);
		showUserInfo(userInfo);
	}

	private void setupCoverPager() {
		coverPager.setOnPageChangeListener(new UploadPageChangeListener(this));
		coverPager.setAdapter(new CoverPagerAdapter(this));
	}

	/**
	 * Fills the form from the profile. Whether an avatar URL exists decides between the upload
	 * prompt and the image view, and the next button later checks that visibility as proof that an
	 * avatar is present.
	 */
	private void showUserInfo(HeyUserInfo userInfo) {
		if (userInfo == null) {
			setDefaultBirthday();
			return;
		}

		if (TextUtils.isEmpty(userInfo.getAvatarUrl())) {
			headUploadLayout.setVisibility(View.VISIBLE);
			headImage.setVisibility(View.GONE);
		} else {
			headUploadLayout.setVisibility(View.GONE);
			headImage.setVisibility(View.VISIBLE);
			headImage.setImageWithURL(userInfo.getAvatarUrl());
		}

		if (!TextUtils.isEmpty(userInfo.getNickname())) {
			nicknameInput.setText(userInfo.getNickname());
		}

		// The value 0000-00-00 is treated like an empty birthday and replaced by the default.
		if (!TextUtils.isEmpty(userInfo.getBirthday()) && !"0000-00-00".equals(userInfo.getBirthday())) {
			birthdayText.setText(userInfo.getBirthday());
		} else {
			setDefaultBirthday();
		}

		// Any non-empty gender other than F checks the man button. An empty gender leaves both
		// buttons as the layout set them.
		if (!TextUtils.isEmpty(userInfo.getGender())) {
			if ("F".equals(userInfo.getGender())) {
				womanRadio.setChecked(true);
				manRadio.setChecked(false);
			} else {
				womanRadio.setChecked(false);
				manRadio.setChecked(true);
			}
		}

	}

	/**
	 * The default birthday is today minus 16 years, which is also the latest date the picker
	 * allows.
	 */
	private void setDefaultBirthday() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, -16);
		String m = TimeUtils.formatTime(calendar.getTimeInMillis(), "yyyy-M-d");
		birthdayText.setText(m);
	}

	@Override
	public void onPhotoPicked(String path) {
		if (pickMode == 0) {
			cropPhoto(path, 300, 300);
		} else {
			coverPath = path;
			coverImage.setVisibility(View.VISIBLE);
			coverPager.setVisibility(View.GONE);
			pageIndicator.setVisibility(View.GONE);
			coverImage.loadImage(path, getResources().getDrawable(R.drawable.default_cover_1));
		}
	}

	@Override
	public void onPhotoCropped(String path) {
		// Making headImage visible here is what lets the next button's avatar check pass.
		headPath = path;
		headUploadLayout.setVisibility(View.GONE);
		headImage.setVisibility(View.VISIBLE);
		headImage.setImageWithURL(path);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);

	}

	@Override
	public void showPhotoDialog() {
		super.setDialogBackground(BlurHelper.blurView(getWindow().getDecorView()));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.upload_head_image:
			case R.id.upload_head_upload_layout:
				pickMode = 0;
				showPhotoDialog();
				break;
			case R.id.upload_cover_add_button:
				pickMode = 1;
				showPhotoDialog();
				break;
			case R.id.upload_input_et_birthday:
				// The picker starts from the date in birthdayText when it splits into at least
				// three dash parts, and otherwise from today. The month is stored 1-based while
				// the picker uses 0-based months, so a stored 5 opens on index 4. A year more than
				// 100 years back is raised to exactly 100 years back.
				final Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				if (birthdayText.getText().length() > 0) {
					String[] items = birthdayText.getText().toString().split("-");
					if (items != null && items.length >= 3) {
						year = Integer.parseInt(items[0]);
						month = Integer.parseInt(items[1]) - 1;
						day = Integer.parseInt(items[2]);
						if (calendar.get(Calendar.YEAR) - year > 100) {
							year = calendar.get(Calendar.YEAR) - 100;
						}
					}
				}
				// No date-set listener is passed, because the chosen date is read from the picker
				// by UploadProfileDateListener on the positive button.
				DatePickerDialog dpd = new BirthdayPickerDialog(this, this, null, year, month, day);
				dpd.setTitle("出生日期");
				DatePicker datePicker = dpd.getDatePicker();
				// The earliest selectable date is 1 January, 100 years back, at 00:00:00.000,
				// which matches the start-year limit applied above.
				Calendar minDateCalendar = Calendar.getInstance();
				minDateCalendar.add(Calendar.YEAR, -100);
				minDateCalendar.set(Calendar.MONTH, 0);
				minDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
				minDateCalendar.set(Calendar.HOUR_OF_DAY, minDateCalendar.getMinimum(Calendar.HOUR_OF_DAY));
				minDateCalendar.set(Calendar.MINUTE, minDateCalendar.getMinimum(Calendar.MINUTE));
				minDateCalendar.set(Calendar.SECOND, minDateCalendar.getMinimum(Calendar.SECOND));
				minDateCalendar.set(Calendar.MILLISECOND, minDateCalendar.getMinimum(Calendar.MILLISECOND));
				datePicker.setMinDate(minDateCalendar.getTimeInMillis());
				// The latest selectable date is now minus 16 years, the same date
				// setDefaultBirthday fills in.
				Calendar calendar1 = Calendar.getInstance();
				calendar1.add(Calendar.YEAR, -16);
				datePicker.setMaxDate(calendar1.getTimeInMillis());
				dpd.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new UploadProfileDateListener(this, datePicker));
				dpd.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new UploadProfileCancelListener(this));
				dpd.show();
				break;
			case R.id.upload_btn_next:
				// Checks run in order: an avatar is shown, the trimmed nickname is non-empty, and
				// the birthday is non-empty and not 0000-00-00. The first failure shows a toast
				// and stops.
				nickname = nicknameInput.getText().toString().trim();

				birthday = birthdayText.getText().toString().trim();

				if (headImage.getVisibility() != View.VISIBLE) {
					showToast("请上传头像");
					return;
				}
				if (TextUtils.isEmpty(nickname)) {
					showToast("请输入昵称");
					return;
				}
				if (TextUtils.isEmpty(birthday) || "0000-00-00".equals(birthday)) {
					showToast("请选择您的生日!");
					return;
				}

				showProgressDialogById(R.string.string_common_loading);

				String sex = "";

				// Any state other than the woman button checked, including no selection, is sent
				// as M.
				if (sexGroup.getCheckedRadioButtonId() == R.id.upload_sex_woman) {
					sex = "F";
				} else {
					sex = "M";
				}

				Intent inviteIntent = new Intent(this, InviteActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("headPath", headPath);
				// Without a picked cover, the current page plus one is sent, for example page 2
				// gives 3.
				bundle.putString("coverPath",
						TextUtils.isEmpty(coverPath)
								? String.valueOf((coverPager.getCurrentItem() + 1))
								: coverPath);
				bundle.putString("nickname", nickname);
				bundle.putString("sex", sex);
				bundle.putString("birthday", birthday);
				inviteIntent.putExtras(bundle);
				startActivity(inviteIntent);
				// The progress dialog is dismissed right after InviteActivity starts, since
				// nothing here waits for a result.
				dismissProgressDialog();
				break;
		}
	}

	@Override
	public void onProfileLoaded(HashMap<String, String> params) {
		// Loads the user's info; onSuccess then connects IM.
		ServiceLocator.getUserInfoService().loadUserDetail(ServiceLocator.getAuthService().getUserId(),
				(UserInfoListener) this);
	}

	/**
	 * Hides the progress dialog, shows the connection failure toast and opens login without
	 * finishing this screen.
	 */
	@Override
	public void onFailure(String errMsg) {
		dismissProgressDialog();
		ToastUtil.showToast("连接服务器失败，请重新登录!");
		openActivity(LoginActivity.class);
	}

	/**
	 * Both branches connect IM with the token from the user-info service's cached info rather than
	 * from the info argument.
	 */
	@Override
	public void onSuccess(HeyUserInfo info) {
		if (info.isValid()) {
			connectIm(ServiceLocator.getUserInfoService().getUserInfo().getIm_token());
		} else {
			connectIm(ServiceLocator.getUserInfoService().getUserInfo().getIm_token());
		}
	}

	/**
	 * A new ServerLoginCallback bound to this screen receives the connection outcome.
	 */
	public void connectIm(String token) {
		ServiceLocator.getAuthService().connect(token, new ServerLoginCallback(this));
	}

	/**
	 * A user-info error only hides the progress dialog and shows the message, and the screen stays
	 * open.
	 */
	@Override
	public void onError(String errMsg) {
		dismissProgressDialog();
		showToast(errMsg);
	}
}
