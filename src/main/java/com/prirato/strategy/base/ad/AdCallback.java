/*
 * Each hook forwards to its alias, so an override that does not call super cuts the chain for the
 * later names. For example, overriding onAdClosed without super means onComplete and onCompleted
 * never run.
 */
package com.prirato.strategy.base.ad;

/**
 * The one ad callback. Callers override any subset of the hooks; each does nothing of its own.
 * The ad code fires the first name of each event (onLoaded, onImpression, onClicked, onFailed,
 * onClosed, onRewarded), and every name hands the event on to the next spelling of the same
 * event, so an override of any spelling hears it:
 * loaded: onLoaded, onAdLoaded; shown: onImpression, onAdShown; clicked: onClicked;
 * failed: onFailed, onAdError; closed: onClosed, onAdClosed, onComplete, onCompleted;
 * rewarded: onRewarded, onAdRewarded.
 */
public abstract class AdCallback {

    public void onLoaded() {
        onAdLoaded();
    }

    public void onAdLoaded() {
    }

    public void onImpression() {
        onAdShown();
    }

    public void onAdShown() {
    }

    public void onClicked() {
    }

    public void onFailed() {
        onAdError();
    }

    public void onAdError() {
    }

    public void onClosed() {
        onAdClosed();
    }

    public void onAdClosed() {
        // A close passes through four names in turn: onClosed, onAdClosed, onComplete,
        // onCompleted.
        onComplete();
    }

    public void onComplete() {
        onCompleted();
    }

    public void onCompleted() {
    }

    public void onRewarded() {
        onAdRewarded();
    }

    public void onAdRewarded() {
    }
}
