/*
 * Launcher activity whose whole content is a HomeDialogView built on itself; it holds no other
 * logic.
 */
package com.pelmevex.app213389;

import android.app.Activity;
import android.os.Bundle;

import com.brasanix.widget.tencentMarketDialog.HomeDialogView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new HomeDialogView(this));
    }
}
