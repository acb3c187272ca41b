/*
 * Builds an AlertDialog holding a DatePicker and a TimePicker, seeded from an 'H:mm' start time,
 * and reports the chosen time to an OnDateTimeSelectedListener. showDialog registers this object
 * as both pickers' change listener, and every change goes through onDateChanged, which rebuilds
 * selectedTime from the pickers. ConfirmClickListener reads that field when the positive button is
 * pressed. isInTimeRange works on its own: it checks the current clock against the disturb start
 * and end times stored in MyApplication settings.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.ralreno.oncon.application.MyApplication;
import com.ralreno.yiwen_expert.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择对话框
 */
public final class DateTimePickerDialog implements
        DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Package-private so ConfirmClickListener can read it. Holds 'HH:mm' and stays null until
     * showDialog has run onDateChanged.
     */
    String selectedTime;
    private AlertDialog dialog;
    private Activity activity;
    private String initialTime;

    /**
     * 构造
     */
    public DateTimePickerDialog(Activity activity, String initialTime) {
        this.activity = activity;
        this.initialTime = initialTime;
    }

    /**
     * 显示日期时间选择对话框
     */
    @SuppressLint("NewApi")
	public AlertDialog showDialog(final OnDateTimeSelectedListener listener) {
        LayoutInflater inflater = activity
                .getLayoutInflater();
        LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(
                R.layout.common_datetime, null);
        datePicker = (DatePicker) dateTimeLayout
                .findViewById(R.id.datepicker);
        timePicker = (TimePicker) dateTimeLayout
                .findViewById(R.id.timepicker);

        // 初始化日期和时间
        DatePicker initDatePicker = datePicker;
        TimePicker initTimePicker = timePicker;

        Calendar calendar = Calendar.getInstance();
        // An initialTime like '22:30' splits at the first ':' into hour '22' and minute '30'. Text
        // without ':' leaves both parts empty and falls through to the current-time branch.
        if (!StringUtils2.isNullOrEmpty(initialTime)) {
            String initHour = "";
            String initMin = "";
            if (initialTime.indexOf(":") != -1) {
                initHour = initialTime.substring(0,
                        initialTime.indexOf(":"));
                initMin = initialTime.substring(
                        initialTime.indexOf(":") + 1,
                        initialTime.length());
            }
            if (StringUtils2.isNullOrEmpty(initHour)
                    || StringUtils2.isNullOrEmpty(initHour)) {
                // With no usable hour, initialTime is rewritten as a display string built from the
                // current clock, and calendar stays at now.
                initialTime = String.valueOf(calendar.get(Calendar.YEAR))
                        + activity.getResources().getString(
                                R.string.fc_message_year)
                        + (calendar.get(Calendar.MONTH))
                        + activity.getResources().getString(
                                R.string.fc_message_month)
                        + (calendar.get(Calendar.DAY_OF_MONTH))
                        + activity.getResources().getString(
                                R.string.fc_message_day)
                        + (calendar.get(Calendar.HOUR_OF_DAY))
                        + ":" + (calendar.get(Calendar.MINUTE));
            } else {
                // Keeps today's date but takes the hour and minute from initialTime, so '22:30'
                // seeds the pickers with today at 22:30. A non-numeric part makes Integer.valueOf
                // throw NumberFormatException.
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentDate = calendar.get(Calendar.DATE);
                calendar = Calendar.getInstance();
                calendar.set(currentYear, currentMonth, currentDate,
                        Integer.valueOf(initHour.trim()),
                        Integer.valueOf(initMin.trim()));
            }
        } else {
            initialTime = String.valueOf(calendar.get(Calendar.YEAR))
                    + activity.getResources().getString(
                            R.string.fc_message_year)
                    + (calendar.get(Calendar.MONTH))
                    + activity.getResources().getString(
                            R.string.fc_message_month)
                    + (calendar.get(Calendar.DAY_OF_MONTH))
                    + activity.getResources().getString(
                            R.string.fc_message_day)
                    + (calendar.get(Calendar.HOUR_OF_DAY))
                    + ":" + (calendar.get(Calendar.MINUTE));
        }

        initDatePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        initTimePicker.setCurrentHour(calendar
                .get(Calendar.HOUR_OF_DAY));
        initTimePicker.setCurrentMinute(calendar
                .get(Calendar.MINUTE));
        // The 12-hour setting only changes how hours are displayed; getCurrentHour still returns
        // 0-23, which onDateChanged relies on.
        initTimePicker.setIs24HourView(false);
        // The listener is attached only after the starting hour and minute are set. onTimeChanged
        // calls onDateChanged, which uses dialog, and dialog stays null until show() returns
        // below.
        initTimePicker.setOnTimeChangedListener(this);

        // 创建并显示日期时间对话框
        dialog = new AlertDialog.Builder(activity,
                AlertDialog.THEME_HOLO_LIGHT).setTitle(
                activity.getResources().getString(R.string.setting_time))
                .setView(dateTimeLayout).setPositiveButton(
                        activity.getResources().getString(
                                R.string.btn_setting),
                        new ConfirmClickListener(this,
                                listener)).setNegativeButton(
                        activity.getResources().getString(
                                R.string.cancal_chooser_contact),
                        new CancelClickListener(this)).show();

        // Computes selectedTime once dialog is assigned, so confirming without touching either
        // picker still reports the starting time.
        onDateChanged(null, 0, 0, 0);

        return dialog;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }

    /**
     * Ignores its arguments and reads both pickers directly, which lets onTimeChanged and
     * showDialog pass nulls and zeros. Only the hour and minute survive formatting: a picker
     * showing 9:05 PM yields '21:05'.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // 获得日历实例
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth(), timePicker
                        .getCurrentHour(), timePicker
                        .getCurrentMinute());
        selectedTime = new SimpleDateFormat("HH:mm").format(calendar.getTime());
        dialog.setTitle(activity.getResources().getString(R.string.setting_time));
    }

    /**
     * 日期和时间选择回调接口
     */
    public interface OnDateTimeSelectedListener {
        void onTimeSelected(String selectedTime);
    }

    /**
     * 当前时间是否在设置的起止时间段内
     */
    public static boolean isInTimeRange() {
        // The current time becomes a four-digit string by left-padding with '00' and keeping the
        // last two characters, so 7:05 gives '0705', which parses as 705.
        boolean isInTimeRange = false;
        Calendar now = Calendar.getInstance();
        now.clear();
        now.setTimeInMillis(System.currentTimeMillis());
        String nowHour = "00" + now.get(Calendar.HOUR_OF_DAY);
        String nowMin = "00" + now.get(Calendar.MINUTE);
        String now4Num = nowHour.substring(nowHour.length() - 2,
                nowHour.length())
                + nowMin.substring(nowMin.length() - 2, nowMin.length());
        String startTime = MyApplication.getInstance().settings
                .getDisturbStartTime();
        String endTime = MyApplication.getInstance().settings
                .getDisturbEndTime();
        if(startTime != null && startTime.length() != 0 && endTime != null
                && endTime.length() != 0) {
            String startHour = "";
            String startMin = "";
            if (startTime.indexOf(":") != -1) {
                startHour = startTime.substring(0,
                        startTime.indexOf(":"));
                startMin = startTime.substring(startTime.indexOf(":") + 1,
                startTime.length());
            }
            // Settings times are reduced to digits by dropping the ':'. This assumes two-digit
            // minutes: '7:05' gives 705, but '7:5' gives 75. A start time without ':' becomes
            // empty, and the method returns false.
            startTime = startHour + startMin;
            // 结束时间不含":"时沿用开始时间的时和分
            String endHour = startHour;
            String endMin = startMin;
            if (endTime.indexOf(":") != -1) {
                endHour = endTime.substring(0, endTime.indexOf(":"));
                endMin = endTime.substring(endTime.indexOf(":") + 1,
                endTime.length());
            }
            endTime = endHour + endMin;
            if (!StringUtils2.isNullOrEmpty(startTime)
                    && !StringUtils2.isNullOrEmpty(endTime)) {
                // A non-numeric part makes parseInt throw NumberFormatException to the caller.
                int startNum = Integer.parseInt(startTime);
                int endNum = Integer.parseInt(endTime);
                int nowNum = Integer.parseInt(now4Num);
                // When start is not after end, the window runs from start (inclusive) to end
                // (exclusive); otherwise it wraps past midnight. For start '22:00' and end
                // '07:00', 630 is inside and 705 is not. Equal start and end never match, which
                // also covers an end time without ':', because it copies the start.
                if (startNum <= endNum
                        ? (startNum <= nowNum && nowNum < endNum)
                        : (startNum <= nowNum || nowNum < endNum)) {
                    isInTimeRange = true;
                }
            }
        }
        return isInTimeRange;
    }

}
