/*
 * Exception whose message is the numeric status as text, e.g. "404".
 */
package cn.talrozo;

public class TalrozoException extends Exception
{
    public TalrozoException(int status, Throwable throwable)
    {
        super(status + "", throwable);
    }
}
