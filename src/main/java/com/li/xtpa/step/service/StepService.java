package com.li.xtpa.step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import com.li.xtpa.step.UpdateUiCallBack;

/**
 * 计步服务：在启动时给的步数（extra "nowStepNum"，服务器上当天的步数）之上累加设备计步传感器的步数。
 * 优先用 TYPE_STEP_COUNTER（开机以来的总步数，第一次读数只作起点），没有时用 TYPE_STEP_DETECTOR（每次一步）。
 */
public class StepService extends Service implements SensorEventListener {

    private final StepBinder binder = new StepBinder();

    private SensorManager sensorManager;

    private UpdateUiCallBack callBack;

    private int stepCount;

    private int lastCounter = -1;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务器的步数更大时（如别处已上报）以它为准
        if (intent != null && intent.getStringExtra("nowStepNum") != null) {
            stepCount = Math.max(stepCount, Integer.parseInt(intent.getStringExtra("nowStepNum")));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void registerCallback(UpdateUiCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            int counter = (int) event.values[0];
            if (lastCounter >= 0) {
                stepCount += counter - lastCounter;
            }
            lastCounter = counter;
        } else {
            stepCount++;
        }
        if (callBack != null) {
            callBack.updateUi(stepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
