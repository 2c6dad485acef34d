// Stand-in for the horizontal calendar library, which no registry here serves.
package devs.mulham.horizontalcalendar;

import java.util.Date;

public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Date date, int position);

    public boolean onDateLongClicked(Date date, int position) {
        return false;
    }
}
