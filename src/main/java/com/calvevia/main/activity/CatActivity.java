/*
 * Kitten screen whose animation, bowl picture and food count follow two LiveData streams from
 * KittyManager. Both are observed with this activity as owner, so updates reach it only while it
 * is active and stop when it is destroyed. The play and feed buttons send requests to the manager
 * and show a toast only for the specific result codes checked below. The collect button opens
 * CatTaskActivity.
 */
package com.calvevia.main.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BActivity;
import com.calvevia.main.R;
import com.prirato.strategy.base.kitty.FoodCallback;
import com.prirato.strategy.base.kitty.KittyManager;
import com.safedk.android.utils.Logger;

public class CatActivity extends BActivity {

    private LottieAnimationView kittyLottieView;
    private TextView tvFoodCount;
    private ImageView bowl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kitty;
    }

    @Override
    protected void initview() {
        kittyLottieView = findViewById(R.id.kittyLottieView);
        bowl = findViewById(R.id.bowl);
        tvFoodCount = findViewById(R.id.tvFoodCount);
        findViewById(R.id.btnCollectFood).setOnClickListener(v -> {
            Tracker.onClick(v);
            startActivityWithLog(this, new Intent(v.getContext(),CatTaskActivity.class));
        });
        findViewById(R.id.btnPlay).setOnClickListener(v -> {
            Tracker.onClick(v);
            KittyManager.getInstance().startFeed(new FoodCallback.FoodCallbackAdapter() {
                @Override
                public void onFood(int food) {
                    // Start-feed results -100 and -101 each map to a toast; any other value is
                    // ignored here.
                    if (food == -100) {
                        Toast.makeText(CatActivity.this, "playing", Toast.LENGTH_SHORT).show();
                    } else if (food == -101) {
                        Toast.makeText(CatActivity.this, "need balls", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
        findViewById(R.id.btnFeed).setOnClickListener(v -> {
            Tracker.onClick(v);
            KittyManager.getInstance().eat(new FoodCallback.FoodCallbackAdapter() {
                @Override
                public void onFood(int food) {
                    // Eat results -200 and -201 each map to a toast; other values pass silently.
                    if (food == -200) {
                        Toast.makeText(CatActivity.this, "already feeding", Toast.LENGTH_SHORT).show();
                    } else if (food == -201) {
                        Toast.makeText(CatActivity.this, "food not enough", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
        KittyManager.getInstance().getFeedStatusLiveData().observe(this, status -> {
            // A null status changes neither the animation nor the bowl.
            if (status == null) {
                return;
            }
            // Feeding takes priority over cool-down when choosing the animation. The bowl picture
            // depends only on cool-down, so a feeding status shows the play animation with an
            // empty bowl unless cool-down is also set.
            if (status.isFeeding()) {
                play("kitty/play.json");
            } else if(status.isCoolingDown()) {
                play("kitty/eat.json");
            } else {
                play("kitty/stand.json");
            }
            bowl.setImageResource(status.isCoolingDown() ? R.drawable.kitty_bowl_full : R.drawable.kitty_bowl_empty);
        });
        KittyManager.getInstance().getFoodCountLiveData().observe(this, (food) -> {
            // A null count is shown as "0g".
            tvFoodCount.setText((food == null?0:food) + "g");
        });
    }

    /**
     * Cancels the current animation before switching files so only one plays, and every file loops
     * without end.
     */
    private void play(String fileName) {
        kittyLottieView.cancelAnimation();
        kittyLottieView.setAnimation(fileName);
        kittyLottieView.setRepeatCount(ValueAnimator.INFINITE);
        kittyLottieView.playAnimation();
    }

    // Logs the call, then starts the activity unless the intent is null.
    public static void startActivityWithLog(CatActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/calvevia/main/activity/CatActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    protected void initdata() {

    }
}
