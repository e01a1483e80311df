/*
 * Converts between durations and clock strings, and formats counts with grouping separators.
 */
package unnamed;

import java.text.DecimalFormat;

public class TimeFormatUtils {
  /**
   * Turns milliseconds into [h:]mm:ss. For example, 3725000 gives 1 h, 2 min and 5 s, which is
   * "1:02:05". Hours appear only when non-zero and are not padded.
   */
  public static String formatMillis(int elapsedTime) {
    int hour = elapsedTime / 3600000;
    int minute = elapsedTime % 3600000 / 60000;
    int second = elapsedTime % 3600000 % 60000 / 1000;
    String f =  "";
    if(hour > 0) {
      f += hour + ":";
    }
    f += minute < 10? "0"+minute : minute + "";
    f += ":" + (second < 10?"0"+second : second+"");
    return f;
  }

  /**
   * Same layout, built from seconds: 65 gives "01:05".
   */
  public static String formatSeconds(int seconds) {
    int hour = seconds/3600;
    int minute = (seconds%3600)/60;
    int second = seconds%3600%60;
    String f =  "";
    if(hour > 0) {
      f += hour + ":";
    }
    f += minute < 10? "0"+minute : minute + "";
    f += ":" + (second < 10?"0"+second : second+"");

    return f;
  }

  public static String formatCount(long number) {
    // Groups digits in threes using the default locale's separator, e.g. 1234567 becomes
    // "1,234,567" under a comma locale.
    DecimalFormat formatter = new DecimalFormat("#,###,##0");
    return formatter.format(number);
  }

  /**
   * Two parts are read as m:s and three as h:m:s. For example, "1:02:05" gives 3725 seconds.
   */
  public static int parseTimeToSeconds(String time) {
    String[] tparts = time.split(":");
    int hour = 0;
    int minute = 0;
    int second = 0;
    if(tparts.length < 3) {
      minute = Integer.parseInt(tparts[0]);
      second = Integer.parseInt(tparts[1]);
    } else {
      hour = Integer.parseInt(tparts[0]);
      minute = Integer.parseInt(tparts[1]);
      second = Integer.parseInt(tparts[2]);
    }
    return hour*3600 + minute*60 + second;
  }
}
