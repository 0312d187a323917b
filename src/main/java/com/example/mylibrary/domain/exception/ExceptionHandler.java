/*
 * Turns a Throwable into a message for the user. Network failures and unknown errors map to string
 * resources, while a BusinessException supplies its server message.
 */
package com.example.mylibrary.domain.exception;

import android.content.Context;
import android.widget.Toast;

import com.example.mylibrary.R;
import com.example.mylibrary.component.utils.Prefs;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ExceptionHandler
{
    @SuppressWarnings("unused")
    private static final String TAG = ExceptionHandler.class.getSimpleName();

    private ExceptionHandler()
    {

    }

    public static String resolveMessage(Context context, Throwable exception)
    {
        String message;

        // All four timeout and connection types share one network-error string.
        if (exception instanceof TimeoutException || exception instanceof ConnectException || exception instanceof UnknownHostException || exception instanceof SocketTimeoutException)
        {
            message = context.getResources().getString(R.string.exception_network_error);
        } else if (exception instanceof BusinessException)
        {
            message = exception.getMessage();
            BusinessException businessException = (BusinessException) exception;
            // code 10001: clear the stored login state
            if ("10001".equals(businessException.getCode())){
                // These keys live in the default Prefs store, so Prefs.init must already have run.
                // The toast shows the server message at once, in addition to returning it.
                Toast.makeText(context,businessException.getErrorMessage(),Toast.LENGTH_LONG).show();
                Prefs.putBoolean("is_login",false);
                Prefs.putString("phone","");
                Prefs.putString("nick_name","");
                Prefs.putString("company","");
                Prefs.putString("user_token","");
                Prefs.putBoolean("driver",false);
                Prefs.putBoolean("passenger",false);
            }
        } else
        {
            // Any other type gives the unknown-error string, and so does a null exception, because
            // instanceof is false for null.
            message = context.getResources().getString(R.string.exception_unknow_error);
        }

        return message;
    }

}
