/*
 * Serves the step module's side of IRunService: it reads step count, goal, gender, height, weight
 * and step length, and opens the dialogs and the page that edit them. Most calls go through the
 * StepDatabaseHelper instance for the given Context. The live count comes from the static
 * StepCountService.stepCount instead. The gender, height and weight dialogs save their own
 * changes, while the goal dialog reports back through a listener and this class stores the goal.
 */
package com.calvevia.step.arouter;

import android.content.Context;

import com.calvevia.baselib.router.service.IRunService;
import com.calvevia.step.activity.StepSizeFillAct;
import com.calvevia.step.dialog.GenderModifyDialog;
import com.calvevia.step.dialog.HeightModifyDialog;
import com.calvevia.step.dialog.RunTargetModifyDialog;
import com.calvevia.step.dialog.WeightModifyDialog;
import com.calvevia.step.func.StepCountService;
import com.prirato.strategy.base.step.StepDatabaseHelper;

public class RunModuleService implements IRunService {

    @Override
    public int getStepCount() {
        // Reads the static counter directly, so no Context is needed and the result is whatever
        // was last assigned to that field.
        return StepCountService.stepCount;
    }

    @Override
    public int getStepGoal(Context context) {
        return StepDatabaseHelper.getInstance(context).getTarget();
    }

    /**
     * Does nothing; each method fetches the StepDatabaseHelper instance itself.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void showGenderDialog(Context context) {
        new GenderModifyDialog(context).show();
    }

    @Override
    public void setMale(Context context, Boolean isMale) {
        StepDatabaseHelper.getInstance(context).setMale(isMale);
    }

    @Override
    public void showGoalDialog(Context context) {
        // RunTargetModifyDialog neither dismisses itself nor saves, so both callbacks below
        // dismiss it and onSave also stores the chosen goal.
        RunTargetModifyDialog dialog = new RunTargetModifyDialog(context);
        dialog.show();
        dialog.setGoalListener(new RunTargetModifyDialog.OnTargetSelectedListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSave(int goal) {
                dialog.dismiss();
                StepDatabaseHelper.getInstance(context).setTarget(goal);
            }
        });
    }

    @Override
    public boolean isMale(Context context) {
        return StepDatabaseHelper.getInstance(context).isMale();
    }

    @Override
    public void openStepLengthPage(Context context) {
        StepSizeFillAct.launch(context);
    }

    @Override
    public float getStepLength(Context context) {
        // Auto mode derives the length from the stored height; otherwise the manually entered
        // length is returned.
        boolean isAuto = StepDatabaseHelper.getInstance(context).isStepLengthAuto();
        if (isAuto) {
            return StepDatabaseHelper.getInstance(context).calcStepLengthFromHeight();
        } else {
            return StepDatabaseHelper.getInstance(context).getStepLength();
        }
    }

    @Override
    public void showHeightDialog(Context context) {
        new HeightModifyDialog(context).show();
    }

    @Override
    public float getHeight(Context context) {
        return StepDatabaseHelper.getInstance(context).getHeight();
    }

    @Override
    public void showWeightDialog(Context context) {
        new WeightModifyDialog(context).show();
    }

    @Override
    public float getWeight(Context context) {
        return StepDatabaseHelper.getInstance(context).getWeight();
    }
}
