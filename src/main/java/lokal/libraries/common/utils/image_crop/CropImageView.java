/*
 * Image view of the photo editor: shows one photo fitted to the view, rotated by angle, with a
 * rectangular crop frame over it that is moved by dragging inside it and resized by dragging its
 * corners. Loading (BitmapLoadTask), cropping (CropImageTask) and saving (CropImageTask2) run on
 * executor and post their results to handler; the static helpers below do their work. The crop
 * handle callback (the editor) is told where the frame's bottom-right handle sits once a photo is
 * laid out, and that a crop is pending once the user changes the frame.
 */
package lokal.libraries.common.utils.image_crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.tracking.ViewEventParams;
import lokal.feature.matrimony.R;
import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity;

/**
 * The static helpers take the view as their first argument and read or set its public fields.
 * Touch handling and drawing use only the private fields, whose frameRect and imageRect are in
 * view pixels, padding included.
 */
public final class CropImageView extends AppCompatImageView {

    /**
     * Signed quarter turns that rotateImage adds to angle. The angle is never wrapped, so it can
     * pass 360 or go below -360; rotatedWidth and rotatedHeight still work because they only test
     * angle % 180.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        public final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    /** Longest side a photo is decoded at, so large camera photos fit in memory. */
    private static final int MAX_DECODE_SIZE = 2048;
    private static final int ANIMATION_DURATION = 300;

    /**
     * onTouchEvent refuses every touch while isLoading or isCropping holds.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    public final AtomicBoolean isProcessing = new AtomicBoolean(false);
    public final AtomicBoolean isCropping = new AtomicBoolean(false);
    /**
     * A single worker thread, so the loading, cropping and saving tasks submitted here run one at
     * a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so that work finishing on the executor can reach the UI; postError
     * shows its toast through it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Uri sourceUri;
    /**
     * Set by loadBitmap and decoded again by decodeBitmap, so the crop is cut from the same file
     * that is shown.
     */
    public Uri imageUri;
    /**
     * When set, setupLayout uses this rectangle, clipped to the photo, in place of the centred
     * frame; it is in view pixels.
     */
    public RectF initialFrameRect;
    /**
     * Degrees applied after scaling, about the centre of the content area; rotateImage only ever
     * changes it by quarter turns.
     */
    public float angle;
    public float initialAngle;
    /**
     * Factor from decoded bitmap pixels to view pixels, chosen by fitScale.
     */
    public float scale = 1f;
    /** Extra zoom over the fitted scale; this view has no pinch zoom, so it stays 0. */
    public float zoom;
    /**
     * While true, onDraw skips the overlay, onTouchEvent refuses touches and rotateImage returns
     * at once.
     */
    public boolean isAnimating;
    public boolean shouldInvalidate = true;
    /**
     * Content size inside the padding; it stays 0 until the first onSizeChanged, and until then
     * setupLayout returns without work.
     */
    public int viewWidth;
    public int viewHeight;
    /** Size of the saved crop; 0 keeps the cropped size. */
    public int outputWidth;
    public int outputHeight;
    /**
     * Full pixel size of the photo file, before any sampling in decode.
     */
    public int originalWidth;
    public int originalHeight;
    public int croppedWidth;
    public int croppedHeight;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Example: 0.8 over a 1000 by 600 photo area insets the frame 100 px left and right and 60 px
     * top and bottom.
     */
    public float initialFrameScale = 1f;
    public ViewEventParams cropHandleCallback;

