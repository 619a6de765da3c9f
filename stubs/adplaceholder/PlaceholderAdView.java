// Stand-in helper shared by the ad SDK stand-ins in stubs/ (cj.mobile, com.bytedance.sdk.openadsdk):
// the plain placeholder that they show instead of a served ad.
package adplaceholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** One solid shape with the word AD; with a close control when onClose is given. */
public class PlaceholderAdView extends FrameLayout {
    public PlaceholderAdView(Context context, int width, int height, Runnable onClose) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
        setMinimumWidth(width);
        setMinimumHeight(height);
        setBackgroundColor(Color.rgb(33, 150, 243));
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setGravity(Gravity.CENTER);
        addView(word, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.LTGRAY);
            close.setGravity(Gravity.CENTER);
            close.setContentDescription("close");
            close.setOnClickListener(v -> onClose.run());
            addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        }
    }
}
