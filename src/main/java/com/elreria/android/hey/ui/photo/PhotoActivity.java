/*
 * Shows one chat image through the IM kit's PhotoFragment and lets the user save it to external
 * storage. onCreate inflates the layout, initViews then finds the fragment and wires the back and
 * save buttons, and only after that does loadPhoto hand the fragment a message built from the
 * intent's thumbnail and photo URIs. DownloadListener writes the downloaded file's URI into
 * downloadedUri; savePhoto, reached through SaveClickListener, copies that file (or the photo URI
 * when no download was reported) into hey/Image and asks the media scanner to index the copy.
 */
package com.elreria.android.hey.ui.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.android.dennis.logic.BaseActivity;
import com.elreria.android.hey.R;
import com.elreria.android.hey.view.NavigateBar;

import io.rong.imkit.tools.PhotoFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoActivity extends BaseActivity {

    NavigateBar navigateBar;

    /**
     * Comes from the intent's "photo" extra in loadPhoto; savePhoto uses it when no download has
     * been reported.
     */
    Uri photoUri;
    /**
     * Set by DownloadListener once the fragment has downloaded the image; savePhoto prefers it
     * over photoUri.
     */
    Uri downloadedUri;
    PhotoFragment photoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_photo);
        initViews();
        // Must run after initViews, which assigns the photoFragment that loadPhoto uses.
        loadPhoto();
    }

    final void savePhoto() {
        // Both null means there is neither a photo URI nor a reported download, so there is
        // nothing to copy yet.
        if (downloadedUri == null && photoUri == null) {
            Toast.makeText(this, "正在下载，请稍后保存！", Toast.LENGTH_SHORT).show();
        } else {
            // The fallback is stored in the field, so from here on downloadedUri is non-null and
            // later saves reuse it too.
            if (downloadedUri == null && photoUri != null) {
                downloadedUri = photoUri;
            }

            File sdCard = Environment.getExternalStorageDirectory();
            // Destination is <external storage>/hey/Image; mkdirs also creates any missing parent
            // folders.
            File dir = new File(sdCard, "hey/Image");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File photoFile = new File(downloadedUri.getPath());
            String imgName = photoFile.getName();
            // Only names ending in .png or .jpg keep their name unchanged; for example "a1b2"
            // becomes "a1b2.jpg", while "x.png" stays "x.png".
            if (!photoFile.getName().endsWith(".png") && !photoFile.getName().endsWith(".jpg")) {
                imgName += ".jpg";
            }
            File destFile = new File(dir.getAbsolutePath(), imgName);

            // 文件已经存在，不要重复保存
            if (destFile.exists()) {
                // A file of the same name counts as already saved: the success toast is shown and
                // neither copyFile nor scanMediaFile runs.
                Log.i("--save img-", destFile.getAbsolutePath());
                Toast.makeText(this, "图片保存成功！", Toast.LENGTH_SHORT).show();
                return;
            }

            // 复制文件到指定的目录
            copyFile(photoFile.getAbsolutePath(), destFile.getAbsolutePath());

            // 通知系统相册刷新
            scanMediaFile(destFile.getAbsolutePath());
        }
    }

    /**
     * 通知系统相册刷新
     */
    private void scanMediaFile(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    // copy file
    public void copyFile(String oldPath, String newPath) {
        // Every exception from opening, reading or writing is caught below and turned into the
        // error toast, so savePhoto never sees it.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // If the source file is missing, nothing is copied and no toast is shown.
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = null;
                // The nested finally blocks close the output stream first and still close the
                // input stream if that close throws.
                try {
                    fs = new FileOutputStream(newPath);
                    byte[] buffer = new byte[1444];
                    while ( (byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    try {
                        if (fs != null) {
                            fs.close();
                        }
                    } finally {
                        inStream.close();
                    }
                }
                // Reached only after the whole copy loop finishes without an exception.
                Toast.makeText(this, "图片保存成功！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "图片保存出错！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    protected void initViews() {
        navigateBar = (NavigateBar) findViewById(R.id.title_layout);
        navigateBar.setBackgroundColor(getResources().getColor(R.color.app_light_color));
        navigateBar.setLeftIcon(R.drawable.ic_back, new FinishClickListener(this));
        navigateBar.setRightText("保存", new SaveClickListener(this));

        // Takes the first fragment held by the support FragmentManager, which relies on
        // setContentView having already added the layout's PhotoFragment.
        photoFragment = (PhotoFragment) getSupportFragmentManager().getFragments().get(0);
    }

    protected void loadPhoto() {
        // The thumbnail URI may be null; only the photo URI decides whether anything is loaded.
        Uri thumbUri = getIntent().getParcelableExtra("thumbnail");
        Uri imageUri = getIntent().getParcelableExtra("photo");
        Log.i("-- photo uri --", String.valueOf(imageUri));
        this.photoUri = imageUri;

        // Without a photo URI the fragment gets no message and no DownloadListener, so photoUri
        // stays null and savePhoto can only show its wait toast.
        if (imageUri != null) {
            ImageMessage message = ImageMessage.obtain(thumbUri, imageUri);
            // Wraps the ImageMessage in a Message with a null target id and conversation type
            // NONE, the form initPhoto is given here.
            Message msg = Message.obtain(null, Conversation.ConversationType.NONE, message);
            photoFragment.initPhoto(msg, new DownloadListener(this));
        }
    }

}
