package com.prirato.strategy.base.withdraw;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.baselib.act.BaseDialog;
import com.calvevia.reward.R;
import com.calvevia.reward.helper.countries.CountryConfig;

import java.util.List;

/**
 * 提现信息填写弹窗，根据国家配置展示支付方式和对应的输入框
 */
public class WithdrawInfoDialog extends BaseDialog {
    // 确认按钮
    private TextView confirmButton;
    // 信息输入框（共3个，每个国家使用的信息栏数量不一致）
    private EditText[] inputs;
    // 根据filedTypes展示第一个选项
    private ImageView selectButton1;
    /**
     * The cover marks which of the two payment methods is selected.
     */
    private ImageView selectCover1;
    // 根据filedTypes展示第二个选项
    private ImageView selectButton2;
    private ImageView selectCover2;
    private FillInfoListener listener;

    // 国家配置提现样式，数量，logo图片，icon等信息
    private List<CountryConfig.PaymentMethod> paymentMethods = null;

    public WithdrawInfoDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before the dialog is shown, because initView reads paymentMethods and fails while
     * it is null.
     */
    public WithdrawInfoDialog setCountryCode(String countryCode) {
        loadPaymentMethods(countryCode);
        return this;
    }

    public WithdrawInfoDialog setListener(FillInfoListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.commonwithdraw_fillinfo_dialog;
    }


    /**
     * Everything starts hidden, then is shown based on the number of payment methods: 0, 1, or 2
     * and more.
     */
    @Override
    protected void initView(View dialogView) {
        // 初始化3个输入框，以及选择icon大图
        EditText firstInput = findViewById(R.id.et_1);
        EditText secondInput = findViewById(R.id.et_2);
        EditText thirdInput = findViewById(R.id.et_3);
        inputs = new EditText[]{firstInput, secondInput, thirdInput};
        selectButton1 = findViewById(R.id.select_1);
        selectCover1 = findViewById(R.id.select_1_cover);
        selectButton2 = findViewById(R.id.select_2);
        selectCover2 = findViewById(R.id.select_2_cover);
        // 初始化确认、关闭按钮
        confirmButton = findViewById(R.id.tv_btn);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);

        // 全部设为不显示
        selectButton1.setVisibility(View.GONE);
        selectButton2.setVisibility(View.GONE);
        selectButton1.setOnClickListener(null);
        selectButton2.setOnClickListener(null);
        // 2个大图像cover，默认都不显示
        selectCover1.setVisibility(View.GONE);
        selectCover2.setVisibility(View.GONE);
        // 3个输入框默认都全部不显示
        for (EditText editText : inputs) {
            editText.setVisibility(View.GONE);
        }
        // 国家配置列表数量
        int size = paymentMethods.size();
        // With no payment methods, no watcher is attached, so confirm never activates and only
        // close works.
        if (size == 0) {
            return;
        } else if(size == 1) {
            // 展示第一个大icon
            selectButton1.setVisibility(View.VISIBLE);
            // With a single method there is no cover and no selection listener; the button state
            // first updates on typing.
            CountryConfig.PaymentMethod method = paymentMethods.get(0);
            selectButton1.setImageResource(method.drawableId);
            // 显示提示信息的个数
            for (int i = 0; i < method.requiredFields.size(); i++) {
                // Fields beyond the third have no input and are ignored.
                if (i < inputs.length) { // 限定最多只能填三个
                    // 要显示的提示语
                    CountryConfig.ETTypes field = method.requiredFields.get(i);
                    // 对应的输入框展示并设置提示语
                    inputs[i].setVisibility(View.VISIBLE);
                    inputs[i].setHint(field.hint_id);
                }
            }
        } else {
            // 展示两个大icon，选择时下方展示对应的输入框
            selectButton1.setVisibility(View.VISIBLE);
            selectButton2.setVisibility(View.VISIBLE);
            // Only the first two methods are shown; any further entries are ignored.
            CountryConfig.PaymentMethod firstMethod = paymentMethods.get(0);
            selectButton1.setImageResource(firstMethod.drawableId);
            CountryConfig.PaymentMethod secondMethod = paymentMethods.get(1);
            selectButton2.setImageResource(secondMethod.drawableId);
            // Selecting before the watchers are attached sets the initial button state without
            // typing.
            selectPaymentMethod(0);

            selectButton1.setOnClickListener(this::onSelectFirst);
            selectButton2.setOnClickListener(this::onSelectSecond);
        }
        // 监听输入框的输入信息，若全部输入则确认按钮可以点击
        TextWatcher listener = new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState();
            }
        };
        // Hidden inputs are watched too, but isAllFilled skips them.
        for (EditText input : inputs) {
            input.addTextChangedListener(listener);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
        if (null != listener) {
            listener.onClose();
        }
    }

    private void onSelectFirst(View v) {
        selectPaymentMethod(0);
    }

    private void onSelectSecond(View v) {
        selectPaymentMethod(1);
    }

    /**
     * 更新确认按钮的状态
     * 当显示的输入框都填写完成后，按钮才能点击
     */
    private void updateConfirmState() {
        boolean allFilled = isAllFilled();
        confirmButton.setAlpha(allFilled ? 1.0f : 0.5f);
        if (allFilled) {
            confirmButton.setOnClickListener(this::onConfirmClick);
        } else {
            confirmButton.setOnClickListener(null);
        }
    }

    private void onConfirmClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * 判断显示的输入框是否均有输入信息
     */
    private boolean isAllFilled() {
        // Only visible inputs count, and text left in hidden ones is ignored. With none visible,
        // this returns true.
        for (EditText input : inputs) {
            if (input.getVisibility() == View.VISIBLE && (input.getText() == null || TextUtils.isEmpty(input.getText().toString()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 切换选中的支付方式，并更新输入框的显示
     */
    private void selectPaymentMethod(int position) {
        // Any position other than 0 is treated as the second method, and paymentMethods.get needs that
        // index to exist.
        boolean selectFirst = position == 0;
        // 设置方块外的半透明大图层
        selectCover1.setVisibility(selectFirst ? View.VISIBLE : View.GONE);
        selectCover2.setVisibility(selectFirst ? View.GONE : View.VISIBLE);
        // 设置后续要显示的输入框的提示语
        CountryConfig.PaymentMethod method = paymentMethods.get(position);
        // Inputs shared by both methods keep their typed text when switching; only hints and
        // visibility change.
        for (int i = 0; i < method.requiredFields.size(); i++) {
            if (i < inputs.length) {
                // 要填写的信息类型
                CountryConfig.ETTypes field = method.requiredFields.get(i);
                // 展示要输入的信息的输入框的名称
                inputs[i].setHint(field.hint_id);
                inputs[i].setVisibility(View.VISIBLE);
            }
        }
        // 隐藏无关输入框
        for (int i = method.requiredFields.size(); i < inputs.length; i++) {
            inputs[i].setVisibility(View.GONE);
        }

        // 更新按钮
        updateConfirmState();
    }

    /**
     * 加载国家配置内容
     */
    private void loadPaymentMethods(String countryCode) {
        // Replaces the list on every call, so the last country code set before showing wins.
        this.paymentMethods = CountryConfig.forCountry(countryCode).getPaymentMethods();
    }

    /**
     * No-op base, so watchers override only afterTextChanged.
     */
    private static class EmptyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
