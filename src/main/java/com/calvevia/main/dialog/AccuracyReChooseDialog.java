/*
 * Shows a dialog where the user picks a level on a seek bar and saves it under the preference key
 * "sp_sensitive_level". initView binds the views and fills the four titles from a string array. It
 * queues label positioning for after layout, restores the saved level and keeps the level markers
 * in step with the bar. The chosen level lives only in selectedLevel until Save writes it and
 * notifies the optional listener. Cancel dismisses without writing anything.
 */
package com.calvevia.main.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.baselib.utils.DensityUtil;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.main.R;

public class AccuracyReChooseDialog extends BaseDialog {
    @BindView(R.id.sb_seek_bar)
    SeekBar sbSeekBar;
    /**
     * Each of the three view arrays holds four entries, and index i belongs to seek bar stop i.
     */
    @BindViews({R.id.sensitive_title_1, R.id.sensitive_title_2, R.id.sensitive_title_3, R.id.sensitive_title_4})
    TextView[] sensitiveTitles;
    @BindViews({R.id.seekbar_default_1, R.id.seekbar_default_2, R.id.seekbar_default_3, R.id.seekbar_default_4})
    ImageView[] seekbarDefaults;
    @BindViews({R.id.seekbar_level_1, R.id.seekbar_level_2, R.id.seekbar_level_3, R.id.seekbar_level_4})
    TextView[] seekbarLevels;
    /**
     * Optional listener; when it is null, Save only persists the level.
     */
    private LevelChangedListener levelListener;
    @BindView(R.id.hint_parent)
    ConstraintLayout hintParent;
    /**
     * Pixel inset at both ends of the bar, converted from 34dp in initView.
     */
    private int sidePadding;

    public AccuracyReChooseDialog(Context context) {
        super(context);
    }


    /**
     * Pending level, copied from the bar's progress; it is persisted only when Save is clicked.
     */
    private int selectedLevel;


    @Override
    protected void initView(View root) {
        ButterKnife.bind(this, root);
        String[] sensitiveTitleStrings = getContext().getResources().getStringArray(R.array.sensitives);
        // The sensitives array must hold at least four strings, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i <= 3; i++) {
            sensitiveTitles[i].setText(sensitiveTitleStrings[i]);
        }
        sidePadding = DensityUtil.dpToPx(getContext(), 34.0f);
        // Widths are still zero at this point, so positioning is deferred until the layout pass
        // has run.
        postLayoutPositions();

        // Falls back to level 3 when nothing has been saved yet.
        selectedLevel = PrefsUtils.getInt("sp_sensitive_level", 3);
        // The change listener is set only after this call, so the markers are refreshed explicitly
        // on the next line.
        sbSeekBar.setProgress(selectedLevel);
        refreshSelectedDefaults(selectedLevel);
        sbSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                selectedLevel = progress;
                refreshSelectedDefaults(selectedLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });
    }

    /**
     * Selects every marker up to and including the given stop; for example, progress 1 selects
     * markers 0 and 1 and deselects 2 and 3.
     */
    private void refreshSelectedDefaults(int progress) {
        for (int i = 0; i < seekbarDefaults.length; i++) {
            seekbarDefaults[i].setSelected(i <= progress);
        }
    }

    private void postLayoutPositions() {
        // post runs the layout after the pending layout pass, so getWidth returns measured sizes.
        hintParent.post(() -> layoutLabels());
    }

    // Centers each title, marker and level label over its stop on the seek bar
    private void layoutLabels() {
        // Splits the inner width into three equal gaps between the four stops, using integer
        // division. For example, a 700px parent with a 68px inset gives (700-136)/3 = 188.
        int averageStep = (hintParent.getWidth() - sidePadding * 2) / 3;
        for (int i = 0; i < sensitiveTitles.length; i++) {
            // Moves the view's centre onto stop i; with a 40px-wide title at i=2, the margin is
            // 188*2 - 20 + 68 = 424.
            int distance = averageStep * i - sensitiveTitles[i].getWidth() / 2 + sidePadding;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sensitiveTitles[i].getLayoutParams();
            layoutParams.setMarginStart(distance);
            sensitiveTitles[i].setLayoutParams(layoutParams);

            int defaultsDistance = averageStep * i - seekbarDefaults[i].getWidth() / 2 + sidePadding;
            ConstraintLayout.LayoutParams defaultsLayoutParams = (ConstraintLayout.LayoutParams) seekbarDefaults[i].getLayoutParams();
            defaultsLayoutParams.setMarginStart(defaultsDistance);
            seekbarDefaults[i].setLayoutParams(defaultsLayoutParams);

            int levelDistance = averageStep * i - seekbarLevels[i].getWidth() / 2 + sidePadding;
            ConstraintLayout.LayoutParams levelLayoutParams = (ConstraintLayout.LayoutParams) seekbarLevels[i].getLayoutParams();
            levelLayoutParams.setMarginStart(levelDistance);
            seekbarLevels[i].setLayoutParams(levelLayoutParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sensitivitychoosedialog_layout;
    }


    public interface LevelChangedListener {
        void onLevelChanged(int level);
    }

    @OnClick({R.id.save, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // The dialog is dismissed first, then the level is persisted and passed to the
                // listener.
                dismiss();
                PrefsUtils.putInt("sp_sensitive_level", selectedLevel);
                if (levelListener != null) levelListener.onLevelChanged(selectedLevel);
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public void setLevelListener(LevelChangedListener levelChangedListener) {
        this.levelListener = levelChangedListener;
    }
}
