/*
 * Formats elapsed milliseconds as hh:mm:ss and computes the top-left point that centres a window
 * of a given size on the screen.
 */
package garmetix.gui.common.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Utilidades
 *
 */
public class Util {
    
    public static String millisToHours(long timeRunning){
        float time = (float)timeRunning / 60000;
        // For example, 3,725,000 ms is 62.08 minutes, which gives 1 hour, 2 minutes and 5 seconds,
        // shown as 01:02:05.
        if (time > 59){
            int horas =(int) time / 60;
            int minutes = (int) time % 60;
            int segundos = (int) (timeRunning / 1000 % 60);
            return (getTwoDigits(horas) + ":" + getTwoDigits(minutes) + ":" + getTwoDigits(segundos));
        }
        else{
            return ("00:" + getTwoDigits((int)time) + ":" + getTwoDigits((int) (timeRunning / 1000 % 60)));
        }
    }
    
    private static String getTwoDigits(int number){
        // Pads only 0 to 9; other values are returned unpadded.
        if (number >= 0 && number <= 9){
            return "0" + number;
        }
        else{
            return number + "";
        }
    }
    
    /**
     * Calcula el centro del escritorio en base sobre que punto depende del tamaño del objeto
     */
    public static java.awt.Point getDesktopCenter(double heightWindow, double widhtWindow) {

        java.awt.Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
        double midleHeight = dimen.getHeight() / 2;
        double midleWidth = dimen.getWidth() / 2;
        // Subtracts half the window size from the screen midpoint, so a 1920x1080 screen and an
        // 800x600 window give (560, 240).
        return new Point((int) (midleWidth - (widhtWindow / 2)), (int) (midleHeight - (heightWindow / 2)));

    }
}
