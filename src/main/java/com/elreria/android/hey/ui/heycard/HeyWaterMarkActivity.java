/*
 * Shows the photo passed as EXTRA_DATA_OBJ under a swipeable overlay. The overlays are the saved
 * card PNGs, or the four built-in template drawables when there are none. The capture button
 * disables itself, shows a progress dialog and starts a WaterMarkTask. onSuccess and onError, the
 * ImageSendCallback methods, dismiss the dialog and enable the button again, and onSuccess also
 * finishes. The mode button goes back to HeyCameraActivity with the same user id and conversation
 * type.
 */
package com.elreria.android.hey.ui.heycard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.dennis.view.PageIndicatorView;
import com.android.dennis.view.image.NetworkImageView;
import com.elreria.android.hey.R;
import com.elreria.android.hey.logic.request.ImageSendCallback;
import com.elreria.android.hey.ui.base.PickPhotoBaseAppActivity;
import com.elreria.android.hey.util.DbManager;
import com.elreria.android.hey.util.TaskRunner;
import com.elreria.android.hey.util.ToastUtil;

import io.rong.imlib.model.Conversation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HeyWaterMarkActivity extends PickPhotoBaseAppActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, ImageSendCallback {
    private NetworkImageView cardImage;
    private ViewPager templatePager;
    private PageIndicatorView pageIndicator;
    private ImageView closeButton;
    ImageView captureButton;
    private ImageView modeButton;
    RelativeLayout watermarkLayout;
    private String imagePath;
    /**
     * Decided once in onCreate; it selects whether the page count and page images come from
     * cardPaths or from TEMPLATES.
     */
    private boolean hasCards = false;
    public List<String> cardPaths;
    String userId;
    String conversationType;

    public static final int[] TEMPLATES = {
             R.drawable.heycard_template1, R.drawable.heycard_template2,
             R.drawable.heycard_template3, R.drawable.heycard_template4
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hey_watermark);
        imagePath = getIntent().getStringExtra("EXTRA_DATA_OBJ");
        userId = getIntent().getStringExtra("KEY_USER_ID");
        conversationType = getIntent().getStringExtra("KEY_CONVERSATION_TYPE");
        if (conversationType == null)
            conversationType = Conversation.ConversationType.PRIVATE.getName();
        cardImage = (NetworkImageView) findViewById(R.id.hey_card_image);
        watermarkLayout = (RelativeLayout) findViewById(R.id.camera_watermark_layout);
        closeButton = (ImageView) findViewById(R.id.camera_btn_close);
        captureButton = (ImageView) findViewById(R.id.camera_btn_capture);
        modeButton = (ImageView) findViewById(R.id.camera_btn_mode);
        templatePager = (ViewPager) findViewById(R.id.camera_filter_pager);
        pageIndicator = (PageIndicatorView) findViewById(R.id.camera_filter_indicator);
        cardImage.setImageWithURL(imagePath, null, null);
        closeButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        // loadCards must run before the size check below, because it creates cardPaths, which both
        // the check and the pager adapter read.
        loadCards();
        if (cardPaths.size() > 0) {
            pageIndicator.setCount(cardPaths.size());
            hasCards = true;
        } else {
            hasCards = false;
            pageIndicator.setCount(TEMPLATES.length);
        }
        templatePager.setAdapter(new WatermarkPagerAdapter());
        templatePager.setOnPageChangeListener(this);
    }

    /**
     * Collects the .png files of the hey card directory, walking the listing from the last entry
     * to the first. For example, [a.png, b.txt, c.png] gives [c.png, a.png]. When the path is not
     * a readable directory, listFiles returns null and the list stays empty.
     */
    private void loadCards() {
        String path = DbManager.getHeyCardDir(this);
        File dir = new File(path);
        cardPaths = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = dir.listFiles().length - 1; i >= 0; i--) {
                File file = files[i];
                if (file.isFile() && file.getName().endsWith(".png")) {
                    cardPaths.add(file.getAbsolutePath());
                    Log.i("-- get card ", file.getAbsolutePath());
                }
            }
        }
    }

    @Override
	public void onPhotoPicked(String uri) {
		
	}

	@Override
	public void onPhotoCropped(String uri) {
		
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
               case R.id.camera_btn_close:
                   // Close finishes with RESULT_OK and no result data.
                   setResult(RESULT_OK);
                   finish();
                   break;
               case R.id.camera_btn_capture:
                   // Stays disabled until onSuccess or onError re-enables it, so a second
                   // tap cannot start another send.
                   captureButton.setEnabled(false);
                   showProgressDialog("正在发送...");
                   TaskRunner.start(new WaterMarkTask(this));
                   break;
               case R.id.camera_btn_mode:
                   // Reopens the camera without KEY_PHOTO, so photoOnly is false there and a
                   // gallery pick opens a new watermark screen; this screen then closes.
                   Intent intent = new Intent(this, HeyCameraActivity.class);
                   intent.putExtra("KEY_USER_ID", userId);
                   intent.putExtra("KEY_CONVERSATION_TYPE", conversationType);
                   startActivity(intent);
                   finish();
                   break;

               default:
                   break;
           }
       }

       /**
        * Page count and content follow hasCards: either card files decoded at full size, or
        * template drawables by index.
        */
       public class WatermarkPagerAdapter extends PagerAdapter {

           @Override
           public void destroyItem(ViewGroup container, int position, Object object) {
               container.removeView((View) object);
           }

           @Override
           public int getCount() {
               return hasCards ? cardPaths.size() : TEMPLATES.length;
           }

           @Override
           public boolean isViewFromObject(View view, Object object) {
               return view == object;
           }

           @Override
           public Object instantiateItem(ViewGroup container, int position) {
			   // Inflated with no parent, added to the container, then returned as the page key so
			   // that isViewFromObject can compare by identity.
			   View view = LayoutInflater.from(HeyWaterMarkActivity.this).inflate(R.layout.item_heycard_watermark_view, null);
			   ImageView img = (ImageView) view.findViewById(R.id.item_heycard_watermark_img);
			   if (hasCards) {
				   img.setImageBitmap(BitmapFactory.decodeFile(cardPaths.get(position)));
			   } else {
				   img.setImageResource(TEMPLATES[position]);
			   }
			   container.addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			   return view;
           }

       }

       @Override
       public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
       }

       @Override
       public void onPageSelected(int position) {
           // Only the indicator follows the selected page here.
           pageIndicator.setCurIndex(position);
       }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    /**
     * Created with this activity when the instance is constructed, before onCreate runs.
     */
    Handler handler = new WaterMarkHandler(this);

    @Override
    public void onSuccess() {
        dismissProgressDialog();
        captureButton.setEnabled(true);
        finish();
    }

    @Override
    public void onError(String why) {
        ToastUtil.showToast("失敗 " + why);
        dismissProgressDialog();
        captureButton.setEnabled(true);
    }
    /**
    * 压缩图片
    */
    Bitmap compressBitmap(Bitmap bitMap) {
        // The first pass is lossless PNG. While the size in whole KB is above 100, so up to
        // 103,423 bytes passes, each loop writes JPEG at a quality 10 lower: 90, 80, down to 0,
        // for at most ten passes. The last buffer is then decoded into a new Bitmap.
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.PNG, 100, bao);
        int potions = 100;

        while ((bao.toByteArray().length / 1024 > 100) && potions > 0) { // 压缩到不大于100kb
            Log.i("--before compress-", "potions=" + potions + ",length=" + bao.toByteArray().length / 1024 + "K");
            bao.reset(); // 重置bao即清空bao
            potions -= 10;// 每次都减少10
            bitMap.compress(Bitmap.CompressFormat.JPEG, potions, bao);// 以质量potions压缩，把压缩后的数据存放到bao中
            Log.i("--after compress-", "potions=" + potions + ",length=" + bao.toByteArray().length / 1024 + "K");
        }

        // Decoding keeps the original pixel dimensions; only the encoded byte size was reduced.
        ByteArrayInputStream stream = new ByteArrayInputStream(bao.toByteArray());
        return BitmapFactory.decodeStream(stream, null, null);
    }
}
