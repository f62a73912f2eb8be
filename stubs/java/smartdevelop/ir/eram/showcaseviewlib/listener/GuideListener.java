// Stand-in for the showcase library (com.github.mreram:showcaseview, JitPack only, not served
// here). Told when a guide is dismissed, with the guide's target view.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
