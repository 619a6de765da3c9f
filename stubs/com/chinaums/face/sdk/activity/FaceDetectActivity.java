// Stand-in for the ChinaUMS face verification SDK's scanner (com.chinaums.face.sdk), a camera
// device that is not here: it shows that no camera is available and answers RESULT_CANCELED.
package com.chinaums.face.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FaceDetectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No camera");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
