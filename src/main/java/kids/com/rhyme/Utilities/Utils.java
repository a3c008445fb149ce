/*
 * Holds a shake animation that reports back through BasicCallBack.
 */
package kids.com.rhyme.Utilities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class Utils {

    /**
     * Shakes the view sideways; when the shake ends, calls back with data.
     */
    public static void shakeAnimation(View view, final BasicCallBack callBack, final boolean data) {
        // The pixel offsets shrink from 20 to 5 on alternating sides and end at 0, so the view
        // comes back to its place; all seven swings share the 400 ms.
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 12, -12, 5, -5, 0);
        shake.setDuration(400);
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, data);
            }
        });
        shake.start();
    }
}
