// Stand-in for the ZXing Android client's CaptureActivity (com.google.zxing.client.android; the registry serves
// ZXing's core but not this Activity). Plain stand-in: the QR camera is not rebuilt. It scans nothing and
// finishes at once with RESULT_CANCELED and no data.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
