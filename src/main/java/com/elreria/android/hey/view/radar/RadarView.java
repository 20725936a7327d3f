/*
 * Draws a square radar: a filled disc, three rings, a rotating sweep shade, avatars for nearby
 * cells and coloured dots for the rest, each placed by its bearing from the last known location.
 * start registers the orientation sensor, starts the location client and hands RotateLoop to
 * TaskRunner. RotateLoop posts RotateTick, which advances rotationMatrix and invalidates the view.
 * The location and sensor callbacks update lastLocation and heading, which cellPosition reads
 * every frame, and stopScan undoes start.
 */
package com.elreria.android.hey.view.radar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

import com.android.dennis.util.LocationFinder;
import com.android.dennis.util.LogUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.d.b.ab;
import com.elreria.android.hey.HeyApplication;
import com.elreria.android.hey.R;
import com.elreria.android.hey.util.DensityUtil;
import com.elreria.android.hey.util.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 雷达视图.
 */
public class RadarView extends View implements SensorEventListener, BDLocationListener {
    private Paint fillPaint;
    private Paint ringPaint;
    private Paint dashPaint;
    private Paint dottedPaint;
    private Paint malePaint;
    private Paint femalePaint;
    private Paint shadePaint;
    private Paint avatarPaint;

    private float[] malePoints;
    private float[] femalePoints;
    private LocationClient locationClient;

    /**
     * Before measuring, center is 400 and innerRadius is 200, and the chained assignment leaves
     * middleRadius and outerRadius both at 300.
     */
    private int size = 800;
    int center = size / 2;
    private int innerRadius = center / 2;
    private int middleRadius = center - 5;
    private int outerRadius = middleRadius = size * 3 / 8;

    /**
     * Maps each avatar URL to its bitmap. HeadLoadCallback writes entries and headPaint reads
     * them, so a URL draws the default icon until its entry appears.
     */
    HashMap<String, Bitmap> headCache = new HashMap<String, Bitmap>();

    public boolean scanning = false;

    /**
     * Holds the sweep angle in degrees, raised by one on each RotateTick.
     */
    int rotation = 0;
    Matrix rotationMatrix;
    private int headingOffset = 90;            // 用来纠正方位

    private List<RadarCellInfo> nearbyCells = new ArrayList<RadarCellInfo>();
    private ArrayList<RadarCellInfo> maleCells = new ArrayList<RadarCellInfo>();
    private ArrayList<RadarCellInfo> femaleCells = new ArrayList<RadarCellInfo>();

    /**
     * Starts from the application's last fix and is replaced on each location callback. While it
     * is null, cellPosition returns null and no cell is drawn.
     */
    private BDLocation lastLocation = HeyApplication.getLastLocation();
    private float heading = 0;

    private SensorManager sensorManager = null;
    Runnable scanRunnable = new RotateLoop(this);

    /**
     * Multiplies each cell's ring radius in cellPosition; values above 1 push cells outward until
     * they pass outerRadius and disappear.
     */
    private float filterDistance = 1.0f;


