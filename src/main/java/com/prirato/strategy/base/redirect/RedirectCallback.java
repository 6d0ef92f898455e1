package com.prirato.strategy.base.redirect;

/**
 * Called once per processed url, on the background thread doing the work.
 */
public interface RedirectCallback {

    /**
     * @param success true 代表包含了重定向逻辑、已经跳转到 Play 商店；
     * @param msg     主要描述信息；
     * @param url     对应的被处理的 url；
     */
    void onResult(boolean success, String msg, String url);
}
