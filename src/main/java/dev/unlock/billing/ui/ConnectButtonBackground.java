/*
 * Custom view drawn behind the connect button: a faint disc, a ring whose size follows scale, and
 * a rotating ring of 16 fading dashes drawn once into a mask bitmap. setConnecting drives it. It
 * starts a spinner thread that steps rotation and requests redraws, and another thread grows or
 * shrinks scale by 0.05 every 20 ms. These threads share rotation, scale, connecting and
 * animationThread with onDraw. While a spinner thread is set it does the redraws, and the scale
 * threads stay quiet. The mask is built only once bindConnectButton has supplied the button.
 */
package dev.unlock.billing.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ConnectButtonBackground extends View {
    public boolean initialized = false;
    public View connectButton;
    public float circleRadius;
    public float centerRadius;
    public float dotRadius, dotLength;
    public float loadingLength;
    public Paint paint = new Paint();

    public Bitmap mask;
    public volatile boolean connecting = false;

    /**
     * Ranges from 0 when collapsed to about 1 when expanded; onDraw uses it to size both the inner
     * ring and the dash mask.
     */
    public float scale = 0.0f;

    /**
     * In degrees, kept in the range from 0 up to but not including 720.
     */
    public float rotation;
    public Thread animationThread;

    public RectF rect = new RectF();

    public ConnectButtonBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindConnectButton(View connectButton) {
        this.connectButton = connectButton;
    }

    /**
     * An interrupted old spinner leaves its loop through the InterruptedException from sleep, and
     * then leaves animationThread alone because the field already names the new thread.
     */
    public final void startAnimation() {
        if (animationThread != null) {
            animationThread.interrupt();
        }
        animationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keeps turning after connecting ends until rotation is exactly 0 again, at
                    // most 15 more steps since 45 divides 720. Each step is followed by five
                    // redraws 20 ms apart, so a full 720-degree cycle takes 16 × 100 ms = 1.6 s.
                    while (connecting || rotation != 0.0f) {
                        rotation += 45.0f;
                        if (rotation >= 720.0f) {
                            rotation -= 720.0f;
                        }
                        for (int i = 0; i < 5; i++) {
                            post(() -> invalidate());
                            Thread.sleep(20);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A null thread tells the scale threads to post their own redraws. An interrupted
                // spinner leaves the field to the one that replaced it.
                if (animationThread == Thread.currentThread()) {
                    animationThread = null;
                }
            }
        });
        animationThread.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!initialized && connectButton != null) {
            initializeMask();
        }
        // 0x0a000000 is an almost transparent black; the second circle grows with scale outward
        // from centerRadius + dotLength.
        paint.setColor(0x0a000000);
        canvas.drawCircle(circleRadius, circleRadius, circleRadius, paint);
        canvas.drawCircle(circleRadius, circleRadius, centerRadius + loadingLength * scale + dotLength, paint);
        paint.setColor(0xffffffff);
        canvas.save();
        canvas.rotate(rotation, getWidth() >> 1, getHeight() >> 1);
        // The mask is drawn scaled by scale around the centre, so at scale 0 the rect is empty and
        // the dashes cannot be seen.
        float width = getWidth() * scale;
        float height = getHeight() * scale;
        rect.left = (getWidth() - width) / 2;
        rect.top = (getHeight() - height) / 2;
        rect.right = rect.left + width;
        rect.bottom = rect.top + height;
        // Before the mask is built, drawBitmap throws and the exception is caught, so only the two
        // circles appear.
        try {
            canvas.drawBitmap(mask, null, rect, paint);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dash size comes from the view height. For example, height 320 gives dotLength 20, dotRadius
     * about 6.67, a dash bitmap 12 by 20 pixels, and loadingLength about 26.67.
     */
    public void initializeMask() {
        paint.setAntiAlias(true);
        centerRadius = connectButton.getWidth() >> 1;
        circleRadius = getWidth() >> 1;
        dotLength = getHeight() / 16.0f;
        dotRadius = dotLength / 6.0f;
        loadingLength = dotLength + dotRadius;
        paint.setColor(0xffffff00);
        // One rounded dash: two end circles joined by a rectangle of the same width.
        Bitmap bitmap = Bitmap.createBitmap(((int) dotRadius) * 2, (int) dotLength, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(dotRadius, dotRadius, dotRadius, paint);
        canvas.drawCircle(dotRadius, dotLength - dotRadius, dotRadius, paint);
        canvas.drawRect(0, dotRadius, dotRadius * 2, dotLength - dotRadius, paint);
        mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(mask);
        float dx = circleRadius - dotRadius;
        // dy puts the bottom of each dash three dot radii outside the button's edge, measured from
        // the centre at circleRadius.
        float dy = circleRadius - centerRadius - dotLength - dotRadius * 3;
        for (int i = 0; i < 16; i++) {
            // Alpha falls from 136 for the first dash to 16 for the sixteenth, each dash rotated
            // one step further counter-clockwise, so the clockwise spin leaves a fading tail.
            paint.setAlpha((17 - i) << 3);
            canvas.save();
            canvas.rotate(i * -360.0f / 16, circleRadius, circleRadius);
            canvas.drawBitmap(bitmap, dx, dy, paint);
            canvas.restore();
        }
        // The paint is shared with onDraw, so alpha goes back to full.
        paint.setAlpha(0xff);
    }

    /**
     * The flag is set before any thread starts, so a shrink or grow thread still running sees the
     * change and stops by itself.
     */
    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
        if (connecting) {
            startAnimation();
            expandLoading();
        } else {
            collapseLoading();
        }
    }

    public void expandLoading() {
        new Thread(() -> {
            try {
                // Stops as soon as connecting ends, so it never runs against a collapse.
                while (connecting && scale < 1.0f) {
                    scale += 0.05f;
                    // Redraws are left to the spinner while one is running, which avoids
                    // invalidating twice per tick.
                    if (animationThread == null) {
                        post(this::invalidate);
                    }
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void collapseLoading() {
        new Thread(() -> {
            try {
                // Mirrors expandLoading and stops at once if connecting becomes true again.
                while (!connecting && scale > 0.0f) {
                    scale -= 0.05f;
                    if (animationThread == null) {
                        post(this::invalidate);
                    }
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
