// Stand-in for Mintegral's MBAdChoice (ad service; not rebuilt): the ad-choices mark of a campaign.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends ImageView {
    public MBAdChoice(Context context) {
        super(context);
    }

    /**
     * Ignores the campaign; Mintegral's sets the mark from it.
     */
    public void setCampaign(Campaign campaign) {
    }
}
