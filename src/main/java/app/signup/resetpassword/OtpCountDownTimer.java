/*
 * Drives the OTP countdown. Each one-second tick shows the timer, hides the resend link and writes
 * the whole seconds left; onFinish switches back to the resend link.
 */
package app.signup.resetpassword;

import android.os.CountDownTimer;

import com.dalrafen.suzukiconnect.R;

public class OtpCountDownTimer extends CountDownTimer {
    public final CreatePasswordFragment fragment;
    public OtpCountDownTimer(CreatePasswordFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // timer has finished.
        // make the resend text visible and the otp timer text invisible
        CreatePasswordFragment.setTimerVisible(fragment,false);
    }

    /**
     * setTimerVisible also hides the soft keyboard, so that happens on every tick.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // make timer text visible
        CreatePasswordFragment.setTimerVisible(fragment,true);
        // Integer division rounds down to whole seconds. 59,400 ms left gives 59 and the two-digit
        // format string; 9,800 ms gives 9 and the single-digit one.
        millisUntilFinished = millisUntilFinished / 1000;
        String timeStr;
        if (millisUntilFinished >= 10)
            timeStr = String.format(CreatePasswordFragment.getHostActivity(fragment).getResources().getString(R.string.otp_time_text), millisUntilFinished);
        else
            timeStr = String.format(CreatePasswordFragment.getHostActivity(fragment).getResources().getString(R.string.otp_time_text_single), millisUntilFinished);
        CreatePasswordFragment.getTimerText(fragment).setText(timeStr);
    }
}
