/*
 * Shows a check-in icon with a tip badge that stays visible until today's check-in is recorded.
 * Clicking the icon opens the check-in dialog when no check-in is recorded, or the result dialog
 * otherwise. While attached to a window the view listens on the default EventBus, and each
 * CheckInEvent re-reads the signed-today flag to hide or show the badge.
 */
package com.calvevia.reward.sign;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevia.main.R2;
import com.calvevia.reward.R;
import com.prirato.strategy.base.model.CheckInEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckInImageView extends RelativeLayout {
    @BindView(R2.id.iv)
    View iv;
    @BindView(R2.id.tip)
    View tip;

    public CheckInImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckInImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot false and then calling addView keeps the layout root's own
        // layout params; bind then finds iv and tip inside that inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.signiconimageview_layout, this,
            false);
        addView(view);
        ButterKnife.bind(this, view);
        // Sets the badge at construction so it is correct before any CheckInEvent arrives.
        refreshTip();
        iv.setOnClickListener(v -> onIconClicked(v));
    }

    private void onIconClicked(View v) {
        Context context = getContext();
        // The dialogs need an Activity; any other context, including a wrapper around an Activity,
        // makes the click do nothing.
        if (context instanceof Activity) {
            if (!SignDialog.isSignedToday()) {
                // Passing force true bypasses the once-per-day auto-show limit in tryShow.
                new SignDialog(context).tryShow(((Activity) context), true);
            } else {
                new CheckInResultDialog(context).showIfActivityAlive((Activity) context);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the unregister on detach, so the bus never keeps a detached view or calls
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery is required because refreshTip changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckInEvent eventMessage) {
        refreshTip();
    }

    private void refreshTip() {
        if (tip != null) {
            tip.setVisibility(SignDialog.isSignedToday() ? GONE : VISIBLE);
        }
    }
}
