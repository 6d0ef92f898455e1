package com.calvevia.reward.scratch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The light layer over the scratch pictures: a cell shows its light only once highlighted.
 */
public class LightGridAdapter extends ScratchGridAdapter {

    private final List<Integer> highlighted = new ArrayList<>();

    public LightGridAdapter(Context context, List<Integer> drawableIds) {
        super(context, drawableIds);
    }

    /** Lights the cells at these positions. */
    public void highlight(List<Integer> positions) {
        highlighted.clear();
        highlighted.addAll(positions);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setVisibility(highlighted.contains(position) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
