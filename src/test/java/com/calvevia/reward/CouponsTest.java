/*
 * Tests the coupon list of JuanFragment and the delivery form that follows it. Coupons come from
 * remote config as JSON grouped by supported countries. A mission is requested with 500 before the
 * fragment is added. Clicking a coupon whose cost is above that starts the error screen, and
 * clicking one that costs no more starts the form. The second test checks that the form refuses a
 * blank email and finishes once both fields are filled.
 */
package com.calvevia.reward;

import static com.calvevia.reward.EarnSteps.click;
import static com.calvevia.reward.EarnSteps.remoteConfig;
import static com.calvevia.reward.EarnSteps.settle;
import static com.calvevia.step.StepScreens.started;
import static com.calvevia.reward.EarnSteps.startedOf;
import static com.calvevia.reward.EarnSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevia.reward.activity.GetDiscountErrorAct;
import com.calvevia.reward.activity.GetDiscountOKAct;
import com.calvevia.reward.fragment.JuanFragment;
import com.prirato.strategy.base.helper.PriraToSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Coupons for points: enough points ask for the delivery details, too few say so. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    /**
     * Two country groups: GB with no coupons, and US and CA with Coffee at 500 and Phone at 501.
     * Coffee costs exactly the 500 the test requests, and Phone costs one more. The list count of
     * two shows that the US and CA group is the one shown.
     */
    private static final String COUPONS = "[{\"supportCountries\":[\"GB\"],\"datas\":[]},"
            + "{\"supportCountries\":[\"US\",\"CA\"],\"datas\":["
            + "{\"iconUrl\":\"\",\"title\":\"Coffee\",\"hint\":\"1 cup\",\"buttonText\":\"Get\",\"cost\":500},"
            + "{\"iconUrl\":\"\",\"title\":\"Phone\",\"hint\":\"1 phone\",\"buttonText\":\"Get\",\"cost\":501}]}]";

    private static View row(RecyclerView list, int position) {
        // Measured exactly at 1080 by 1920 and laid out before each lookup, so the RecyclerView
        // binds its rows and the view holder lookup does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void couponOpensTheHintThatTheBalanceAllows() {
        remoteConfig(Collections.singletonMap("get_coupons_data_list", COUPONS));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The visitor is registered before requestMission, which is given 500, the amount the two
        // costs are checked against. settle lets its answers arrive.
        PriraToSdkManager.registerVisitor(null, null);
        PriraToSdkManager.requestMission(host, "coupon_test_seed", 500, null);
        settle();
        // The fragment is added with commitNow only after settling, so it builds its list after
        // the mission's answers have run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JuanFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Phone", text(row(list, 1), R.id.tv_title));

        click(row(list, 1).findViewById(R.id.ll_bt));
        // Only the error screen's intent is looked for; any other started intents are ignored.
        Intent notEnough = startedOf(started(), GetDiscountErrorAct.class);
        assertNotNull("501 points are more than 500", notEnough);
        GetDiscountErrorAct error = Robolectric.buildActivity(GetDiscountErrorAct.class, notEnough).setup().get();
        // The error screen's button only closes it.
        click(error.findViewById(R.id.ll_bt));
        assertTrue(error.isFinishing());

        // The coupon costing exactly 500 goes through, so an equal balance counts as enough.
        click(row(list, 0).findViewById(R.id.ll_bt));
        Intent enough = startedOf(started(), GetDiscountOKAct.class);
        assertNotNull(enough);
        // The form receives the coupon title as COUPONS_DESC, and no error screen is started for
        // this coupon.
        assertEquals("Coffee", enough.getStringExtra("COUPONS_DESC"));
        assertNull(startedOf(started(), GetDiscountErrorAct.class));
    }

    @Test
    public void couponDetailsNeedBothNameAndEmail() {
        Intent intent = new Intent(EarnSteps.app(), GetDiscountOKAct.class).putExtra("COUPONS_DESC", "Coffee");
        GetDiscountOKAct ok = Robolectric.buildActivity(GetDiscountOKAct.class, intent).setup().get();
        // The refusal text is read from the screen's own resources, so the toast check compares
        // against the exact string the screen uses.
        String refusal = ok.getString(R.string.coupons_edit_empty_hint);

        ((EditText) ok.findViewById(R.id.et_name)).setText("Ann");
        ((EditText) ok.findViewById(R.id.et_mail)).setText("   ");
        // A name with an email of only spaces is refused: blanks count as empty, the toast appears
        // and the screen stays open.
        click(ok.findViewById(R.id.ll_bt));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertFalse(ok.isFinishing());

        ((EditText) ok.findViewById(R.id.et_mail)).setText("ann@example.com");
        // With both fields filled, the button closes the form.
        click(ok.findViewById(R.id.ll_bt));
        assertTrue(ok.isFinishing());
    }
}
