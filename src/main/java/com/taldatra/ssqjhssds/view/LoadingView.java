/*
 * Inflates a layout holding one image and rotates that image with an animation loaded from
 * resources. initView attaches the animation when the view is built, and startSpin and stopSpin
 * drive it afterwards.
 */
package com.taldatra.ssqjhssds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldatra.ssqjhssds.R;

public class LoadingView extends RelativeLayout {
    /**
     * The image comes from the inflated layout, so it exists only after initView has run.
     */
    ImageView loadingImage;
    Animation rotateAnimation;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_loading, this);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate360);
        // A linear interpolator keeps the turning speed constant, so each turn joins the next
        // without slowing down.
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        // The animation is bound to the image once here; startSpin and stopSpin only start and
        // cancel this same instance.
        loadingImage.setAnimation(rotateAnimation);
    }

    public void startSpin() {
        // Restarts the rotation from its beginning.
        rotateAnimation.start();
    }

    public void stopSpin() {
        // Cancels the rotation; a later startSpin can run it again.
        rotateAnimation.cancel();
    }
}
