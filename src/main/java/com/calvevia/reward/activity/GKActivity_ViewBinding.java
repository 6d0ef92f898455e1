/*
 * Binds GKActivity's views in the ButterKnife style. The constructor looks up each required view
 * by id, casts it and writes it into the matching activity field. It routes the back button to
 * onClick through a debouncing listener and gathers the two ad containers into adGroups. unbind
 * undoes the click wiring.
 */
package com.calvevia.reward.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevia.reward.R;
import com.calvevia.reward.scratch.ScratchView;

public class GKActivity_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can tell whether binding is still active.
     */
    private GKActivity target;
    /**
     * Held so that unbind can detach the back button's listener.
     */
    private View backView;

    /**
     * Each required lookup fails with the given description if the id is absent or the view has
     * the wrong type, so a layout change shows up at bind time.
     */
    public GKActivity_ViewBinding(GKActivity target, View source) {
        this.target = target;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
        target.lightGridView = Utils.findRequiredViewAsType(source, R.id.light_gridView, "field 'lightGridView'", GridView.class);
        target.mScratchTopView = Utils.findRequiredViewAsType(source, R.id.top_scratch_view, "field 'mScratchTopView'", ScratchView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.currCoinTv = Utils.findRequiredViewAsType(source, R.id.total_gold_icon_tv, "field 'currCoinTv'", TextView.class);
        target.awardInfoTv = Utils.findRequiredViewAsType(source, R.id.scratch_card_award_tv, "field 'awardInfoTv'", TextView.class);
        target.winSignIv = Utils.findRequiredViewAsType(source, R.id.win_sign_iv, "field 'winSignIv'", ImageView.class);
        target.lessCardTv = Utils.findRequiredViewAsType(source, R.id.less_card, "field 'lessCardTv'", TextView.class);
        target.winDescRecycleView = Utils.findRequiredViewAsType(source, R.id.win_desc_recycleview, "field 'winDescRecycleView'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        this.backView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before forwarding them to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // arrayFilteringNull drops null entries; both lookups here are required ones.
        target.adGroups = Utils.arrayFilteringNull(new ViewGroup[]{Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adGroups'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.center_ad_container, "field 'adGroups'", ViewGroup.class)});
    }

    /**
     * A second call returns early because target is already null. Only the click listener and the
     * binder's own references are cleared; the activity's bound fields keep their views.
     */
    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
