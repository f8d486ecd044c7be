/*
 * Loading dialog that cannot be cancelled by an outside tap and spins its image endlessly while
 * shown; it serves as a ProgressView, which ends it through close.
 */
package com.zendanix.share.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zendanix.common.http.request.ProgressView;
import com.zendanix.share.R;

public class WaitDialog extends BaseDialog implements ProgressView {

    private ImageView loadingIcon;
    private RotateAnimation rotateAnimation;

    public WaitDialog(Context context) {
        super(context, R.layout.dialog_wait);
        setCanceledOnTouchOutside(false);
        loadingIcon = getChildView(R.id.image);
        // One full turn about the image's centre every 1000 ms at a linear rate; a repeat count of
        // -1 means it repeats indefinitely.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setStartOffset(0);
    }

    @Override
    public void show() {
        super.show();
        if (loadingIcon != null && rotateAnimation != null)
            loadingIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void close() {
        super.dismiss();
    }

    /**
     * Back press goes through close, so it dismisses even though outside taps are disabled.
     */
    @Override
    public void onBackPressed() {
        close();
    }
}
