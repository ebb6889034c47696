/*
 * Draws an animated wave band by rendering one wave shape into an off-screen bitmap twice the
 * view's width, then drawing that bitmap at a moving x offset. The first onDraw sizes everything
 * and builds the buffer. setShowing starts move, which shifts waveX and redraws every 20 ms until
 * showing turns false. Each frame draws the buffer twice, once opaque and once half transparent,
 * with offsets moving in opposite directions.
 */
package dev.unlock.billing.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public boolean showing;
    public Bitmap waveBuffer;
    public Canvas bufferCanvas;
    public Paint paint = new Paint();
    public int waveColor;
    public float waveSpeed;
    public float waveDstY;
    public float waveX;
    public int waveW;
    public int waveH;
    public Path wavePath = new Path();
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        waveColor = 0xffffffff;
    }

    public final void move() {
        if (!showing) {
            return;
        }
        waveX += waveSpeed;
        if (waveX > getWidth()) {
            waveX -= getWidth();
        }
        invalidate();
        postDelayed(this::move, 20);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (waveBuffer == null) {
            // Fixed on first draw: speed is a 64th of the width, the band starts at half height,
            // each path step is a quarter width and the amplitude is half the height.
            waveSpeed = getWidth() >> 6;
            waveDstY = getHeight() >> 1;
            waveW = getWidth() / 4;
            waveH = getHeight() / 2;
            calculatePath(waveW, waveH);
            waveBuffer = Bitmap.createBitmap(getWidth() * 2, getHeight(), Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(waveBuffer);
            createWave(bufferCanvas, waveDstY);
        }
        if (!showing) {
            return;
        }
        if (bufferCanvas != null) {
            paint.setColor(Color.WHITE);
            drawWave(canvas, waveX);
            paint.setColor(0x7fffffff);
            // Paint alpha applies to the bitmap, so 0x7f gives this second layer half opacity.
            drawWave(canvas, waveW - waveX);
        }
    }

    public final void drawWave(Canvas canvas, float x) {
        // Shifts the offset back one width when positive, and forward one width when past twice
        // the width to the left, so the double-wide buffer keeps covering the view.
        if (x > 0) {
            canvas.drawBitmap(waveBuffer, x - getWidth(), 0, paint);
        } else if (x < -getWidth() * 2){
            canvas.drawBitmap(waveBuffer, x + getWidth(), 0, paint);
        } else
            canvas.drawBitmap(waveBuffer, x, 0, paint);
    }

    public final void createWave(Canvas canvas, float dy) {
        // Fills from dy downward in the wave color, then XORs the path over it twice, at 0 and one
        // width across, so the band's top edge becomes a wave that repeats after one width.
        int i = canvas.saveLayer(0, 0, canvas.getWidth(), getHeight(), paint);
        paint.setColor(waveColor);
        canvas.translate(0, dy);
        canvas.drawRect(0, 0, canvas.getWidth(), getHeight(), paint);
        paint.setXfermode(xfermode);
        canvas.drawPath(wavePath, paint);
        canvas.translate(getWidth(), 0);
        canvas.drawPath(wavePath, paint);
        canvas.restoreToCount(i);
        paint.setXfermode(null);
    }

    public final void calculatePath(int waveW, int waveH) {
        wavePath.reset();
        wavePath.moveTo(0, 0);
        boolean isUp = true;
        float y = 0;
        // With step w and amplitude h, the first pass curves through (w, h) to (2w, 0) and the
        // second through (3w, -h) to (4w, 0), giving one full wave over four steps.
        for (int i = 1; i < 5; i += 2) {
            // 控制点与终点交替上下偏移
            float controlY = y + (isUp ? waveH : -waveH);
            if (controlY != 0) {
                isUp = controlY < 0;
            }
            y = controlY + (isUp ? waveH : -waveH);
            wavePath.quadTo(i * waveW, controlY, (i + 1) * waveW, y);
            if (y != 0) {
                isUp = y < 0;
            }
        }
        wavePath.close();
    }

    public void setShowing(boolean showing) {
        if (showing == this.showing) {
            return;
        }
        this.showing = showing;
        if (showing) {
            postDelayed(this::move, 10);
        }
    }
}