    /**
     * Maps decoded bitmap pixels to view pixels; it is the view's image matrix, and setupLayout
     * maps the bitmap bounds through it to get imageRect.
     */
    private final Matrix matrix = new Matrix();
    /**
     * On-screen bounds of the photo after fitting and rotation; frameRect is kept inside it.
     */
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleSize;
    private final float minFrameSize;
    /** 0 none, 1 move, 2..5 the corners left-top, right-top, left-bottom, right-bottom. */
    private int touchArea;
    private float lastX;
    private float lastY;
    /**
     * Set by moveFrame and cleared by setupLayout; on ACTION_UP the editor's crop icon is updated
     * only when this is true.
     */
    private boolean frameChanged;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With MATRIX scale type, the matrix that updateMatrix passes to setImageMatrix is what
        // positions the photo.
        setScaleType(ScaleType.MATRIX);
        float density = getResources().getDisplayMetrics().density;
        // Both sizes are in dp: a 14 dp handle and a 50 dp smallest frame side.
        handleSize = 14 * density;
        minFrameSize = 50 * density;
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        compressFormat = format;
    }

    /** Share of the photo that a new frame covers, from 0.01 to 1; other values give 1. */
    public void setInitialFrameScale(float frameScale) {
        // Example: 0.005, 1.5 and NaN all fail the test and give 1.
        initialFrameScale = frameScale >= 0.01f && frameScale <= 1f ? frameScale : 1f;
    }

    public void setCropHandleCallback(ViewEventParams callback) {
        cropHandleCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w - getPaddingLeft() - getPaddingRight();
        viewHeight = h - getPaddingTop() - getPaddingBottom();
        // Each resize fits the photo again and replaces the frame, so a frame the user dragged is
        // lost unless initialFrameRect is set.
        setupLayout(viewWidth, viewHeight);
    }

    /**
     * After a quarter turn the sides swap; at angle 90, the shown width is the bitmap's height.
     */
    private float rotatedWidth(Drawable d) {
        return angle % 180f == 0f ? d.getIntrinsicWidth() : d.getIntrinsicHeight();
    }

    private float rotatedHeight(Drawable d) {
        return angle % 180f == 0f ? d.getIntrinsicHeight() : d.getIntrinsicWidth();
    }

    /**
     * Example: a 2048 by 1536 bitmap in a 1080 by 1500 area gets min(0.527, 0.977) = 0.527; turned
     * 90 degrees, it gets min(1080/1536, 1500/2048) = 0.703.
     */
    private float fitScale(Drawable d, int w, int h) {
        return Math.min(w / rotatedWidth(d), h / rotatedHeight(d));
    }

    /** Fits the photo in w by h and puts a new frame over it. */
    public void setupLayout(int w, int h) {
        Drawable d = getDrawable();
        // Without a bitmap-sized drawable or a laid-out size there is nothing to fit, and a
        // non-positive intrinsic width would make fitScale divide by it.
        if (d == null || w <= 0 || h <= 0 || d.getIntrinsicWidth() <= 0) return;
        scale = fitScale(d, w, h);
        updateMatrix();
        RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // For the quarter turns rotateImage makes, the bounding box from mapRect is exactly the
        // photo's on-screen rectangle.
        matrix.mapRect(imageRect, bounds);
        if (initialFrameRect != null) {
            frameRect.set(initialFrameRect);
            frameRect.intersect(imageRect);
        } else {
            float insetX = imageRect.width() * (1f - initialFrameScale) / 2f;
            float insetY = imageRect.height() * (1f - initialFrameScale) / 2f;
            frameRect.set(imageRect.left + insetX, imageRect.top + insetY, imageRect.right - insetX, imageRect.bottom - insetY);
        }
        // A freshly placed frame is not a user change, so no crop is pending.
        frameChanged = false;
        invalidate();
        // The handle position is converted to the parent's coordinates by adding the view's left
        // and top.
        if (cropHandleCallback instanceof ImageEditActivity) {
            ((ImageEditActivity) cropHandleCallback).showCropHandleFtue(
                    (int) (getLeft() + frameRect.right), (int) (getTop() + frameRect.bottom));
        }
    }

    /** Centres the photo in the view at scale, turned by angle. */
    public void updateMatrix() {
        Drawable d = getDrawable();
        if (d == null) return;
        float cx = getPaddingLeft() + viewWidth / 2f;
        float cy = getPaddingTop() + viewHeight / 2f;
        matrix.reset();
        // The bitmap's centre is first moved onto the content centre, so the scaling and rotation
        // that follow, both about that point, keep the photo centred.
        matrix.postTranslate(cx - d.getIntrinsicWidth() / 2f, cy - d.getIntrinsicHeight() / 2f);
        matrix.postScale(scale, scale, cx, cy);
        matrix.postRotate(angle, cx, cy);
        setImageMatrix(matrix);
    }

    public void rotateImage(RotateDegrees degrees) {
        Drawable d = getDrawable();
        // A rotation started mid-animation would compute from a half-turned angle, so it is
        // ignored.
        if (isAnimating || d == null) return;
        float startAngle = angle;
        float endAngle = angle + degrees.value;
        float startScale = scale;
        // fitScale reads the angle field, so the end angle is set just long enough to get the end
        // scale and then restored; the animation then starts from the current angle.
        float savedAngle = angle;
        angle = endAngle;
        float endScale = fitScale(d, viewWidth, viewHeight);
        angle = savedAngle;
        // CropAnimation receives the start values, the change in each, and the end values; the
        // animator below feeds it fractions from 0 to 1 over 300 ms.
        final CropAnimation animation = new CropAnimation(this, startAngle, endAngle - startAngle,
                startScale, endScale - startScale, endAngle, endScale);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(a -> animation.onAnimationUpdated((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                animation.onAnimationStarted();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                animation.onAnimationFinished();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // frameRect is empty until setupLayout has run.
        if (getDrawable() == null || isAnimating || frameRect.isEmpty()) return;
        Path outside = new Path();
        // With even-odd filling, only the part of the photo outside the frame is dimmed; this
        // needs frameRect to lie inside imageRect.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageRect, Path.Direction.CW);
        outside.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
        float r = handleSize / 2f;
        canvas.drawCircle(frameRect.left, frameRect.top, r, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.top, r, handlePaint);
        canvas.drawCircle(frameRect.left, frameRect.bottom, r, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.bottom, r, handlePaint);
    }

    private boolean near(float x, float y, float px, float py) {
        // The touch target reaches 28 dp each way from a corner, a 56 dp square, while the drawn
        // circle is 14 dp wide.
        float reach = handleSize * 2;
        return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here, at ACTION_DOWN, means the view gets no further events of that
        // gesture.
        if (getDrawable() == null || isAnimating || isLoading.get() || isCropping.get()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the inside test, so a touch near a corner resizes
                // rather than moves. On a small frame the corner zones overlap, and the earlier
                // test wins: left-top first.
                if (near(x, y, frameRect.left, frameRect.top)) touchArea = 2;
                else if (near(x, y, frameRect.right, frameRect.top)) touchArea = 3;
                else if (near(x, y, frameRect.left, frameRect.bottom)) touchArea = 4;
                else if (near(x, y, frameRect.right, frameRect.bottom)) touchArea = 5;
                else if (frameRect.contains(x, y)) touchArea = 1;
                else touchArea = 0;
                lastX = x;
                lastY = y;
                // Stops the parent from taking over the drag once a handle or the frame is
                // grabbed.
                if (touchArea != 0) getParent().requestDisallowInterceptTouchEvent(true);
                return touchArea != 0;
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the previous event, not from the down point, so moveFrame
                // clamps each step against the current frame.
                moveFrame(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                touchArea = 0;
                // The editor learns that a crop is pending only when the frame changed since the
                // last layout.
                if (frameChanged && cropHandleCallback instanceof ImageEditActivity) {
                    ((ImageEditActivity) cropHandleCallback).updateCropIcon(true);
                }
                return true;
            default:
                return false;
        }
    }

    private void moveFrame(float dx, float dy) {
        if (touchArea == 0 || (dx == 0 && dy == 0)) return;
        frameChanged = true;
        if (touchArea == 1) {
            // A move keeps the frame's size and clamps the shift; with frame left 120, image left
            // 100 and dx -50, the shift becomes -20.
            dx = Math.max(imageRect.left - frameRect.left, Math.min(dx, imageRect.right - frameRect.right));
            dy = Math.max(imageRect.top - frameRect.top, Math.min(dy, imageRect.bottom - frameRect.bottom));
            frameRect.offset(dx, dy);
            return;
        }
        // Areas 2 and 4 drag the left edge and 3 and 5 the right edge; areas 2 and 3 drag the top
        // and 4 and 5 the bottom.
        if (touchArea == 2 || touchArea == 4) {
            frameRect.left = Math.max(imageRect.left, Math.min(frameRect.left + dx, frameRect.right - minFrameSize));
        } else {
            // Example: left 300, right 500, minFrameSize 150 and dx -200 gives max(300, 450) =
            // 450, then no more than the image's right edge.
            frameRect.right = Math.min(imageRect.right, Math.max(frameRect.right + dx, frameRect.left + minFrameSize));
        }
        if (touchArea == 2 || touchArea == 3) {
            frameRect.top = Math.max(imageRect.top, Math.min(frameRect.top + dy, frameRect.bottom - minFrameSize));
        } else {
            frameRect.bottom = Math.min(imageRect.bottom, Math.max(frameRect.bottom + dy, frameRect.top + minFrameSize));
        }
    }

    /** Frame as a share (0..1) of the shown photo, so it can be applied to any decoded size. */
    private RectF frameShare() {
        if (imageRect.isEmpty()) return new RectF(0, 0, 1, 1);
        // Example: image from 100 to 900 and frame from 300 to 700 give 0.25 and 0.75.
        return new RectF((frameRect.left - imageRect.left) / imageRect.width(),
                (frameRect.top - imageRect.top) / imageRect.height(),
                (frameRect.right - imageRect.left) / imageRect.width(),
                (frameRect.bottom - imageRect.top) / imageRect.height());
    }

    private static Bitmap decode(Context context, Uri uri, int[] size) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The first pass reads only the size; the stream is opened again below because this pass
        // has consumed it.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (size != null) {
            size[0] = bounds.outWidth;
            size[1] = bounds.outHeight;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIZE) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // An unreadable file gives a null bitmap here, which is turned into an exception for the
        // task to report.
        if (bitmap == null) throw new IllegalStateException("cannot decode " + uri);
        return bitmap;
    }

    /** Reads only the photo's size into originalWidth and originalHeight. */
    public static void updateFrameFromUri(CropImageView view, Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        view.originalWidth = bounds.outWidth;
        view.originalHeight = bounds.outHeight;
    }

    /** Decodes the photo for showing, and keeps it as the one that is cropped. */
    public static Bitmap loadBitmap(CropImageView view, Uri uri) throws Exception {
        int[] size = new int[2];
        Bitmap bitmap = decode(view.getContext(), uri, size);
        view.imageUri = uri;
        view.originalWidth = size[0];
        view.originalHeight = size[1];
        return bitmap;
    }

    public static void setImageDrawableInternal(CropImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
        // Every new drawable is fitted again and gets a new frame.
        view.setupLayout(view.viewWidth, view.viewHeight);
    }

    /**
     * Decodes imageUri again and cuts out the frame, turned as shown; outputWidth and outputHeight,
     * when set, give the result's size.
     */
    public static Bitmap decodeBitmap(CropImageView view) throws Exception {
        int[] size = new int[2];
        Bitmap source = decode(view.getContext(), view.imageUri, size);
        view.originalWidth = size[0];
        view.originalHeight = size[1];
        Matrix rotation = new Matrix();
        rotation.postRotate(view.angle);
        // Turned by the shown angle, so frameShare, which is measured on the turned photo, applies
        // to this bitmap directly.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotation, true);
        RectF share = view.frameShare();
        // Example: a 2000 by 1500 turned bitmap and share 0.25 to 0.75 by 0.1 to 0.9 give left
        // 500, top 150, width 1000 and height 1200; the clamps keep the rectangle inside the
        // bitmap and at least 1 px.
        int left = Math.max(0, Math.round(share.left * rotated.getWidth()));
        int top = Math.max(0, Math.round(share.top * rotated.getHeight()));
        int width = Math.max(1, Math.min(rotated.getWidth() - left, Math.round(share.width() * rotated.getWidth())));
        int height = Math.max(1, Math.min(rotated.getHeight() - top, Math.round(share.height() * rotated.getHeight())));
        Bitmap cropped = Bitmap.createBitmap(rotated, left, top, width, height);
        // Sizes are reported at the photo's own resolution, not the decoded one, as CropImageTask reads
        // them: croppedWidth holds the crop's height and croppedHeight its width, both as turned, so an
        // untouched photo matches originalHeight and originalWidth and a photo turned a quarter does not.
        float factor = (float) Math.max(size[0], size[1]) / Math.max(source.getWidth(), source.getHeight());
        view.croppedWidth = Math.round(height * factor);
        view.croppedHeight = Math.round(width * factor);
        // Both output sizes must be positive; the scaling does not keep the crop's aspect ratio.
        if (view.outputWidth > 0 && view.outputHeight > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, view.outputWidth, view.outputHeight, true);
        }
        return cropped;
    }

    public static void saveImage(CropImageView view, Bitmap bitmap, Uri uri) throws Exception {
        try (OutputStream out = view.getContext().getContentResolver().openOutputStream(uri)) {
            // openOutputStream can return null, which would otherwise fail inside compress.
            if (out == null) throw new IllegalStateException("cannot write " + uri);
            // Quality 100 is the best JPEG setting; PNG ignores the quality value.
            bitmap.compress(view.compressFormat, 100, out);
        }
    }

    /** Tells the user on the main thread that the photo could not be loaded or cropped. */
    public static void postError(CropImageView view, Object callback, Exception e) {
        // Posting to the main-looper handler lets this be called from the executor thread.
        view.handler.post(() -> Toast.makeText(view.getContext(), R.string.photo_crop_failed, Toast.LENGTH_SHORT).show());
    }

    public static void reportError(CropImageView view, Object listener, Exception e) {
        // Same as postError.
        postError(view, listener, e);
    }
}
