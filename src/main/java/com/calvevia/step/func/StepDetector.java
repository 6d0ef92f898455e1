/*
 * Turns three-axis sensor samples into step events: each sample's vector magnitude goes to
 * processMagnitude, which asks isPeak for turning points while tracking the latest valley and
 * peak. A peak counts as a step when at least minStepInterval ms have passed since the last
 * accepted peak and its swing from the valley reaches stepThreshold. Swings of at least
 * stepAmplitude also feed updateThreshold, whose four-swing average adjusts stepThreshold.
 */
package com.calvevia.step.func;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepDetector implements SensorEventListener {

    float[] accelValues = new float[3];
    float magnitude;

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        for(int i=0;i<3;i++)
            accelValues[i]=event.values[i];
        magnitude=(float)Math.sqrt(accelValues[0]*accelValues[0]+accelValues[1]*accelValues[1]+accelValues[2]*accelValues[2]);
        processMagnitude(magnitude);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    private com.prirato.strategy.base.step.StepDetectedListener listener;
    final int windowSize=4;
    float[] recentSwings=new float[4];
    int swingCount=0;
    boolean isRising=false;
    int risingCount=0,lastRisingCount=0;
    boolean wasRising=false;
    float peakValue=0,valleyValue=0;
    long lastStepTime=0,previousStepTime=0,currentTime=0;
    float lastMagnitude=0;
    final float stepAmplitude=1.3f;
    float stepThreshold=2.0f;
    int minStepInterval=250;

    public StepDetector() {
    }

    public void setListener(com.prirato.strategy.base.step.StepDetectedListener listener) {
        this.listener = listener;
    }

    public void processMagnitude(float magnitude )
    {
        // Zero means no sample has arrived yet, so the first sample only seeds the comparison.
        if(lastMagnitude==0)
            lastMagnitude=magnitude;
        else
        {
            if(isPeak(magnitude,lastMagnitude))
            {
                previousStepTime=lastStepTime;
                currentTime=System.currentTimeMillis();
                if(currentTime-lastStepTime>=minStepInterval&&peakValue-valleyValue>=stepThreshold)
                {
                    lastStepTime=currentTime;
                    listener.onStepDetected();
                }
                // Uses the step time from before this peak, so a peak just counted as a step still
                // trains the threshold; a smaller peak that passes here also moves lastStepTime.
                if(currentTime-previousStepTime>=minStepInterval&&peakValue-valleyValue>=stepAmplitude)
                {
                    lastStepTime=currentTime;
                    stepThreshold=updateThreshold(peakValue-valleyValue);
                }
            }
        }
        lastMagnitude=magnitude;
    }

    public boolean isPeak(float newValue, float oldValue)
    {
        wasRising=isRising;
        if(newValue>=oldValue)
        {
            isRising=true;
            ++risingCount;
        }
        else
        {
            lastRisingCount=risingCount;
            risingCount=0;
            isRising=false;
        }
        // Example: 9.8, 10.5, 11.2, 10.0 rises twice and then falls, so 11.2 is a peak with valley
        // 9.8 and a swing of 1.4.
        if(!isRising&&wasRising&&(lastRisingCount>=2||oldValue>=20))
        {
            peakValue=oldValue;
            return true;
        }
        if(!wasRising&&isRising)
            valleyValue=oldValue;
        return false;
    }

    public float updateThreshold(float newDiff) {
        float newThreshold = stepThreshold;
        if (swingCount < windowSize) {
            // The first four swings only fill the window; after that the threshold comes from the
            // window before newDiff is shifted in.
            recentSwings[swingCount++] = newDiff;
        } else {
            newThreshold = computeThreshold(recentSwings , windowSize);
            for (int i = 1; i < windowSize; i++) {
                recentSwings[i - 1] = recentSwings[i];
            }
            recentSwings[windowSize - 1] = newDiff;
        }
        return newThreshold;
    }

    public float computeThreshold(float[] swings, int size) {
        float sum = 0;
        for (int i = 0; i < size; i++) {
            sum += swings[i];
        }
        float avg = sum / windowSize;
        // Example: swings 5, 6, 7 and 8 average 6.5, which gives 2.3.
        if(avg>=8)
            return 4.3f;
        else if(avg>=7&&avg<8)
            return 3.3f;
        else if(avg>=4&&avg<7)
            return 2.3f;
        else if(avg>=3&&avg<4)
            return 2.0f;
        else return 1.3f;
    }
}
