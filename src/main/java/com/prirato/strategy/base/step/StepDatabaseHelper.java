/*
 * Keeps daily step counts and body settings in one SQLite table keyed by a day number, and keeps
 * weight, height, target, gender and step length in preferences. One shared instance comes from
 * getInstance, and its constructor caches the preference values and writes them into today's row.
 * When weight, height or target changes, its setter saves the preference and today's row. The
 * setters post a StepEvent whose type code names the setting. Step counts enter through
 * insertStepData for a new day and updateStepData afterwards. Reads rebuild StepData objects with
 * per-hour increments, and all database work runs under one lock.
 */
package com.prirato.strategy.base.step;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.calvevia.baselib.utils.TimeUtil;
import com.calvevia.step.func.PrefsHelper;
import com.calvevia.step.func.RunMetrics;
import com.calvevia.step.func.StepCountService;
import com.calvevia.step.func.beans.StepData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StepDatabaseHelper extends SQLiteOpenHelper {

  // 体重
  private float weight = -1;
  /**
   * Serializes every database access; the write paths close the database when they finish, so
   * calls must not overlap.
   */
  private final Object lock = new Object();
  // 身高
  private float height = -1;
  // 目标步数
  private int target = -1;
  // 步长
  private float stepLength = -1;
  // 默认步长
  private static final float defaultStepLength = RunMetrics.calcStepLength(170f);

  private static final String TAG = StepDatabaseHelper.class.getSimpleName();
  /**
   * Volatile so that the unlocked null check in getInstance sees a fully built helper.
   */
  private static volatile StepDatabaseHelper instance;
  private final Context context;

  /**
   * Replaces the -1 markers with stored preference values so that the setters compare against real
   * values. It then upserts today's row, so today always has a row once the helper exists.
   */
  public StepDatabaseHelper(Context context) {
    super(context, "com_example_stepcount.db", null, 1);
    this.context = context;
    weight = getWeight();
    height = getHeight();
    target = getTarget();
    stepLength = getStepLength();
    // 计入数据库
    upsertBodyInfo(StepCountService.getTodayDayKey(), weight, height, target);
  }

  /**
   * Double-checked locking: the second null test inside the class lock stops two threads that both
   * saw null from building two helpers. The application context is kept, so the singleton holds no
   * activity.
   */
  public static StepDatabaseHelper getInstance(Context context) {
    if (instance == null) {
      synchronized (StepDatabaseHelper.class) {
        if (instance == null) {
          instance = new StepDatabaseHelper(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  @Override public void onCreate(SQLiteDatabase db) {
    // One row per day: date is UNIQUE, so the upsert helpers query before writing. hour_0 to
    // hour_23 hold the day's running total as last written in each hour, not counts for that hour.
    db.execSQL("CREATE TABLE table_step(id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER UNIQUE,"
        + "step INTEGER,hour_0 INTEGER,hour_1 INTEGER,hour_2 INTEGER,hour_3 INTEGER,hour_4 INTEGER,"
        + "hour_5 INTEGER,hour_6 INTEGER,hour_7 INTEGER,hour_8 INTEGER,hour_9 INTEGER,hour_10 "
        + "INTEGER,hour_11 INTEGER,hour_12 INTEGER,hour_13 INTEGER,hour_14 INTEGER,"
        + "hour_15 INTEGER,hour_16 INTEGER,hour_17 INTEGER,hour_18 INTEGER,hour_19 INTEGER,"
        + "hour_20 INTEGER,hour_21 INTEGER,hour_22 INTEGER,hour_23 INTEGER,time INTEGER,"
        + "stepofboot INTEGER,hasreboot INTEGER,weight FLOAT,height FLOAT,target INTEGER)");
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

  public float getWeight() {
    // Reads preferences on every call and refreshes the cache. The default follows the stored
    // gender: 60 for male, 50 otherwise.
    return weight = PrefsHelper.getFloat(context, "cur_weight", isMale() ? 60f : 50f);
  }

  public void setWeight(float weight) {
    // Exact float comparison: only a new value is saved, written to today's row and announced with
    // event type 1.
    if (this.weight != weight) {
      this.weight = weight;
      PrefsHelper.putFloat(context, "cur_weight", weight);
      upsertWeight(StepCountService.getTodayDayKey(), weight);

      EventBus.getDefault().post(new StepEvent(1, weight));
    }
  }

  /**
   * Updates the day's row if one exists, else inserts a row holding only date and weight. Returns
   * rows updated or the new row id. It stays 0 if the write throws, because the exception is
   * swallowed.
   */
  private long upsertWeight(int date, float value) {
    long result = 0;
    synchronized (lock) {
      SQLiteDatabase db = getWritableDatabase();
      Cursor cursor = db.query("table_step", new String[] { "date" }, "date = ?",
          new String[] { String.valueOf(date) }, null, null, null);

      ContentValues values = new ContentValues();
      values.put("weight", value);
      values.put("date", date);
      try {
        if (cursor != null && cursor.getCount() > 0) {
          result = db.update("table_step", values, "date=?", new String[] { String.valueOf(date) });
        } else {
          result = db.insert("table_step", null, values);
        }
      } catch (Exception e) {

      } finally {
        if (cursor != null) {
          cursor.close();
        }
        db.close();
      }
    }
    return result;
  }

  public float getHeight() {
    return height = PrefsHelper.getFloat(context, "cur_height", isMale() ? 170f : 160f);
  }

  public void setHeight(float height) {
    // Same flow as setWeight; event type 0 marks a height change.
    if (this.height != height) {
      this.height = height;
      PrefsHelper.putFloat(context, "cur_height", height);
      upsertHeight(StepCountService.getTodayDayKey(), height);

      EventBus.getDefault().post(new StepEvent(0, height));
    }
  }

  /**
   * Same query-then-update-or-insert pattern as upsertWeight, for the height column.
   */
  private long upsertHeight(int date, float value) {
    long result = 0;
    synchronized (lock) {
      SQLiteDatabase db = getWritableDatabase();
      Cursor cursor = db.query("table_step", new String[] { "date" }, "date = ?",
          new String[] { String.valueOf(date) }, null, null, null);

      ContentValues values = new ContentValues();
      values.put("height", value);
      values.put("date", date);
      try {
        if (cursor != null && cursor.getCount() > 0) {
          result = db.update("table_step", values, "date=?", new String[] { String.valueOf(date) });
        } else {
          result = db.insert("table_step", null, values);
        }
      } catch (Exception e) {

      } finally {
        if (cursor != null) {
          cursor.close();
        }
        db.close();
      }
    }
    return result;
  }

  public int getTarget() {
    // Unlike getWeight it does not refresh the cache; preferences (default 6000) are read only
    // while target is still below 0.
    return target < 0 ? PrefsHelper.getInt(context, "cur_target", 6000) : target;
  }

  public void setTarget(int target) {
    if (this.target != target) {
      this.target = target;
      PrefsHelper.putInt(context, "cur_target", target);
      upsertTarget(StepCountService.getTodayDayKey(), target);

      // Event type 3 marks a target change.
      EventBus.getDefault().post(new StepEvent(3, target));
    }
  }

  /**
   * Same query-then-update-or-insert pattern as upsertWeight, for the target column.
   */
  private long upsertTarget(int date, int value) {
    long result = 0;
    synchronized (lock) {
      SQLiteDatabase db = getWritableDatabase();
      Cursor cursor = db.query("table_step", new String[] { "date" }, "date = ?",
          new String[] { String.valueOf(date) }, null, null, null);

      ContentValues values = new ContentValues();
      values.put("target", value);
      values.put("date", date);
      try {
        if (cursor != null && cursor.getCount() > 0) {
          result = db.update("table_step", values, "date=?", new String[] { String.valueOf(date) });
        } else {
          result = db.insert("table_step", null, values);
        }
      } catch (Exception e) {

      } finally {
        if (cursor != null) {
          cursor.close();
        }
        db.close();
      }
    }
    return result;
  }

  /**
   * Only updates, never inserts: it returns rows changed, which is 0 when the date has no row yet.
   * On a reboot all 24 hour columns are cleared; otherwise the running total goes into the current
   * hour's column.
   */
  public long updateStepData(int date, int steps, int timestamp, int stepOfBoot, int hasReboot,
      boolean hasRebootNow) {
    synchronized (lock) {
      SQLiteDatabase db = getWritableDatabase();

      ContentValues values = new ContentValues();
      values.put("date", date);
      values.put("step", steps);
      values.put("time", timestamp);
      values.put("stepofboot", stepOfBoot);
      values.put("hasreboot", hasReboot);
      if (hasRebootNow) {
        values.put("hour_0", 0);
        values.put("hour_1", 0);
        values.put("hour_2", 0);
        values.put("hour_3", 0);
        values.put("hour_4", 0);
        values.put("hour_5", 0);
        values.put("hour_6", 0);
        values.put("hour_7", 0);
        values.put("hour_8", 0);
        values.put("hour_9", 0);
        values.put("hour_10", 0);
        values.put("hour_11", 0);
        values.put("hour_12", 0);
        values.put("hour_13", 0);
        values.put("hour_14", 0);
        values.put("hour_15", 0);
        values.put("hour_16", 0);
        values.put("hour_17", 0);
        values.put("hour_18", 0);
        values.put("hour_19", 0);
        values.put("hour_20", 0);
        values.put("hour_21", 0);
        values.put("hour_22", 0);
        values.put("hour_23", 0);
      } else {
        // Example: steps 3200 written during hour 14 sets hour_14 to 3200; a later write in the
        // same hour overwrites it with the newer total.
        values.put(hourColumn(TimeUtil.getCurrentHour()), steps);
      }
      int result =
          db.update("table_step", values, "date=?", new String[] { String.valueOf(date) });
      db.close();
      return result;
    }
  }

  /**
   * Creates the day's first row and returns its id. SQLiteDatabase.insert gives -1 if a row for
   * that date already exists, since date is UNIQUE.
   */
  public long insertStepData(int date, int steps, int timestamp, int stepOfBoot, int hasReboot) {
    synchronized (lock) {
      SQLiteDatabase db = getWritableDatabase();

      ContentValues values = new ContentValues();
      values.put("date", date);
      values.put("step", steps);
      values.put("time", timestamp);
      values.put("stepofboot", stepOfBoot);
      values.put("hasreboot", hasReboot);
      // A new day's row carries the current body info, as the constructor's row does.
      values.put("weight", getWeight());
      values.put("height", getHeight());
      values.put("target", getTarget());

      values.put(hourColumn(TimeUtil.getCurrentHour()), steps);
      long result = db.insert("table_step", null, values);
      db.close();
      return result;
    }
  }

  /**
   * Scans all rows newest first and returns {oldest, latest} day keys, or null when the table is
   * empty. It holds both this object's monitor and lock.
   */
  public synchronized int[] getDateBounds() {
    synchronized (lock) {
      SQLiteDatabase db = getWritableDatabase();
      Cursor cursor = db.query("table_step", null, null, null, null, null, "date desc");
      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToFirst();
        int latest = cursor.getInt(cursor.getColumnIndex("date"));
        cursor.moveToLast();
        int oldest = cursor.getInt(cursor.getColumnIndex("date"));
        int[] bound = new int[2];
        bound[0] = oldest;
        bound[1] = latest;

        cursor.close();
        return bound;
      } else {
        if (cursor != null) {
          cursor.close();
        }
        return null;
      }
    }
  }

  /**
   * Turns the cursor row's cumulative hour totals into per-hour increments; mark is the highest
   * total so far, and a value below it gives 0. Example: hour_8 1000, hour_9 0 and hour_10 1500
   * give 1000, 0 and 500, with mark moving 1000, 1000, 1500.
   */
  private Object[] readHourlySteps(Cursor cursor) {
    Object[] hourlySteps = new Object[24];
    int mark = 0;
    for (int i = 0; i < 24; i++) {
      int tmp = cursor.getInt(cursor.getColumnIndex(hourColumn(i)));
      int diff = tmp - mark;
      if (diff < 0) {
        diff = 0;
      }
      mark += diff;
      hourlySteps[i] = diff;
    }
    return hourlySteps;
  }

  private String hourColumn(int hour) {
    return "hour_" + hour;
  }

  /**
   * Both bounds are inclusive and rows come newest first. Returns null, not an empty list, when no
   * day is in range, so callers must test for null.
   */
  public List<StepData> queryStepData(int dateFrom, int dateTo) {
    synchronized (lock) {
      SQLiteDatabase db = getWritableDatabase();
      ArrayList<StepData> steps = new ArrayList<>();
      Cursor cursor = db.query("table_step", null, "date>= ? and date<= ?",
          new String[] { String.valueOf(dateFrom), String.valueOf(dateTo) }, null, null,
          "date desc");

      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToFirst();
        do {
          StepData stepData = new StepData();
          stepData.setDate(cursor.getInt(cursor.getColumnIndex("date")));
          stepData.setStep(cursor.getInt(cursor.getColumnIndex("step")));
          stepData.setTime(cursor.getInt(cursor.getColumnIndex("time")));
          stepData.setTotalOfBoot(cursor.getInt(cursor.getColumnIndex("stepofboot")));
          stepData.setHasReboot(cursor.getInt(cursor.getColumnIndex("hasreboot")));
          stepData.setWeight(cursor.getFloat(cursor.getColumnIndex("weight")));
          stepData.setHeight(cursor.getFloat(cursor.getColumnIndex("height")));
          stepData.setTarget(cursor.getInt(cursor.getColumnIndex("target")));
          stepData.setStepsForHour(readHourlySteps(cursor));
          steps.add(stepData);
        } while (cursor.moveToNext());
        cursor.close();
        return steps;
      } else {
        if (cursor != null) {
          cursor.close();
        }
        return null;
      }
    }
  }

  /**
   * Gives the same bounds as getDateBounds, written into the caller's array, which needs at least
   * two slots. On an empty table the array is left unchanged.
   */
  public void fillDateBounds(int[] dateBounds) {
    synchronized (lock) {
      SQLiteDatabase db = getWritableDatabase();
      Cursor cursor = db.query("table_step", null, null, null, null, null, "date desc");
      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToFirst();
        int latest = cursor.getInt(cursor.getColumnIndex("date"));
        cursor.moveToLast();
        int oldest = cursor.getInt(cursor.getColumnIndex("date"));

        dateBounds[1] = latest;
        dateBounds[0] = oldest;
        cursor.close();
      } else {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }

  /**
   * Writes weight, height and target to the day's row in one upsert. Failures are handled as in
   * upsertWeight: a swallowed exception leaves the result at 0.
   */
  private long upsertBodyInfo(int date, float weight, float height, int target) {
    long result = 0;
    synchronized (lock) {
      SQLiteDatabase db = getWritableDatabase();
      Cursor cursor = db.query("table_step", new String[] { "date" }, "date = ?",
          new String[] { String.valueOf(date) }, null, null, null);

      ContentValues values = new ContentValues();
      values.put("weight", weight);
      values.put("height", height);
      values.put("target", target);
      values.put("date", date);
      try {
        if (cursor != null && cursor.getCount() > 0) {
          result = db.update("table_step", values, "date=?", new String[] { String.valueOf(date) });
        } else {
          result = db.insert("table_step", null, values);
        }
      } catch (Exception e) {

      } finally {
        if (cursor != null) {
          cursor.close();
        }
        db.close();
      }
      return result;
    }
  }

  /**
   * Counts as male when nothing is stored; any stored value other than "male" counts as female.
   */
  public boolean isMale() {
    return TextUtils.equals("male",
        PrefsHelper.getString(context, "sp_current_gender", "male"));
  }

  /**
   * Posts event type 4 even when the gender is unchanged. It writes nothing to the table and
   * leaves cached weight and height as they are.
   */
  public void setMale(boolean isMale) {
    PrefsHelper.putString(context, "sp_current_gender",
        isMale ? "male" : "female");

    EventBus.getDefault().post(new StepEvent(4, isMale));
  }

  /**
   * Once the cache is set it wins; preferences, defaulting to the length for 170 cm, are read only
   * while the cache is below 0.
   */
  public float getStepLength() {
    return stepLength < 0 ? PrefsHelper.getFloat(context, "cur_step_length", defaultStepLength)
        : stepLength;
  }

  /**
   * 获取当前是否手动还是自动
   */
  public boolean isStepLengthAuto() {
    return PrefsHelper.getBoolean(context, "is_steplength_auto_cul", true);
  }

  /**
   * 根据身高动态计算步长
   * @return 返回当前身高推算步长
   */
  public float calcStepLengthFromHeight() {
    return RunMetrics.calcStepLength(getHeight());
  }

  public void setStepLengthAuto(boolean isAuto) {
    PrefsHelper.putBoolean(context, "is_steplength_auto_cul", isAuto);
    // Auto derives the length from height without saving it. Manual takes the saved length, not
    // the cached value, which may be the height-derived one.
    float stepLength = isAuto ? calcStepLengthFromHeight()
        : PrefsHelper.getFloat(context, "cur_step_length", defaultStepLength);
    // Event type 5 is posted only when the resulting length differs from the cached one.
    if (this.stepLength != stepLength) {
      this.stepLength = stepLength;
      EventBus.getDefault().post(new StepEvent(5, stepLength));
    }
  }

  /**
   * Saves the length even when unchanged and leaves the auto flag as it is. The cache update and
   * event type 5 happen only on change.
   */
  public void setStepLength(float stepLength) {
    PrefsHelper.putFloat(context, "cur_step_length", stepLength);
    if (this.stepLength != stepLength) {
      this.stepLength = stepLength;
      EventBus.getDefault().post(new StepEvent(5, stepLength));
    }
  }
}
