/*
 * A text view whose three-argument setText animates between whole numbers. It cancels any roll
 * still running, parses the current and the new text, and posts a runnable that steps ten times,
 * 40 ms apart. Text that fails to parse is set at once.
 */
package dev.unlock.billing.activity.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A number that rolls from the shown value to a new one in ten quick steps. Text that isn't a whole
 * number is shown at once.
 */
public class RollingNumberView extends AppCompatTextView {
    public static final int STEPS = 10;
    public static final int STEP_MS = 40;
    private Runnable rolling;

    public RollingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text, BufferType type, Handler handler) {
        // The pending roll is removed from the handler passed now, so callers must pass the same
        // handler every time.
        if (rolling != null) {
            handler.removeCallbacks(rolling);
            rolling = null;
        }
        long from, to;
        try {
            from = Long.parseLong(getText().toString());
            to = Long.parseLong(text.toString());
        } catch (NumberFormatException e) {
            setText(text, type);
            return;
        }
        rolling = new Runnable() {
            int step = 0;

            @Override
            public void run() {
                step++;
                // Integer steps: from 100 to 200 shows 110, 120 and so on, and the exact new text
                // at step ten.
                setText(step >= STEPS ? text : String.valueOf(from + (to - from) * step / STEPS), type);
                if (step < STEPS) {
                    handler.postDelayed(this, STEP_MS);
                } else {
                    rolling = null;
                }
            }
        };
        handler.post(rolling);
    }
}
