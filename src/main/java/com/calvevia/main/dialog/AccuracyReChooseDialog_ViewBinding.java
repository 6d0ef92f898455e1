/*
 * Connects the accuracy dialog's annotated fields and click handler to the views in its inflated
 * layout, and undoes that wiring in unbind. The constructor looks up the hint container, the seek
 * bar and three four-element view arrays. It routes clicks on the save and cancel views to
 * onViewClicked. Each lookup is required, so a view missing from the layout makes ButterKnife
 * throw instead of leaving a field null. unbind may run only once; it clears the dialog's fields
 * and detaches both click listeners.
 */
package com.calvevia.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.main.R;

public class AccuracyReChooseDialog_ViewBinding implements Unbinder {
    private AccuracyReChooseDialog target;

    /**
     * Kept so unbind can remove the listener attached in the constructor.
     */
    private View cancelView;

    private View saveView;

    public AccuracyReChooseDialog_ViewBinding(final AccuracyReChooseDialog target, View source) {
        this.target = target;

        View view;
        target.hintParent = Utils.findRequiredViewAsType(source, R.id.hint_parent, "field 'hintParent'", ConstraintLayout.class);
        target.sbSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_seek_bar, "field 'sbSeekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        cancelView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        saveView = view;
        // Save shares the same handler as cancel; onViewClicked tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Since every lookup is required, none returns null, and each array keeps all four views
        // in id order.
        target.sensitiveTitles = Utils.arrayFilteringNull(new TextView[]{
                Utils.findRequiredViewAsType(source, R.id.sensitive_title_1, "field 'sensitiveTitles'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.sensitive_title_2, "field 'sensitiveTitles'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.sensitive_title_3, "field 'sensitiveTitles'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.sensitive_title_4, "field 'sensitiveTitles'", TextView.class)});
        target.seekbarDefaults = Utils.arrayFilteringNull(new ImageView[]{
                Utils.findRequiredViewAsType(source, R.id.seekbar_default_1, "field 'seekbarDefaults'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.seekbar_default_2, "field 'seekbarDefaults'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.seekbar_default_3, "field 'seekbarDefaults'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.seekbar_default_4, "field 'seekbarDefaults'", ImageView.class)});
        target.seekbarLevels = Utils.arrayFilteringNull(new TextView[]{
                Utils.findRequiredViewAsType(source, R.id.seekbar_level_1, "field 'seekbarLevels'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.seekbar_level_2, "field 'seekbarLevels'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.seekbar_level_3, "field 'seekbarLevels'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.seekbar_level_4, "field 'seekbarLevels'", TextView.class)});
    }

    @Override
    public void unbind() {
        AccuracyReChooseDialog target = this.target;
        // A second call throws, which guards against clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hintParent = null;
        target.sbSeekBar = null;
        target.sensitiveTitles = null;
        target.seekbarDefaults = null;
        target.seekbarLevels = null;

        // Detaching the listeners stops the views from holding references back to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
