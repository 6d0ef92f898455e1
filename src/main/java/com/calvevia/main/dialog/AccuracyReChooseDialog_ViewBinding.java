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

/**
 * Wires the dialog's fields and click handlers to views in the inflated layout. Every id used here
 * must exist in sensitivitychoosedialog_layout.
 */
public class AccuracyReChooseDialog_ViewBinding implements Unbinder {
    private AccuracyReChooseDialog target;

    private View cancelView;

    private View saveView;

    public AccuracyReChooseDialog_ViewBinding(final AccuracyReChooseDialog target, View source) {
        this.target = target;

        View view;
        target.hintParent = Utils.a(source, R.id.hint_parent, "field 'hintParent'", ConstraintLayout.class);
        target.sbSeekBar = Utils.a(source, R.id.sb_seek_bar, "field 'sbSeekBar'", SeekBar.class);
        // Cancel and save share onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
        cancelView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on save does not
        // store and notify twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Array order sets the stop index used by layoutLabels and refreshSelectedDefaults:
        // element i must sit at stop i. The four entries match the loop bound in initView.
        target.sensitiveTitles = Utils.a(new TextView[]{
                Utils.a(source, R.id.sensitive_title_1, "field 'sensitiveTitles'", TextView.class),
                Utils.a(source, R.id.sensitive_title_2, "field 'sensitiveTitles'", TextView.class),
                Utils.a(source, R.id.sensitive_title_3, "field 'sensitiveTitles'", TextView.class),
                Utils.a(source, R.id.sensitive_title_4, "field 'sensitiveTitles'", TextView.class)});
        target.seekbarDefaults = Utils.a(new ImageView[]{
                Utils.a(source, R.id.seekbar_default_1, "field 'seekbarDefaults'", ImageView.class),
                Utils.a(source, R.id.seekbar_default_2, "field 'seekbarDefaults'", ImageView.class),
                Utils.a(source, R.id.seekbar_default_3, "field 'seekbarDefaults'", ImageView.class),
                Utils.a(source, R.id.seekbar_default_4, "field 'seekbarDefaults'", ImageView.class)});
        target.seekbarLevels = Utils.a(new TextView[]{
                Utils.a(source, R.id.seekbar_level_1, "field 'seekbarLevels'", TextView.class),
                Utils.a(source, R.id.seekbar_level_2, "field 'seekbarLevels'", TextView.class),
                Utils.a(source, R.id.seekbar_level_3, "field 'seekbarLevels'", TextView.class),
                Utils.a(source, R.id.seekbar_level_4, "field 'seekbarLevels'", TextView.class)});
    }
}
