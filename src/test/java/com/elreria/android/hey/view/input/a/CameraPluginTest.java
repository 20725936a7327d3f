package com.elreria.android.hey.view.input.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import io.rong.imkit.widget.provider.TakingPicturesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CameraPluginTest {
    private final List<String> events = new ArrayList<>();
    private final PluginCallback callback = new PluginCallback() {
        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onImagePicked(String path) {
            events.add(path);
        }

        @Override
        public void onError(String err) {
            events.add("error " + err);
        }
    };

    /** Clicks the plugin, runs the picture activity it starts, and hands its result back. */
    private void takePicture(Intent cameraResult) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        CameraPlugin plugin = new CameraPlugin(chat, callback);
        plugin.onPluginClick(null);
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        Activity taking = Robolectric.buildActivity(TakingPicturesActivity.class, started.intent).setup().get();
        if (cameraResult != null) {
            Intent capture = shadowOf(taking).getNextStartedActivityForResult().intent;
            shadowOf(taking).receiveResult(capture, Activity.RESULT_OK, cameraResult);
        }
        plugin.onActivityResult(started.requestCode, shadowOf(taking).getResultCode(), shadowOf(taking).getResultIntent());
    }

    @Test
    public void pictureFromCameraReachesCallbackAsFile() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);

        takePicture(new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        assertEquals(1, events.size());
        assertTrue(new File(events.get(0)).isFile());
    }

    @Test
    public void withoutCameraAppThePickIsCancelled() {
        takePicture(null);

        assertEquals("cancel", events.get(0));
    }
}
