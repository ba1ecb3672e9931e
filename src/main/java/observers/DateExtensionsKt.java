package observers;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.Metadata;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import com.elvozo.utils.BaseApplication;
import com.norvomex.lib.R;

@Metadata(mv = {1, 1, 13}, d1 = "\0$\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\u0010\u0007\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0007\u001a\u000e\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0001\u001a\n\u0010\u0003\u001a\u00020\u0004*\u00020\u0005\u001a\n\u0010\u0006\u001a\u00020\u0007*\u00020\u0004\u001a\n\u0010\b\u001a\u00020\u0001*\u00020\u0004\u001a \u0010\t\u001a\u0004\u0018\u00010\n*\u00020\u00042\b\b\u0002\u0010\u000b\u001a\u00020\u00072\b\b\u0002\u0010\f\u001a\u00020\u0007\u001a\u000e\u0010\r\u001a\u0004\u0018\u00010\n*\u00020\u0004H\u0007\u001a\n\u0010\u000e\u001a\u00020\n*\u00020\u0004\u001a\n\u0010\u000f\u001a\u00020\n*\u00020\u0004\u001a\n\u0010\u0010\u001a\u00020\n*\u00020\u0004\u00a8\u0006\u0011", d2 = {"getStartOfDay", "Ljava/util/Date;", "date", "convertFloatDurationToPresentableTimeFormat", "", "", "isBeforeToday", "", "toDate", "toDateString", "", "supportNearby", "year", "toDayOfTheWeek", "toFullTimeString", "toTimeWithoutMinutesString", "toTimeWithoutSecondsString", "ivylib_release"})
public final class DateExtensionsKt {
    public static final boolean isBeforeToday(long seconds) {
        return new Date(seconds * 1000).before(getStartOfDay(new Date(System.currentTimeMillis())));
    }

    public static final Date getStartOfDay(Date date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(instance, "calendar");
        instance.setTime(date);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        date = instance.getTime();
        Intrinsics.checkExpressionValueIsNotNull(date, "calendar.time");
        return date;
    }

    /** Fills in the default values for the arguments whose bits are set in {@code mask}. */
    public static String toDateString$default(long seconds, boolean supportNearby, boolean year, int mask, Object unused) {
        if ((mask & 1) != 0) {
            supportNearby = false;
        }
        if ((mask & 2) != 0) {
            year = false;
        }
        return toDateString(seconds, supportNearby, year);
    }

    public static final String toDateString(long seconds, boolean supportNearby, boolean year) {
        SimpleDateFormat simpleDateFormat;
        if (year) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("EEE, dd MMM, y");
            yearFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            simpleDateFormat = yearFormat;
        } else {
            simpleDateFormat = new SimpleDateFormat("EEE, dd MMM");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (supportNearby) {
            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Intrinsics.checkExpressionValueIsNotNull(instance, "mCalendar");
            long timeInMillis = instance.getTimeInMillis();
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (Intrinsics.areEqual(dayFormat.format(Long.valueOf(seconds * 1000)), dayFormat.format(Long.valueOf(timeInMillis)))) {
                return BaseApplication.getString(R.string.today);
            }
            if (Intrinsics.areEqual(dayFormat.format(Long.valueOf(seconds * 1000)), dayFormat.format(Long.valueOf(timeInMillis - 86400000)))) {
                return BaseApplication.getString(R.string.yesterday);
            }
            if (Intrinsics.areEqual(dayFormat.format(Long.valueOf(seconds * 1000)), dayFormat.format(Long.valueOf(timeInMillis + 86400000)))) {
                return BaseApplication.getString(R.string.tomorrow);
            }
        }
        if (seconds == 0) {
            return null;
        }
        return simpleDateFormat.format(Long.valueOf(seconds * 1000));
    }

    public static final String toHoursMinutesSeconds(long seconds) {
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        Object[] args = new Object[]{Long.valueOf(seconds / 3600), Long.valueOf((seconds % 3600) / 60), Long.valueOf(seconds % 60)};
        String format = String.format("%02d:%02d:%02d", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    public static final String toHoursMinutes(long seconds) {
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        Object[] args = new Object[]{Long.valueOf(seconds / 3600), Long.valueOf((seconds % 3600) / 60)};
        String format = String.format("%02d:%02d", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    public static final String toHoursString(long seconds) {
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        Object[] args = new Object[]{Long.valueOf(seconds / 3600)};
        String format = String.format("%d", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format + " Hours";
    }

    public static final Date toDate(long seconds) {
        return new Date(seconds * 1000);
    }

    @SuppressLint({"SimpleDateFormat"})
    public static final String toDayOfTheWeek(long seconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (seconds == 0) {
            return null;
        }
        return simpleDateFormat.format(Long.valueOf(seconds * 1000));
    }
}
