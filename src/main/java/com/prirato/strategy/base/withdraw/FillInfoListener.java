package com.prirato.strategy.base.withdraw;

/**
 * Each dialog dismisses itself before invoking these callbacks.
 */
public interface FillInfoListener {
    /**
     * 关闭的时候回调
     */
    void onClose();

    /**
     * 点击确定按钮时回调
     */
    void onConfirm();
}
