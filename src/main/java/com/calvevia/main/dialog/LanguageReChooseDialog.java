/*
 * Builds a centred dialog listing languages from three parallel resource arrays (names, keys and
 * cities), with one radio button per row. Until the user taps a row, the row whose key matches the
 * current language is shown as checked. After a tap, the tapped index wins. Set stores the chosen
 * key in preferences and restarts through LocaleUtils with that key and city. The target is one of
 * two main activities, picked by a feature flag. The whole view is built in the constructor, so
 * the dialog is ready before show is called.
 */
package com.calvevia.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calvevia.baselib.utils.FeatureFlags;
import com.calvevia.baselib.utils.LanguageUtils;
import com.calvevia.baselib.utils.LocaleUtils;
import com.calvevia.baselib.utils.PrefsUtils;
import com.calvevia.main.R;
import com.calvevia.main.activity.MainPageActivity;
import com.calvevia.main.activity.MainPageCActivity;

import java.util.Arrays;

public class LanguageReChooseDialog extends Dialog {

    private Context context;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    private String currentLanguage;

    private String[] languageNames;

    private String[] languageKeys;
    /**
     * Entries at the same index in languageNames, languageKeys and languageCities describe the
     * same language. The keys and cities arrays need at least as many entries as the names array.
     */
    private String[] languageCities;

    public LanguageReChooseDialog(Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;

        initView(context);
    }


    private void initView(@NonNull Context context) {
        View inflate = View.inflate(context, getLayoutId(), null);
        ButterKnife.bind(this, inflate);
        this.context = context;
        setContentView(inflate);
        getWindow().setGravity(Gravity.CENTER);

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        // Width is 90% of the screen; for example, a 1080px-wide display gives a 972px dialog.
        p.width = (int) (d.widthPixels * 0.9f); //宽度为屏幕90%

        p.height =
                ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);

        // do init
        loadLanguages();
        initListeners();
    }

    /**
     * -1 means no row has been tapped yet; bindItemView then checks the row matching
     * currentLanguage.
     */
    private int selectedIndex = -1;

    private void loadLanguages() {
        currentLanguage = LanguageUtils.getCurrentLanguageKey();
        Resources resources = context.getResources();
        languageNames = resources.getStringArray(R.array.languages);
        languageKeys = resources.getStringArray(R.array.languages_key);
        languageCities = resources.getStringArray(R.array.languages_city);
        // A stored key that is not in the list is replaced by the default language key.
        if (!Arrays.asList(languageKeys).contains(currentLanguage)) {
            currentLanguage = LanguageUtils.getDefaultLanguage();
        }
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        LanguageAdapter adapter = new LanguageAdapter();


        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {

    }

    private int getLayoutId() {
        return R.layout.dialog_language_layout;
    }


    private class LanguageAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemView((LanguageViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Records the tapped row's position at click time and rebinds every row, so the previously
         * checked radio is cleared.
         */
        private void onNameClicked(@NonNull LanguageViewHolder holder, View clickView) {
            Tracker.onClick(clickView);
            selectedIndex = holder.getAdapterPosition();
            holder.radioButton.setChecked(true);
            notifyDataSetChanged();
        }

        /**
         * Same effect as tapping the name: tapping the radio selects its row.
         */
        private void onRadioClicked(@NonNull LanguageViewHolder holder, View clickView) {
            Tracker.onClick(clickView);
            selectedIndex = holder.getAdapterPosition();
            holder.radioButton.setChecked(true);
            notifyDataSetChanged();
        }


        public LanguageViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_language_item, parent, false);
            return new LanguageViewHolder(view);
        }

        public void bindItemView(@NonNull LanguageViewHolder holder, int position) {
            // For example, with selectedIndex -1 and the current key at position 2, only row 2 is
            // checked. After a tap on row 0, only row 0 is checked.
            if ((selectedIndex < 0 && TextUtils.equals(languageKeys[position], currentLanguage))
                    || selectedIndex == position) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            holder.nameView.setText(languageNames[position]);
            // Listeners are replaced on every bind, so they always refer to the holder now shown
            // at this position.
            holder.nameView.setOnClickListener(v -> onNameClicked(holder, v));
            holder.radioButton.setOnClickListener(v -> onRadioClicked(holder, v));
        }


        @Override
        public int getItemCount() {
            // The row count comes from the names array alone.
            return languageNames.length;
        }

        @Override
        public int getItemViewType(int position) {
            // A distinct view type per position means a recycled row is only reused for the same
            // position.
            return position;
        }


        private class LanguageViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;

            public RadioButton radioButton;

            public LanguageViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.language_name);
                radioButton = itemView.findViewById(R.id.language_btn);
            }
        }
    }

    /**
     * Shows the dialog only when the given activity exists and is not finishing.
     */
    public void showIfActive(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        show();
    }

    @OnClick({R.id.cancel, R.id.set})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.set:
                // Without a tap, Set just closes the dialog, even though a row appears checked.
                if (selectedIndex < 0) {
                    //没有选择
                    dismiss();
                    return;
                }
                // The key is stored before the locale restart begins.
                PrefsUtils.putString("key_current_language", languageKeys[selectedIndex]);
                currentLanguage = languageKeys[selectedIndex];
                LocaleUtils.restartWithLocale(context, languageKeys[selectedIndex], languageCities[selectedIndex], FeatureFlags.isEnabled() ? MainPageCActivity.class : MainPageActivity.class);
                break;
        }
    }
}
