// Stand-in for the horizontal calendar library, which no registry here serves.
package devs.mulham.horizontalcalendar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A strip of one cell per date, from the start date to the end date (a month on when none is
 * given), filled into the view with the calendar id; a tap on a cell selects its date.
 */
public class HorizontalCalendar {

    private final Builder builder;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(Builder builder) {
        this.builder = builder;
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void show() {
        final ViewGroup strip = (ViewGroup) builder.rootView.findViewById(builder.calendarId);
        strip.removeAllViews();
        int cellWidth = strip.getResources().getDisplayMetrics().widthPixels / builder.datesNumberOnScreen;
        SimpleDateFormat format = new SimpleDateFormat("EEE\ndd/MM", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.setTime(builder.startDate);
        for (int position = 0; !day.getTime().after(builder.endDate); position++) {
            final Date date = day.getTime();
            final int datePosition = position;
            TextView cell = new TextView(strip.getContext());
            cell.setText(format.format(date));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setOnClickListener(v -> {
                select(strip, v);
                if (calendarListener != null) {
                    calendarListener.onDateSelected(date, datePosition);
                }
            });
            cell.setOnLongClickListener(v -> calendarListener != null && calendarListener.onDateLongClicked(date, datePosition));
            strip.addView(cell);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        if (strip.getChildCount() > 0) {
            select(strip, strip.getChildAt(0));
        }
    }

    private static void select(ViewGroup strip, View selected) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            View cell = strip.getChildAt(i);
            cell.setSelected(cell == selected);
            cell.setBackgroundColor(cell == selected ? Color.rgb(211, 47, 47) : Color.TRANSPARENT);
        }
    }

    public static class Builder {

        private final View rootView;
        private final int calendarId;
        private int datesNumberOnScreen = 5;
        private Date startDate = new Date();
        private Date endDate;

        public Builder(View rootView, int calendarId) {
            this.rootView = rootView;
            this.calendarId = calendarId;
        }

        public Builder datesNumberOnScreen(int datesNumberOnScreen) {
            this.datesNumberOnScreen = datesNumberOnScreen;
            return this;
        }

        /** The strip begins at the start date, so there is nothing to centre. */
        public Builder centerToday(boolean centerToday) {
            return this;
        }

        public Builder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder endDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public HorizontalCalendar build() {
            if (endDate == null) {
                Calendar end = Calendar.getInstance();
                end.setTime(startDate);
                end.add(Calendar.MONTH, 1);
                endDate = end.getTime();
            }
            return new HorizontalCalendar(this);
        }
    }
}
