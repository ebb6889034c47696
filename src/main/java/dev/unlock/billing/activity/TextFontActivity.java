/*
 * Shows the text font layout and nothing else; it keeps no state and has no handlers.
 */
package dev.unlock.billing.activity;

import android.os.Bundle;

import com.free.unblock.proxy.mimovpn.R;

public class TextFontActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_font);
    }

}
