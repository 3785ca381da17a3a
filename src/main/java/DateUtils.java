/*
 * Formats the current local time with the given SimpleDateFormat pattern for progress timestamps.
 */
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils
{

    public static String now(String dateFormat)
    {
	Calendar cal = Calendar.getInstance();
	SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
	return sdf.format(cal.getTime());

    }


}
