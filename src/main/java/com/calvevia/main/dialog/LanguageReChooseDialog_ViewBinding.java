/*
 * Wires the language dialog's RecyclerView field, and routes clicks on its cancel and set views to
 * onViewClick through ButterKnife's debouncing listener. Lookups are required, so a view missing
 * from the layout throws. unbind clears the field and detaches both listeners. It throws if called
 * a second time.
 */
package com.calvevia.main.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.main.R;

public class LanguageReChooseDialog_ViewBinding implements Unbinder {
    private LanguageReChooseDialog target;

    /**
     * Both views are kept so unbind can detach their listeners.
     */
    private View cancelView;

    private View setView;

    public LanguageReChooseDialog_ViewBinding(final LanguageReChooseDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set, "method 'onViewClick'");
        setView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LanguageReChooseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        setView.setOnClickListener(null);
        setView = null;
    }
}