    public RadarView(Context context) {
        super(context);
        initPaints();
        setBackgroundColor(Color.TRANSPARENT);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void initPaints() {

        rotationMatrix = new Matrix();

        fillPaint = new Paint();
        fillPaint.setColor(getResources().getColor(R.color.radar_bg));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setStrokeWidth(1.5f);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFCCCCCC);

        dashPaint = new Paint(ringPaint);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{1, 10}, 1));

        dottedPaint = new Paint(ringPaint);
        dottedPaint.setStrokeWidth(4);
        dottedPaint.setColor(0xFF888888);
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{1, 3}, 1));

        malePaint = new Paint();
        malePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.radar_point_size));
        malePaint.setAntiAlias(true);
        malePaint.setStrokeCap(Paint.Cap.ROUND);
        malePaint.setStrokeJoin(Paint.Join.ROUND);
        malePaint.setPathEffect(new CornerPathEffect(10));
        malePaint.setColor(getContext().getResources().getColor(R.color.male));

        femalePaint = new Paint(malePaint);
        femalePaint.setColor(getContext().getResources().getColor(R.color.female));


        shadePaint = new Paint();
        shadePaint.setColor(0x9D00FF00);
        shadePaint.setAntiAlias(true);

        avatarPaint = new Paint();
        avatarPaint.setAntiAlias(true);

        locationClient = new LocationClient(getContext().getApplicationContext());
        locationClient.registerLocationListener(this);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setTimeOut(10);
        locationClient.setLocOption(option);

        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square from the shorter side. A view measured 1080 by 900 gives size 900,
        // center 450, innerRadius 225, middleRadius 337 and outerRadius 445, 5 px inside the edge.
        size = (getMeasuredHeight() > getMeasuredWidth() ? getMeasuredWidth()
                : getMeasuredHeight());
        center = size / 2;
        innerRadius = center / 2;
        outerRadius = center - 5;
        middleRadius = size * 3 / 8;

        setMeasuredDimension(size, size);
    }

    public void start() {
        // The sensor listener is registered on every call, outside the guard. The location client
        // and RotateLoop start only when not already scanning, and scanning is set first because
        // RotateLoop runs only while it is true.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_FASTEST);
        if (!scanning) {
            scanning = true;
            locationClient.start();
            TaskRunner.start(scanRunnable);
        }
    }

    public void stopScan() {
        if (scanning) {
            try {
                sensorManager.unregisterListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (locationClient.isStarted())
                locationClient.stop();
            // Clearing scanning ends RotateLoop after its current sleep, which stops the sweep.
            scanning = false;
            Thread.interrupted();
        }
    }

    public void setCells(List<RadarCellInfo> nearbyCells, ArrayList<RadarCellInfo> maleCells, ArrayList<RadarCellInfo> femaleCells) {
        // Keeps the caller's lists themselves rather than copies, and onDraw reads them on every
        // frame.
        this.nearbyCells = nearbyCells;
        this.femaleCells = femaleCells;
        this.maleCells = maleCells;

    }


    /**
     * 加载头像图片
     */
    private Paint headPaint(String headUrl, float tx, float ty) {
        Bitmap bmp;
        // A URL missing from headCache hands a HeadLoadCallback to the ab call chain and uses the
        // default icon for this frame. Nothing is cached until that callback runs, so each frame
        // before then repeats the call.
        if (!headCache.containsKey(headUrl)) {
            ab.a(getContext()).a(headUrl).a(200, 200).c().a(new HeadLoadCallback(this, headUrl));
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_icon);
        } else {
            bmp = headCache.get(headUrl);
        }


        Shader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();

        float viewLength = getResources().getDimensionPixelSize(R.dimen.tabs_height);
        float scale = 1.0f;
        float dx = 0.0f, dy = 0.0f;

        // Because viewLength is on both sides, this tests bmpWidth > bmpHeight. The shorter side
        // is scaled to viewLength and the longer one is centred: a 200x100 bitmap with viewLength
        // 100 gives scale 1 and dx -50.
        if (bmpWidth * viewLength > viewLength * bmpHeight) {
            scale = viewLength / bmpHeight;
            dx = (viewLength - bmpWidth * scale) * 0.5f;
        } else {
            scale = viewLength / bmpWidth;
            dy = (viewLength - bmpHeight * scale) * 0.5f;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Puts the bitmap's centre on (tx, ty). In the example, x is -50 + tx - 50 = tx - 100, so
        // the 200 px image spans tx - 100 to tx + 100. Adding 0.5 before the int cast rounds.
        matrix.postTranslate((int) (dx + 0.5f + (tx - viewLength / 2)), (int) (dy + 0.5f + (ty - viewLength / 2)));
        shader.setLocalMatrix(matrix);
        avatarPaint.setShader(shader);

        // Returns the one shared avatarPaint with its shader replaced, so each result must be
        // drawn before the next headPaint call.
        return avatarPaint;
    }


    public float getmFilterDistance() {
        return filterDistance;
    }

    public void setmFilterDistance(float filterDistance) {
        this.filterDistance = filterDistance;
    }


    private float[] cellPosition(RadarCellInfo cell) {
        float[] point = null;
        if (cell != null && lastLocation != null) {
            int r = innerRadius;

            // Each ring radius is cut by half the avatar size so the avatar stays inside that
            // ring.
            switch (cell.ring) {
                case 0:
                    r = innerRadius - getResources().getDimensionPixelSize(R.dimen.tabs_height) / 2;
                    break;
                case 1:
                    r = middleRadius - getResources().getDimensionPixelSize(R.dimen.tabs_height) / 2;
                    break;
                case 2:
                    r = outerRadius - getResources().getDimensionPixelSize(R.dimen.tabs_height) / 2;
                    break;
            }

            r = (int) (r * filterDistance);

            // With outerRadius 445, ring 2 and a 100 px avatar, r is 395. A filterDistance of 1.2
            // makes it 474, which is over 445, so the cell is hidden.
            if (r > outerRadius) {
                return null;
            }

            double bearing = LocationFinder.computeBearing(
                    lastLocation.getLatitude(), lastLocation.getLongitude(),
                    cell.getLatitude(), cell.getLongitude());
            // Measures the angle from the positive x axis, with y growing downward. At bearing 0
            // and heading 0 the angle is -90 degrees, giving cos 0 and sin -1, so the point sits r
            // above the centre.
            float x = (float) (Math.cos(Math.toRadians(bearing - heading - headingOffset)) * r
                    + size / 2);
            float y = (float) (Math.sin(Math.toRadians(bearing - heading - headingOffset)) * r
                    + size / 2);
            point = new float[]{x, y};
        }
        return point;
    }

    private float[] cellPoints(ArrayList<RadarCellInfo> Cells) {
        // Null or empty input gives null, which onDraw skips; if every cell is hidden the result
        // is an empty array.
        float[] points = null;
        if (Cells != null && !Cells.isEmpty()) {
            ArrayList<RadarCellInfo> cells = new ArrayList<RadarCellInfo>();

            // The first pass keeps only cells that cellPosition can place, which sizes the array.
            // The second pass packs positions as x0, y0, x1, y1 for drawPoints.
            for (RadarCellInfo cell : Cells) {
                float[] cellpoint = cellPosition(cell);
                if (cellpoint != null) {
                    cells.add(cell);
                }
            }

            points = new float[cells.size() * 2];
            for (int i = 0; i < cells.size(); i++) {
                float[] point = cellPosition(cells.get(i));
                if (point != null) {
                    points[i * 2] = point[0];
                    points[i * 2 + 1] = point[1];
                }
            }
        }
        return points;
    }


    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // 绘制雷达图
        canvas.drawCircle(center, center, outerRadius, fillPaint);
        canvas.drawCircle(center, center, innerRadius, ringPaint);
        canvas.drawCircle(center, center, middleRadius, dashPaint);
        canvas.drawCircle(center, center, outerRadius, dottedPaint);

        // 绘制雷达扫描背景
        SweepGradient shader = new SweepGradient(center, center, 0,
                getResources().getColor(R.color.radar_scan_bg));
        // save and restore confine rotationMatrix to the sweep shade, so rings, avatars and dots
        // stay fixed while the gradient from transparent to radar_scan_bg turns.
        shadePaint.setShader(shader);
        canvas.save();
        canvas.concat(rotationMatrix);
        canvas.drawCircle(center, center,
                center - DensityUtil.dpToPx(getContext(), 2), shadePaint);
        canvas.restore();

        // 绘制用户头像
        femalePoints = cellPoints(femaleCells);
        // Both dot arrays are rebuilt every frame because heading, lastLocation and filterDistance
        // can change between frames.
        malePoints = cellPoints(maleCells);

        // Avatars are drawn before the dots, so the dots lie on top; cells with no URL or no
        // position are skipped.
        for (RadarCellInfo cell : nearbyCells) {
            float[] point = cellPosition(cell);
            if (point != null && cell != null && cell.getAvatarUrl() != null) {
                Paint paint = headPaint(cell.getAvatarUrl(), point[0], point[1]);
                if (paint != null) {
                    canvas.drawCircle(point[0], point[1], getResources().getDimensionPixelSize(R.dimen.tabs_height) / 2, paint);
                }
            }
        }

        // 绘制女生位置
        if (femalePoints != null) {
            canvas.drawPoints(femalePoints, femalePaint);
        }

        // 绘制男生位置
        if (malePoints != null) {
            canvas.drawPoints(malePoints, malePaint);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        lastLocation = location;
        LogUtils.logDebug("onReceiveLocation " + location.toString());
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor, value 0 is the azimuth in degrees, which cellPosition
        // subtracts from each bearing so the radar turns with the device.
        heading = event.values[SensorManager.DATA_X];
    }

}
