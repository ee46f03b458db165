package com.alvara.mewtwo.core.chinese;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class ChineseCalendarException  extends Exception{

    /**
     * Constructs an exception.
     * @param message Error message.
     */
    public ChineseCalendarException( String message ){
        super( message );
    }

}
